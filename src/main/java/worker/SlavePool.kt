package worker

import java.io.File

/**
 * A pool of tasks that each wait for a file.
 */
object SlavePool {
    class SlaveTask {
        /**
         * Every task starts WAITING, with no file and nothing to run.
         */
        var state: SlaveState = SlaveState.WAITING
        var file: File? = null
        var onReady: Runnable? = null
    }
}

package download

import java.io.File

/**
 * Downloads files; the callback is handed each file once it is on disk.
 */
object Downloader {
    interface Callback {
        fun onFile(file: File)
    }
}

package sdk

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs the app's background requests, one at a time.
 */
object Sdk {
    /**
     * One thread, created on first use; tasks run in the order they are submitted.
     */
    private val pool: Executor by lazy { Executors.newSingleThreadExecutor() }

    fun getExecutor(): Executor = pool
}

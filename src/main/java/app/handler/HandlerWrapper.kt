package app.handler

import android.os.Handler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Main dispatcher backed by [handler]: blocks are posted to it, and a delay is a delayed post that
 * is removed again when the waiting coroutine is cancelled.
 */
internal class HandlerWrapper(@JvmField val handler: Handler) : ScheduledDispatcher() {
    /** Immediate dispatching is not supported. */
    override val immediate: MainCoroutineDispatcher
        get() = throw UnsupportedOperationException("HandlerWrapper has no immediate dispatcher")

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Always posts, even on the handler's own thread, since no immediate form exists.
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = DispatchRunnable(continuation, this)
        handler.postDelayed(block, timeMillis)
        // Removing the delayed post on cancellation keeps a cancelled coroutine from being resumed
        // when the delay ends.
        continuation.invokeOnCancellation(RemoveCallbackAction(this, block))
    }
}

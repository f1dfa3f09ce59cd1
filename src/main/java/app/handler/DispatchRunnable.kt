/*
 * Wraps a continuation as a Runnable, so running it resumes the continuation with Unit on target
 * without a further dispatch.
 */
package app.handler

import kotlinx.coroutines.CancellableContinuation

/** 在 [target] 上以不经调度的方式恢复 [continuation]. */
internal class DispatchRunnable(
    private val continuation: CancellableContinuation<Unit>,
    private val target: HandlerWrapper,
) : Runnable {
    override fun run() {
        with(continuation) { target.resumeUndispatched(Unit) }
    }
}

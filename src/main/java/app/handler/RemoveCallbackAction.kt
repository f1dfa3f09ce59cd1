/*
 * A completion handler that removes the posted callback from the wrapped Handler, whatever the
 * cause is, including null.
 */
package app.handler

internal class RemoveCallbackAction(
    private val handler: HandlerWrapper,
    private val callback: Runnable
) : (Throwable?) -> Unit {
    
    override fun invoke(cause: Throwable?) {
        this.handler.handler.removeCallbacks(this.callback)
    }
}

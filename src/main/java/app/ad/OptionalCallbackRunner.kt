/*
 * Wraps a nullable callback as a plain function; null makes invoking it a no-op.
 */
package app.ad

class OptionalCallbackRunner(private val callback: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        callback?.invoke()
    }
}

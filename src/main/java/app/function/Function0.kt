package app.function

/**
 * Zero-argument callback type; fun interface, so a lambda converts to it.
 */
fun interface Function0<out R> : Function<R> {
    fun invoke(): R
}

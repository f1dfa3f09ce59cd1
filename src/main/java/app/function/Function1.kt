package app.function

/**
 * One-argument callback type; fun interface, so a lambda converts to it.
 */
fun interface Function1<in T1, out R> : Function<R> {
    fun invoke(p1: T1): R
}

package app.function

/**
 * Two-argument callback type; fun interface, so a lambda converts to it.
 */
fun interface Function2<in T1, in T2, out R> : Function<R> {
    fun invoke(p1: T1, p2: T2): R
}

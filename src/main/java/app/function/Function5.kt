package app.function

/**
 * Five-argument marker type; declares no invoke, so nothing can be called through it.
 */
interface Function5<in T1, in T2, in T3, in T4, in T5, out R> : Function<R>

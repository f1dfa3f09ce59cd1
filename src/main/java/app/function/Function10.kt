package app.function

/**
 * Ten-argument marker type; declares no invoke, so nothing can be called through it.
 */
interface Function10<in T1, in T2, in T3, in T4, in T5, in T6, in T7, in T8, in T9, in T10, out R> : Function<R>

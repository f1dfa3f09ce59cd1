package app.function

/**
 * Six-argument marker type; declares no invoke, so nothing can be called through it.
 */
interface Function6<in T1, in T2, in T3, in T4, in T5, in T6, out R> : Function<R>

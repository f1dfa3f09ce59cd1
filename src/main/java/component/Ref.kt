package component

/** A reference to a value of type [T] that a holder is given. */
interface Ref<T>

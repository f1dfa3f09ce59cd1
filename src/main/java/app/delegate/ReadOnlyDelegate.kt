package app.delegate

import kotlin.reflect.KProperty

/**
 * Getter shape for a read-only property of type V on an owner of type T.
 */
interface ReadOnlyDelegate<T, V> {
    fun getValue(thisRef: T, property: KProperty<*>): V
}

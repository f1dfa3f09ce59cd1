/*
 * Resolves T lazily from the generic superclass of the subclass, canonicalized by Util, and uses
 * that resolved type for equality, hashing and toString.
 */
package moshi

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types

/**
 * Captures the type argument given by a direct subclass, e.g. `object : TypeToken<List<String>>() {}`.
 */
abstract class TypeToken<T> {

    /**
     * The superclass must be TypeToken itself with a type argument; a deeper subclass falls
     * through to the error at the end.
     */
    private val typeLazy: Lazy<Type> = lazy {
        (javaClass.genericSuperclass as? ParameterizedType)?.run {
            if (rawType == TypeToken::class.java) {
                return@lazy Util.canonicalize(actualTypeArguments[0])
            }
        } ?: run {
            // A raw TypeToken superclass means the type argument was lost, so a more specific
            // message is raised.
            if (javaClass.genericSuperclass == TypeToken::class.java) {
                error(
                    "TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code " +
                        "shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved."
                )
            }
        }

        error("Must only create direct subclasses of TypeToken")
    }

    @Suppress("UNCHECKED_CAST", "unused")
    private val rawTypeLazy: Lazy<Class<in T>> = lazy { Types.getRawType(type) as Class<in T> }

    private val hashLazy: Lazy<Int> = lazy { type.hashCode() }

    override fun equals(other: Any?): Boolean {
        // Equality compares the resolved types, so two separate tokens for List<String> are equal.
        return other is TypeToken<*> && Types.equals(type, other.type)
    }

    override fun hashCode(): Int {
        return hashLazy.value
    }

    val type: Type get() = typeLazy.value

    override fun toString(): String = if (type is Class<*>) (type as Class<*>).name else "$type"
}

package moshi

import ooOoO0o.oO0oOO0O_2

/**
 * Shared instance with the lenient adapters for strings, primitives and lists.
 */
object StandardAdapters {

    val MOSHI: oO0oOO0O_2

    init {
        val builder = oO0oOO0O_2.ooOooo0o_2()
        // Each registration maps one exact class to its lenient adapter; these cover String, the
        // primitives and Boolean.
        builder.ooOooo0o(String::class.java, StringJsonAdapter())
        builder.ooOooo0o(Int::class.java, IntegerJsonAdapter())
        builder.ooOooo0o(Long::class.java, LongJsonAdapter())
        builder.ooOooo0o(Float::class.java, FloatJsonAdapter())
        builder.ooOooo0o(Double::class.java, DoubleJsonAdapter())
        builder.ooOooo0o(Boolean::class.java, BooleanJsonAdapter())
        // Inserts the list factory at the builder's current offset and advances it
        builder.ooOooo0o.add(builder.o00oo0o0++, ListJsonAdapter.FACTORY)
        MOSHI = oO0oOO0O_2(builder)
    }
}

package moshi

import com.squareup.moshi.Moshi

/**
 * Shared instance with the lenient adapters for strings, primitives and lists.
 */
object StandardAdapters {

    val MOSHI: Moshi

    init {
        val builder = Moshi.Builder()
        // Each registration maps one exact class to its lenient adapter; these cover String, the
        // primitives and Boolean.
        builder.add(String::class.java, StringJsonAdapter())
        builder.add(Int::class.java, IntegerJsonAdapter())
        builder.add(Long::class.java, LongJsonAdapter())
        builder.add(Float::class.java, FloatJsonAdapter())
        builder.add(Double::class.java, DoubleJsonAdapter())
        builder.add(Boolean::class.java, BooleanJsonAdapter())
        // Inserts the list factory at the builder's current offset and advances it
        builder.add(ListJsonAdapter.FACTORY)
        MOSHI = builder.build()
    }
}

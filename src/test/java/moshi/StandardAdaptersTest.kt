/*
 * Pins down how StandardAdapters.MOSHI reads JSON leniently. Null and malformed values become
 * empty or zero defaults instead of errors, quoted numbers and booleans are parsed, and lists read
 * null as empty. List elements go through the same lenient adapters.
 */
package moshi

import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Test

class StandardAdaptersTest {

    /**
     * read suits types whose Java class names the type; the numeric cases call adapter directly
     * with the Kotlin primitive class.
     */
    private inline fun <reified T> read(json: String): T? = StandardAdapters.MOSHI.adapter(T::class.java).fromJson(json)

    @Test
    fun primitivesReadGoodNullAndMalformedValuesLeniently() {
        assertEquals("a", read<String>("\"a\""))
        assertEquals("", read<String>("null"))
        assertEquals(42, StandardAdapters.MOSHI.adapter<Int>(Int::class.java).fromJson("\"42\""))
        // A decimal string given to an Int adapter yields 0, not a truncated 4.
        assertEquals(0, StandardAdapters.MOSHI.adapter<Int>(Int::class.java).fromJson("\"4.2\""))
        assertEquals(0, StandardAdapters.MOSHI.adapter<Int>(Int::class.java).fromJson("null"))
        assertEquals(7L, StandardAdapters.MOSHI.adapter<Long>(Long::class.java).fromJson("7"))
        assertEquals(1.5, StandardAdapters.MOSHI.adapter<Double>(Double::class.java).fromJson("\"1.5\"")!!, 0.0)
        assertEquals(0f, StandardAdapters.MOSHI.adapter<Float>(Float::class.java).fromJson("\"x\"")!!, 0f)
        val booleans = StandardAdapters.MOSHI.adapter<Boolean>(Boolean::class.java)
        // Only lowercase true, bare or quoted, reads as true; "TRUE" and null give false.
        assertEquals(listOf(true, true, false, false), listOf("true", "\"true\"", "\"TRUE\"", "null").map { booleans.fromJson(it) })
    }

    @Test
    fun listFactoryReadsNullAsEmptyAndElementsThroughTheLenientAdapters() {
        val adapter = StandardAdapters.MOSHI.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
        assertEquals(emptyList<String>(), adapter.fromJson("null"))
        // The null element goes through the String adapter and becomes an empty string.
        assertEquals(listOf("a", ""), adapter.fromJson("[\"a\", null]"))
        assertEquals("[\"a\"]", adapter.toJson(listOf("a")))
    }
}

/*
 * Reads a JSON long leniently: a null becomes 0L, a string is parsed with toLong, any other token
 * goes through nextLong, and any exception inside runCatching also yields 0L.
 */
package moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Lenient long adapter: parses values read as strings and falls back to 0 on any failure.
 */
class LongJsonAdapter : JsonAdapter<Long>() {

    override fun toJson(writer: JsonWriter, value: Long?) {
        writer.value(value)
    }

    override fun fromJson(reader: JsonReader): Long? {
        return runCatching {
            when {
                reader.peek() == JsonReader.Token.NULL -> {
                    reader.nextNull<Any>()
                    0L
                }
                reader.peek() == JsonReader.Token.STRING -> {
                    // A string such as "12.5" or "abc" throws in toLong, so the result is 0L.
                    reader.nextString().toLong()
                }
                else -> reader.nextLong()
            }
        }.getOrDefault(0L)
    }
}

package moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Lenient int adapter: parses values read as strings and falls back to 0 on any failure.
 */
class IntegerJsonAdapter : JsonAdapter<Int>() {

    override fun toJson(writer: JsonWriter, value: Int?) {
        writer.value(value)
    }

    override fun fromJson(reader: JsonReader): Int? {
        // Exceptions are caught and replaced with 0, so malformed input never aborts the parse.
        return runCatching {
            when {
                reader.peek() == JsonReader.Token.NULL -> {
                    reader.nextNull<Any>()
                    0
                }
                reader.peek() == JsonReader.Token.STRING -> {
                    // Text like "42" gives 42; "4.2" or out-of-range text throws and ends as 0.
                    reader.nextString().toInt()
                }
                else -> reader.nextInt()
            }
        }.getOrDefault(0)
    }
}

package moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Lenient float adapter: parses values read as strings and falls back to 0 on any failure.
 */
class FloatJsonAdapter : JsonAdapter<Float>() {

    override fun toJson(writer: JsonWriter, value: Float?) {
        writer.value(value)
    }

    override fun fromJson(reader: JsonReader): Float? {
        // A malformed string or a reader failure is swallowed here, so a bad value reads as 0f
        // rather than aborting the whole parse.
        return runCatching {
            when {
                reader.peek() == JsonReader.Token.NULL -> {
                    reader.nextNull<Any>()
                    0f
                }
                // String values are parsed from their text, so "1.5" gives 1.5f.
                reader.peek() == JsonReader.Token.STRING -> reader.nextString().toFloat()
                else -> reader.nextDouble().toFloat()
            }
        }.getOrDefault(0f)
    }
}

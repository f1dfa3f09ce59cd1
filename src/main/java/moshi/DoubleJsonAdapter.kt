package moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Lenient double adapter: parses values read as strings and falls back to 0 on any failure.
 */
class DoubleJsonAdapter : JsonAdapter<Double>() {

    override fun toJson(writer: JsonWriter, value: Double?) {
        writer.value(value)
    }

    override fun fromJson(reader: JsonReader): Double? {
        // Any exception inside, including a number-format error, yields 0.0 instead of
        // propagating.
        return runCatching {
            when {
                reader.peek() == JsonReader.Token.NULL -> {
                    reader.nextNull<Any>()
                    0.0
                }
                // String values are parsed from text; a string like "abc" fails and falls through
                // to 0.0.
                reader.peek() == JsonReader.Token.STRING -> reader.nextString().toDouble()
                else -> reader.nextDouble()
            }
        }.getOrDefault(0.0)
    }
}

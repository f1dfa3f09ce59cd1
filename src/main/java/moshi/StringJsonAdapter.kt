package moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Lenient string adapter: gives an empty string on a JSON null or on any failure.
 */
class StringJsonAdapter : JsonAdapter<String>() {

    override fun toJson(writer: JsonWriter, value: String?) {
        writer.value(value)
    }

    override fun fromJson(reader: JsonReader): String? {
        // Any failure reading the value, such as an unexpected token, yields "" instead of
        // throwing.
        return runCatching {
            when {
                reader.peek() == JsonReader.Token.NULL -> {
                    reader.nextNull<Any>()
                    ""
                }
                else -> reader.nextString()
            }
        }.getOrDefault("")
    }
}

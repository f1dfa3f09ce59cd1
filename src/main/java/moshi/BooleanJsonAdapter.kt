package moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Lenient boolean adapter: a string value counts as true only when it is "true"; failures give false.
 */
class BooleanJsonAdapter : JsonAdapter<Boolean>() {

    override fun toJson(writer: JsonWriter, value: Boolean?) {
        writer.value(value)
    }

    override fun fromJson(reader: JsonReader): Boolean? {
        // Any failure, including a malformed token, gives false rather than an exception.
        return runCatching {
            when {
                reader.peek() == JsonReader.Token.NULL -> {
                    reader.nextNull<Any>()
                    false
                }
                // Only the exact text "true" is true, so "TRUE" or "1" read as false.
                reader.peek() == JsonReader.Token.STRING -> reader.nextString() == "true"
                else -> reader.nextBoolean()
            }
        }.getOrDefault(false)
    }
}

/*
 * Reads and writes AdConfig as a JSON object with the keys id and level, using Moshi's String and
 * Int adapters for the values. fromJson matches each name against the option list by index, skips
 * unknown keys, and clears one mask bit for each field it reads. When both fields were read, it
 * calls the plain constructor. Otherwise it builds the object through Kotlin's synthetic defaults
 * constructor and passes the mask, so absent fields take their declared defaults. That reflected
 * constructor is looked up once and cached in a volatile field shared across calls.
 */
package com.tools.cleaner.balance.admob.model

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdConfig>() {
    /**
     * The order here fixes what selectName returns: 0 for id, 1 for level and -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "level")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "level")

    @Volatile
    private var constructorRef: Constructor<AdConfig>? = null

    override fun toString(): String = StringBuilder(30)
            .apply {
                append("GeneratedJsonAdapter(").append("AdConfig").append(')')
            }
            .toString()

    override fun fromJson(reader: JsonReader): AdConfig {
        var id: String? = null
        // The value 0 only fills the primitive int slot when level is missing. Its mask bit stays
        // set, so the constructor uses the declared default instead.
        var level: Int? = 0

        // A cleared bit marks a constructor parameter that was read from the JSON.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id throws here instead of falling back to the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
                            reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // JSON do not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every parameter was present, so no defaults are needed.
        if (mask == -4) {
            @Suppress("UNCHECKED_CAST")
            return AdConfig(id as String, level!!)
        }
        val localConstructor: Constructor<AdConfig>? = this.constructorRef
        val constructorFinal: Constructor<AdConfig> =
                if (localConstructor == null) {
                    // Kotlin's synthetic constructor takes the declared parameters, then an int
                    // bitmask, then a marker. A set bit makes that parameter use its default.
                    val constructor: Constructor<AdConfig> =
                            AdConfig::class.java.getDeclaredConstructor(String::class.java,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = constructor
                    constructor
                } else {
                    localConstructor
                }

        @Suppress("UNCHECKED_CAST")
        return constructorFinal.newInstance(id,
                level,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: AdConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("level")
        intAdapter.toJson(writer, value.level)
        writer.endObject()
    }
}

/*
 * Serializes NativeConfig as a JSON object with the keys onlyClickInstall and configs, and hands
 * the list to a Moshi adapter for a parameterized list of AdConfig. Parsing matches names by
 * option index, skips unknown keys, and clears a mask bit for each field read. A complete object
 * goes straight to the primary constructor. A partial one goes through the synthetic defaults
 * constructor, so onlyClickInstall falls back to true and configs to an empty list. The reflected
 * constructor is cached in a volatile field after its first use.
 */
package com.tools.cleaner.balance.admob.model

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NativeConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NativeConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("onlyClickInstall", "configs")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "onlyClickInstall")

    /**
     * MutableList::class.java and List both resolve to java.util.List, so Moshi sees this type as
     * List<AdConfig>.
     */
    private val listAdapter: JsonAdapter<List<AdConfig>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, AdConfig::class.java),
                    emptySet(), "configs")

    @Volatile
    private var constructorRef: Constructor<NativeConfig>? = null

    override fun toString(): String = StringBuilder(34)
            .apply {
                append("GeneratedJsonAdapter(").append("NativeConfig").append(')')
            }
            .toString()

    override fun toJson(writer: JsonWriter, value: NativeConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("onlyClickInstall")
        booleanAdapter.toJson(writer, value.onlyClickInstall)
        writer.name("configs")
        listAdapter.toJson(writer, value.configs)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NativeConfig {
        // The value false only fills the primitive slot when the key is missing. The set mask bit
        // makes the constructor use the declared default of true instead.
        var onlyClickInstall: Boolean? = false
        var configs: List<AdConfig>? = null

        // A cleared bit marks a constructor parameter that was read from the JSON.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of taking the default.
                    onlyClickInstall = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("onlyClickInstall", "onlyClickInstall", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    configs = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configs", "configs",
                            reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every parameter was present, so no defaults are needed.
        if (mask == -4) {
            @Suppress("UNCHECKED_CAST")
            return NativeConfig(
                    onlyClickInstall!!,
                    configs as List<AdConfig>
            )
        }
        // The lookup runs on the first partial object, and the stored constructor is reused by
        // later calls.
        var constructorFinal = this.constructorRef
        if (constructorFinal == null) {
            // The parameter types must match the synthetic constructor exactly: boolean, List, the
            // int mask, then the marker.
            constructorFinal = NativeConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorFinal
        }
        // The trailing null fills the marker. A null configs is replaced with an empty list
        // because its mask bit is still set.
        return constructorFinal.newInstance(onlyClickInstall, configs, mask, null)
    }
}

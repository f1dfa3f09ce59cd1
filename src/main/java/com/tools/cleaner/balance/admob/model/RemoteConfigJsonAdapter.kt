/*
 * Reads and writes RemoteConfig as a JSON object with the keys click, inter, native, open,
 * showInAudit and show. fromJson matches each key to its index in options and hands the value to a
 * sub-adapter built once from the Moshi instance. It also clears one bit in a mask for each key it
 * reads. If all six keys were read, it calls the primary constructor; otherwise it passes the mask
 * to the Kotlin default-arguments constructor, so missing fields take their declared defaults.
 */
package com.tools.cleaner.balance.admob.model

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RemoteConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteConfig>() {

    /**
     * The order of these names fixes the indexes selectName returns, from 0 for click to 5 for
     * show, and the branches in fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("click",
            "inter",
            "native",
            "open",
            "showInAudit",
            "show")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "click")

    /**
     * One list adapter serves both inter and open, since both are List<AdConfig>.
     */
    private val listAdapter: JsonAdapter<List<AdConfig>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            AdConfig::class.java), emptySet(), "inter")

    private val nativeConfigAdapter: JsonAdapter<NativeConfig> = moshi.adapter(NativeConfig::class.java,
            emptySet(), "native")

    /**
     * The values use the boxed Boolean type because a parameterized Map type needs reference type
     * arguments.
     */
    private val mapAdapter: JsonAdapter<Map<String, Boolean>> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Boolean::class.javaObjectType), emptySet(), "showInAudit")

    @Volatile
    private var cachedConstructor: Constructor<RemoteConfig>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RemoteConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteConfig {
        // The 0 is only a placeholder: if the key is absent its mask bit stays set, and the
        // constructor uses the default of 10, or 30 for show.
        var click: Int? = 0
        var interstitialAds: List<AdConfig>? = null
        var nativeConfig: NativeConfig? = null
        var openAds: List<AdConfig>? = null
        var showInAudit: Map<String, Boolean>? = null
        var show: Int? = 0
        // Bit i is cleared when the key at options index i is read; reading only click and show
        // gives -1 and ~1 and ~32, which is 0xffffffde.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default,
                    // and a repeated key simply overwrites the earlier value.
                    click = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("click",
                            "click", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    interstitialAds = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inter",
                            "inter", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    nativeConfig = nativeConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("native",
                            "native", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    openAds = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_",
                            "open", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    showInAudit = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showInAudit",
                            "showInAudit", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    show = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show",
                            "show", reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, so every key was read, every local is
        // non-null, and none of the !! calls can fail.
        if (mask0 == 0xffffffc0.toInt()) {
            return RemoteConfig(
                click = click!!,
                interstitialAds = interstitialAds!!,
                nativeConfig = nativeConfig!!,
                openAds = openAds!!,
                showInAudit = showInAudit!!,
                show = show!!
            )
        } else {
            // The parameter types match the synthetic constructor Kotlin emits for default
            // arguments: the six fields, an int bitmask, then the marker.
            val localConstructor: Constructor<RemoteConfig> =
                this.cachedConstructor ?: RemoteConfig::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        List::class.java, NativeConfig::class.java, List::class.java, Map::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // The trailing null fills the marker slot, and the bits still set in mask0 tell the
            // constructor which arguments to replace with defaults.
            return localConstructor.newInstance(
                click,
                interstitialAds,
                nativeConfig,
                openAds,
                showInAudit,
                show,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RemoteConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All six keys are written in options order, including values that equal their defaults.
        writer.beginObject()
        writer.name("click")
        intAdapter.toJson(writer, value.click)
        writer.name("inter")
        listAdapter.toJson(writer, value.interstitialAds)
        writer.name("native")
        nativeConfigAdapter.toJson(writer, value.nativeConfig)
        writer.name("open")
        listAdapter.toJson(writer, value.openAds)
        writer.name("showInAudit")
        mapAdapter.toJson(writer, value.showInAudit)
        writer.name("show")
        intAdapter.toJson(writer, value.show)
        writer.endObject()
    }
}

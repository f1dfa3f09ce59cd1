/*
 * Converts Ad.AdEvent to and from a JSON object whose short keys map onto the event's properties;
 * for example, "tweed" fills adCodeId and "miriam" fills adPreEcpm. fromJson reads each known key
 * with a String or Long adapter and rejects explicit nulls for nine required keys. It then copies
 * the values onto a fresh Ad.AdEvent(), so absent keys keep its defaults. toJson writes all eleven
 * properties back under the same keys, so output from one side is accepted by the other.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Ad_AdEventJsonAdapter(moshi: Moshi) : JsonAdapter<Ad.AdEvent>() {
    /**
     * The index of each key is its branch number in fromJson. The key names do not resemble the
     * property names, so the mapping is recorded only by these indexes and by the assignments
     * after the loop.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tweed",
        "entropy",
        "isnt",
        "test",
        "wad",
        "miriam",
        "fanout",
        "drake",
        "magnolia",
        "extremum",
        "zorn",
    )

    /**
     * Used for the required String properties; adNetworkAdapter below has the same type and serves
     * the two optional ones, adNetwork and adRitId.
     */
    private val adCodeIdAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "adCodeId"
    )

    private val adNetworkAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "adNetwork"
    )

    /**
     * Requested as a primitive long for adPreEcpm, the only numeric property of the event.
     */
    private val adPreEcpmAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "adPreEcpm"
    )

    /**
     * Reads one event object. Required keys reject an explicit null. Only test and fanout carry
     * Set flags, so they alone can be set to null by the JSON. Example: {"fanout":null} clears
     * adRitId, {"tweed":null} throws, and {} returns Ad.AdEvent() with its defaults.
     */
    override fun fromJson(reader: JsonReader): Ad.AdEvent {
        var tweed: String? = null
        var entropy: String? = null
        var isnt: String? = null
        var test: String? = null
        var testSet = false
        var wad: String? = null
        var miriam: Long? = null
        var fanout: String? = null
        var fanoutSet = false
        var drake: String? = null
        var magnolia: String? = null
        var extremum: String? = null
        var zorn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    tweed = this.adCodeIdAdapter.fromJson(reader)
                    if (tweed == null) {
                        // The exception names the property (adCodeId) first and the JSON key
                        // (tweed) second; every error below follows this pattern, which maps each
                        // key back to its property.
                        throw Util.unexpectedNull("adCodeId", "tweed", reader)
                    }
                }

                1 -> {
                    entropy = this.adCodeIdAdapter.fromJson(reader)
                    if (entropy == null) {
                        throw Util.unexpectedNull("adFormat", "entropy", reader)
                    }
                }

                2 -> {
                    isnt = this.adCodeIdAdapter.fromJson(reader)
                    if (isnt == null) {
                        throw Util.unexpectedNull("adLoadIp", "isnt", reader)
                    }
                }

                3 -> {
                    // test is optional; its flag lets a JSON null reach adNetwork instead of being
                    // ignored.
                    test = this.adNetworkAdapter.fromJson(reader)
                    testSet = true
                }

                4 -> {
                    wad = this.adCodeIdAdapter.fromJson(reader)
                    if (wad == null) {
                        throw Util.unexpectedNull("adPosId", "wad", reader)
                    }
                }

                5 -> {
                    miriam = this.adPreEcpmAdapter.fromJson(reader)
                    if (miriam == null) {
                        throw Util.unexpectedNull("adPreEcpm", "miriam", reader)
                    }
                }

                6 -> {
                    fanout = this.adNetworkAdapter.fromJson(reader)
                    fanoutSet = true
                }

                7 -> {
                    drake = this.adCodeIdAdapter.fromJson(reader)
                    if (drake == null) {
                        throw Util.unexpectedNull("adSource", "drake", reader)
                    }
                }

                8 -> {
                    magnolia = this.adCodeIdAdapter.fromJson(reader)
                    if (magnolia == null) {
                        throw Util.unexpectedNull("currency", "magnolia", reader)
                    }
                }

                9 -> {
                    extremum = this.adCodeIdAdapter.fromJson(reader)
                    if (extremum == null) {
                        throw Util.unexpectedNull("precisionType", "extremum", reader)
                    }
                }

                10 -> {
                    zorn = this.adCodeIdAdapter.fromJson(reader)
                    if (zorn == null) {
                        throw Util.unexpectedNull("zorn", "zorn", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Required values fall back to the defaults of Ad.AdEvent() when their key was absent,
        // because only explicit nulls were rejected in the loop.
        val result = Ad.AdEvent()
        result.adCodeId = tweed ?: result.adCodeId
        result.adFormat = entropy ?: result.adFormat
        result.adLoadIp = isnt ?: result.adLoadIp
        if (testSet) {
            result.adNetwork = test
        }
        result.adPosId = wad ?: result.adPosId
        result.adPreEcpm = miriam ?: result.adPreEcpm
        if (fanoutSet) {
            result.adRitId = fanout
        }
        result.adSource = drake ?: result.adSource
        result.currency = magnolia ?: result.currency
        result.precisionType = extremum ?: result.precisionType
        result.zorn = zorn ?: result.zorn
        return result
    }

    /**
     * Writes the eleven properties, in options order, under the same keys fromJson reads, and
     * rejects a null event with a NullPointerException.
     */
    override fun toJson(writer: JsonWriter, value: Ad.AdEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tweed")
        this.adCodeIdAdapter.toJson(writer, value.adCodeId)
        writer.name("entropy")
        this.adCodeIdAdapter.toJson(writer, value.adFormat)
        writer.name("isnt")
        this.adCodeIdAdapter.toJson(writer, value.adLoadIp)
        writer.name("test")
        this.adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("wad")
        this.adCodeIdAdapter.toJson(writer, value.adPosId)
        writer.name("miriam")
        this.adPreEcpmAdapter.toJson(writer, value.adPreEcpm)
        writer.name("fanout")
        this.adNetworkAdapter.toJson(writer, value.adRitId)
        writer.name("drake")
        this.adCodeIdAdapter.toJson(writer, value.adSource)
        writer.name("magnolia")
        this.adCodeIdAdapter.toJson(writer, value.currency)
        writer.name("extremum")
        this.adCodeIdAdapter.toJson(writer, value.precisionType)
        writer.name("zorn")
        this.adCodeIdAdapter.toJson(writer, value.zorn)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming Ad.AdEvent, seen when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Ad.AdEvent)"
    }
}

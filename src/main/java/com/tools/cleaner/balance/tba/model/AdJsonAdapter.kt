/*
 * Converts Ad objects to and from a JSON object whose keys differ from the property names; for
 * example, the key "inaction|device" fills device. fromJson matches each key against the options
 * table and reads its value with the adapter for that type. It then copies the gathered values
 * onto a fresh Ad(), so keys that are absent leave that constructor's defaults in place. toJson
 * writes every property back under the same keys, so its output can be read again by fromJson. The
 * eight child adapters are fetched once from the Moshi instance passed to the constructor and
 * reused on every call.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * All parsing state lives in fromJson's locals and the fields are only read after construction, so
 * one instance can serve repeated calls.
 */
class AdJsonAdapter(moshi: Moshi) : JsonAdapter<Ad>() {
    /**
     * The position of each key in this list is the number selectName returns for it, and it must
     * match the when branches in fromJson; inserting a key in the middle shifts every later
     * branch. Keys are matched exactly, including the "inaction|" prefix, so a bare "device" key
     * would be skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gag",
        "adjoin",
        "inaction|androidVersion",
        "avocado",
        "baird",
        "inaction|balance_analysis2",
        "inaction|balance_go_away1",
        "bar",
        "carney",
        "inaction|device",
        "egghead",
        "elan",
        "happen",
        "fragment",
        "loaf",
        "pawn",
        "plushy",
        "quirky",
        "sordid",
        "spunk",
        "suit",
        "terre",
        "victory",
        "wet",
        "zazen",
    )

    /**
     * The third argument is a property name that Moshi uses when reporting a failed lookup; it
     * does not choose the JSON key, which is set only by options.
     */
    private val adEventAdapter: JsonAdapter<Ad.AdEvent> = moshi.adapter<Ad.AdEvent>(
        Ad.AdEvent::class.java,
        emptySet(),
        "gag"
    )

    /**
     * Shared by every nullable String property (adjoin, avocado, baird and the rest), so any
     * change to how this adapter reads strings affects all of them at once.
     */
    private val adjoinAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "adjoin"
    )

    /**
     * Reused for the four String properties that must not be null: androidVersion, device, plushy
     * and terre.
     */
    private val androidVersionAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "androidVersion"
    )

    /**
     * Requested for the primitive int and boolean types, unlike elanAdapter and quirkyAdapter
     * below, which ask for the boxed types.
     */
    private val balanceAnalysis2Adapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "balanceAnalysis2"
    )

    private val balanceGoAway1Adapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "balanceGoAway1"
    )

    /**
     * javaObjectType asks for the boxed Long, so a JSON null reads as null instead of failing;
     * elan is optional and may end up null.
     */
    private val elanAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "elan"
    )

    private val quirkyAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "quirky"
    )

    private val zazenAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "zazen"
    )

    /**
     * Reads one JSON object into a new Ad. Each property has a local that holds the last value
     * seen. Nullable properties also get a Set flag, so an explicit JSON null (flag true, value
     * null) can be told apart from an absent key (flag false). Example: {"adjoin":null} sets
     * result.adjoin to null, while {} keeps the value Ad() starts with.
     */
    override fun fromJson(reader: JsonReader): Ad {
        var gag: Ad.AdEvent? = null
        var adjoin: String? = null
        var adjoinSet = false
        var androidVersion: String? = null
        var avocado: String? = null
        var avocadoSet = false
        var baird: String? = null
        var bairdSet = false
        var balanceAnalysis2: Int? = null
        var balanceGoAway1: Boolean? = null
        var bar: String? = null
        var barSet = false
        var carney: String? = null
        var carneySet = false
        var device: String? = null
        var egghead: String? = null
        var egghead2Set = false
        var elan: Long? = null
        var elanSet = false
        var happen: String? = null
        var happenSet = false
        var fragment: String? = null
        var fragmentSet = false
        var loaf: String? = null
        var loafSet = false
        var pawn: String? = null
        var pawnSet = false
        var plushy: String? = null
        var quirky: Int? = null
        var quirkySet = false
        var sordid: String? = null
        var sordidSet = false
        var spunk: String? = null
        var spunkSet = false
        var suit: String? = null
        var suitSet = false
        var terre: String? = null
        var victory: String? = null
        var victorySet = false
        var wet: String? = null
        var wetSet = false
        var zazen: Long? = null
        // Expects the next token to open an object; any other token makes the reader throw before
        // any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, its later value overwrites the earlier one, because each branch
            // simply reassigns its local.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys (index -1) are dropped together with their whole value,
                    // including nested objects, so extra fields never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // gag is required. An explicit null aborts the whole parse with an exception
                    // that names the property, the key and the reader's path. An absent key is not
                    // checked here and leaves the default that is applied after the loop.
                    gag = this.adEventAdapter.fromJson(reader)
                    if (gag == null) {
                        throw Util.unexpectedNull("gag", "gag", reader)
                    }
                }

                1 -> {
                    adjoin = this.adjoinAdapter.fromJson(reader)
                    adjoinSet = true
                }

                2 -> {
                    androidVersion = this.androidVersionAdapter.fromJson(reader)
                    if (androidVersion == null) {
                        throw Util.unexpectedNull(
                            "androidVersion",
                            "inaction|androidVersion",
                            reader
                        )
                    }
                }

                3 -> {
                    // avocado and the optional strings after it reuse adjoinAdapter; only their
                    // Set flags record that the key appeared.
                    avocado = this.adjoinAdapter.fromJson(reader)
                    avocadoSet = true
                }

                4 -> {
                    baird = this.adjoinAdapter.fromJson(reader)
                    bairdSet = true
                }

                5 -> {
                    // Same required-value rule as gag; the error names the JSON key with its
                    // "inaction|" prefix, while the first argument gives the property name.
                    balanceAnalysis2 = this.balanceAnalysis2Adapter.fromJson(reader)
                    if (balanceAnalysis2 == null) {
                        throw Util.unexpectedNull(
                            "balanceAnalysis2",
                            "inaction|balance_analysis2",
                            reader
                        )
                    }
                }

                6 -> {
                    balanceGoAway1 = this.balanceGoAway1Adapter.fromJson(reader)
                    if (balanceGoAway1 == null) {
                        throw Util.unexpectedNull(
                            "balanceGoAway1",
                            "inaction|balance_go_away1",
                            reader
                        )
                    }
                }

                7 -> {
                    bar = this.adjoinAdapter.fromJson(reader)
                    barSet = true
                }

                8 -> {
                    carney = this.adjoinAdapter.fromJson(reader)
                    carneySet = true
                }

                9 -> {
                    device = this.androidVersionAdapter.fromJson(reader)
                    if (device == null) {
                        throw Util.unexpectedNull("device", "inaction|device", reader)
                    }
                }

                10 -> {
                    egghead = this.adjoinAdapter.fromJson(reader)
                    // The flag egghead2Set has a different name from the property, but it is the
                    // flag that guards the assignment of egghead after the loop.
                    egghead2Set = true
                }

                11 -> {
                    // elan and quirky are optional numbers, so a JSON null stores null here rather
                    // than failing.
                    elan = this.elanAdapter.fromJson(reader)
                    elanSet = true
                }

                12 -> {
                    happen = this.adjoinAdapter.fromJson(reader)
                    happenSet = true
                }

                13 -> {
                    fragment = this.adjoinAdapter.fromJson(reader)
                    fragmentSet = true
                }

                14 -> {
                    loaf = this.adjoinAdapter.fromJson(reader)
                    loafSet = true
                }

                15 -> {
                    pawn = this.adjoinAdapter.fromJson(reader)
                    pawnSet = true
                }

                16 -> {
                    plushy = this.androidVersionAdapter.fromJson(reader)
                    if (plushy == null) {
                        throw Util.unexpectedNull("plushy", "plushy", reader)
                    }
                }

                17 -> {
                    quirky = this.quirkyAdapter.fromJson(reader)
                    quirkySet = true
                }

                18 -> {
                    sordid = this.adjoinAdapter.fromJson(reader)
                    sordidSet = true
                }

                19 -> {
                    spunk = this.adjoinAdapter.fromJson(reader)
                    spunkSet = true
                }

                20 -> {
                    suit = this.adjoinAdapter.fromJson(reader)
                    suitSet = true
                }

                21 -> {
                    terre = this.androidVersionAdapter.fromJson(reader)
                    if (terre == null) {
                        throw Util.unexpectedNull("terre", "terre", reader)
                    }
                }

                22 -> {
                    victory = this.adjoinAdapter.fromJson(reader)
                    victorySet = true
                }

                23 -> {
                    wet = this.adjoinAdapter.fromJson(reader)
                    wetSet = true
                }

                24 -> {
                    zazen = this.zazenAdapter.fromJson(reader)
                    if (zazen == null) {
                        throw Util.unexpectedNull("zazen", "zazen", reader)
                    }
                }
            }
        }
        // Consumes the closing brace, which leaves the reader positioned after this object for
        // whatever the caller reads next.
        reader.endObject()

        // Ad() supplies the defaults. Each required local falls back to them through ?: when its
        // key was absent, because only an explicit null was rejected in the loop.
        val result = Ad()
        result.gag = gag ?: result.gag
        // Optional properties are assigned only when their key was seen, so an absent key keeps
        // the default while an explicit null clears it.
        if (adjoinSet) {
            result.adjoin = adjoin
        }
        result.androidVersion = androidVersion ?: result.androidVersion
        if (avocadoSet) {
            result.avocado = avocado
        }
        if (bairdSet) {
            result.baird = baird
        }
        result.balanceAnalysis2 = balanceAnalysis2 ?: result.balanceAnalysis2
        result.balanceGoAway1 = balanceGoAway1 ?: result.balanceGoAway1
        if (barSet) {
            result.bar = bar
        }
        if (carneySet) {
            result.carney = carney
        }
        result.device = device ?: result.device
        if (egghead2Set) {
            result.egghead = egghead
        }
        if (elanSet) {
            result.elan = elan
        }
        if (happenSet) {
            result.happen = happen
        }
        if (fragmentSet) {
            result.fragment = fragment
        }
        if (loafSet) {
            result.loaf = loaf
        }
        if (pawnSet) {
            result.pawn = pawn
        }
        result.plushy = plushy ?: result.plushy
        if (quirkySet) {
            result.quirky = quirky
        }
        if (sordidSet) {
            result.sordid = sordid
        }
        if (spunkSet) {
            result.spunk = spunk
        }
        if (suitSet) {
            result.suit = suit
        }
        result.terre = terre ?: result.terre
        if (victorySet) {
            result.victory = victory
        }
        if (wetSet) {
            result.wet = wet
        }
        result.zazen = zazen ?: result.zazen
        // Nothing checks that required keys were present, so an empty object {} returns Ad() with
        // all its defaults unchanged.
        return result
    }

    /**
     * Writes every property of value, in the order of options, under the key fromJson expects. A
     * null value is rejected outright; callers that need to write null use the adapter's
     * nullSafe() wrapper, as the message says. For nullable properties, the writer's
     * serializeNulls setting decides whether a null value is written or dropped together with its
     * name.
     */
    override fun toJson(writer: JsonWriter, value: Ad?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gag")
        this.adEventAdapter.toJson(writer, value.gag)
        writer.name("adjoin")
        this.adjoinAdapter.toJson(writer, value.adjoin)
        // The key keeps its "inaction|" prefix here too; a plain "androidVersion" would not match
        // options and would be skipped when read back.
        writer.name("inaction|androidVersion")
        this.androidVersionAdapter.toJson(writer, value.androidVersion)
        writer.name("avocado")
        this.adjoinAdapter.toJson(writer, value.avocado)
        writer.name("baird")
        this.adjoinAdapter.toJson(writer, value.baird)
        writer.name("inaction|balance_analysis2")
        this.balanceAnalysis2Adapter.toJson(writer, value.balanceAnalysis2)
        writer.name("inaction|balance_go_away1")
        this.balanceGoAway1Adapter.toJson(writer, value.balanceGoAway1)
        writer.name("bar")
        this.adjoinAdapter.toJson(writer, value.bar)
        writer.name("carney")
        this.adjoinAdapter.toJson(writer, value.carney)
        writer.name("inaction|device")
        this.androidVersionAdapter.toJson(writer, value.device)
        writer.name("egghead")
        this.adjoinAdapter.toJson(writer, value.egghead)
        writer.name("elan")
        this.elanAdapter.toJson(writer, value.elan)
        writer.name("happen")
        this.adjoinAdapter.toJson(writer, value.happen)
        writer.name("fragment")
        this.adjoinAdapter.toJson(writer, value.fragment)
        writer.name("loaf")
        this.adjoinAdapter.toJson(writer, value.loaf)
        writer.name("pawn")
        this.adjoinAdapter.toJson(writer, value.pawn)
        writer.name("plushy")
        this.androidVersionAdapter.toJson(writer, value.plushy)
        writer.name("quirky")
        this.quirkyAdapter.toJson(writer, value.quirky)
        writer.name("sordid")
        this.adjoinAdapter.toJson(writer, value.sordid)
        writer.name("spunk")
        this.adjoinAdapter.toJson(writer, value.spunk)
        writer.name("suit")
        this.adjoinAdapter.toJson(writer, value.suit)
        writer.name("terre")
        this.androidVersionAdapter.toJson(writer, value.terre)
        writer.name("victory")
        this.adjoinAdapter.toJson(writer, value.victory)
        writer.name("wet")
        this.adjoinAdapter.toJson(writer, value.wet)
        writer.name("zazen")
        this.zazenAdapter.toJson(writer, value.zazen)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming Ad, seen when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Ad)"
    }
}

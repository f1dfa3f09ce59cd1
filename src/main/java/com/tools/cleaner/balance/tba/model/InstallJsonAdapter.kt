/*
 * Converts an Install to and from one flat JSON object: the nested cowpox event plus the fields
 * inherited from Common, each under a fixed key. Writing emits every field in a fixed order.
 * Reading stores each recognized value in a local, with a flag recording whether each nullable
 * field appeared. It then builds a default Install and overwrites only the fields found in the
 * input.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InstallJsonAdapter(moshi: Moshi) : JsonAdapter<Install>() {
    /**
     * selectName returns a position in this list, and fromJson's when branches are numbered to
     * match. Inserting or reordering a name shifts every later case. Keys such as
     * "inaction|device" are matched literally, including the bar.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cowpox", "adjoin", "inaction|androidVersion", "avocado", "baird",
        "inaction|balance_analysis2", "inaction|balance_go_away1", "bar", "carney",
        "inaction|device", "egghead", "elan", "happen", "fragment", "loaf", "pawn", "plushy",
        "quirky", "sordid", "spunk", "suit", "terre", "victory", "wet", "zazen"
    )
    /**
     * The third argument only labels the adapter in Moshi's error messages. It does not change the
     * JSON key.
     */
    private val installEventAdapter: JsonAdapter<Install.InstallEvent> = moshi.adapter(
        Install.InstallEvent::class.java,
        emptySet(), "cowpox"
    )
    /**
     * Shared by every optional string field. The required string fields use requiredStringAdapter,
     * and fromJson throws if that adapter returns null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "adjoin")
    private val requiredStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "androidVersion")
    /**
     * These primitive-typed adapters serve fields whose JSON null is rejected while reading.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "balanceAnalysis2")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "balanceGoAway1")
    /**
     * Boxed Long, so timestamp may be null. zazen uses the primitive adapter further down instead.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "elan")
    /**
     * Boxed Int, so timeZoneOffset may be null.
     */
    private val integerAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "quirky")
    private val longPrimitiveAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "zazen")

    /**
     * Refuses a null Install outright. Callers need nullSafe() to write one.
     */
    override fun toJson(writer: JsonWriter, value: Install?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Keys are written in the same order as options. Null values go through the writer's
            // null handling, so whether their keys appear depends on the writer's serializeNulls
            // setting.
            writer.beginObject()
            writer.name("cowpox")
            // Delegates to the InstallEvent adapter, which writes cowpox as a nested object.
            this.installEventAdapter.toJson(writer, value.cowpox)
            writer.name("adjoin")
            this.stringAdapter.toJson(writer, value.androidRelease)
            writer.name("inaction|androidVersion")
            this.requiredStringAdapter.toJson(writer, value.androidVersion)
            writer.name("avocado")
            this.stringAdapter.toJson(writer, value.referrer)
            writer.name("baird")
            this.stringAdapter.toJson(writer, value.packageName)
            writer.name("inaction|balance_analysis2")
            this.intAdapter.toJson(writer, value.balanceAnalysis2)
            writer.name("inaction|balance_go_away1")
            this.booleanAdapter.toJson(writer, value.balanceGoAway1)
            writer.name("bar")
            this.stringAdapter.toJson(writer, value.carrierCode)
            writer.name("carney")
            this.stringAdapter.toJson(writer, value.brand)
            writer.name("inaction|device")
            // The vendor property is stored under the "inaction|device" key, and fromJson maps it
            // back the same way.
            this.requiredStringAdapter.toJson(writer, value.vendor)
            writer.name("egghead")
            this.stringAdapter.toJson(writer, value.locale)
            writer.name("elan")
            this.longAdapter.toJson(writer, value.timestamp)
            writer.name("happen")
            this.stringAdapter.toJson(writer, value.appVersion)
            writer.name("fragment")
            this.stringAdapter.toJson(writer, value.deviceId)
            writer.name("loaf")
            this.stringAdapter.toJson(writer, value.manufacturer)
            writer.name("pawn")
            this.stringAdapter.toJson(writer, value.model)
            writer.name("plushy")
            this.requiredStringAdapter.toJson(writer, value.kernel)
            writer.name("quirky")
            this.integerAdapter.toJson(writer, value.timeZoneOffset)
            writer.name("sordid")
            this.stringAdapter.toJson(writer, value.country)
            writer.name("spunk")
            this.stringAdapter.toJson(writer, value.screenDensity)
            writer.name("suit")
            this.stringAdapter.toJson(writer, value.osName)
            writer.name("terre")
            this.requiredStringAdapter.toJson(writer, value.uuid)
            writer.name("victory")
            this.stringAdapter.toJson(writer, value.hardware)
            writer.name("wet")
            this.stringAdapter.toJson(writer, value.networkType)
            writer.name("zazen")
            // Written with the primitive adapter as a plain number.
            this.longPrimitiveAdapter.toJson(writer, value.storageMegabytes)
            writer.endObject()
        }
    }

    /**
     * Missing keys keep the defaults of a freshly built Install rather than failing. An explicit
     * JSON null is rejected for cowpox, the required strings and the primitive fields.
     */
    override fun fromJson(reader: JsonReader): Install {
        reader.beginObject()
        // A null local here means "not seen" for fields whose null is rejected. For nullable
        // fields, null alone cannot tell absent from an explicit null, so the flags below record
        // presence.
        var cowpox: Install.InstallEvent? = null
        var adjoin: String? = null
        var androidVersion: String? = null
        var avocado: String? = null
        var baird: String? = null
        var balanceAnalysis2: Int? = null
        var balanceGoAway1: Boolean? = null
        var bar: String? = null
        var carney: String? = null
        var device: String? = null
        var egghead: String? = null
        var elan: Long? = null
        var happen: String? = null
        var fragment: String? = null
        var loaf: String? = null
        var pawn: String? = null
        var plushy: String? = null
        var quirky: Int? = null
        var sordid: String? = null
        var spunkValue: String? = null
        var suit: String? = null
        var terre: String? = null
        var victory: String? = null
        var wet: String? = null
        var zazen: Long? = null
        // For example, {"adjoin":null} sets adjoinSet, so androidRelease becomes null. With {} the
        // flag stays false and the default is kept.
        var adjoinSet = false
        var avocadoSet = false
        var bairdSet = false
        var barSet = false
        var carneySet = false
        var egheadSet = false
        var elanSet = false
        var happenSet = false
        var fragmentSet = false
        var loafSet = false
        var pawnSet = false
        var quirkySet = false
        var sordidSet = false
        var spunkSet = false
        var suitSet = false
        var victorySet = false
        var wetSet = false
        // selectName consumes a matching key and returns its index, or -1 without consuming the
        // key.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A null cowpox throws through Util.unexpectedNull, whose message names both
                    // the property and the JSON key.
                    cowpox = this.installEventAdapter.fromJson(reader)
                    if (cowpox == null) {
                        throw Util.unexpectedNull(
                            "cowpox", "cowpox", reader
                        )
                    }
                }

                1 -> {
                    adjoin = this.stringAdapter.fromJson(reader)
                    adjoinSet = true
                }

                2 -> {
                    // Required fields throw only on an explicit null. If the key is missing, the
                    // local stays null and the default is kept later.
                    androidVersion = this.requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "androidVersion",
                        "inaction|androidVersion",
                        reader
                    )
                }

                3 -> {
                    avocado = this.stringAdapter.fromJson(reader)
                    avocadoSet = true
                }

                4 -> {
                    baird = this.stringAdapter.fromJson(reader)
                    bairdSet = true
                }

                5 -> {
                    // A JSON null here throws instead of falling back to the default.
                    balanceAnalysis2 = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "balanceAnalysis2",
                        "inaction|balance_analysis2",
                        reader
                    )
                }

                6 -> {
                    balanceGoAway1 = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "balanceGoAway1",
                        "inaction|balance_go_away1",
                        reader
                    )
                }

                7 -> {
                    bar = this.stringAdapter.fromJson(reader)
                    barSet = true
                }

                8 -> {
                    carney = this.stringAdapter.fromJson(reader)
                    carneySet = true
                }

                9 -> {
                    device = this.requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "device", "inaction|device", reader
                    )
                }

                10 -> {
                    egghead = this.stringAdapter.fromJson(reader)
                    egheadSet = true
                }

                11 -> {
                    // timestamp is nullable, so an explicit null is accepted and recorded through
                    // elanSet.
                    elan = this.longAdapter.fromJson(reader)
                    elanSet = true
                }

                12 -> {
                    happen = this.stringAdapter.fromJson(reader)
                    happenSet = true
                }

                13 -> {
                    fragment = this.stringAdapter.fromJson(reader)
                    fragmentSet = true
                }

                14 -> {
                    loaf = this.stringAdapter.fromJson(reader)
                    loafSet = true
                }

                15 -> {
                    pawn = this.stringAdapter.fromJson(reader)
                    pawnSet = true
                }

                16 -> {
                    plushy = this.requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "plushy", "plushy", reader
                    )
                }

                17 -> {
                    quirky = this.integerAdapter.fromJson(reader)
                    quirkySet = true
                }

                18 -> {
                    sordid = this.stringAdapter.fromJson(reader)
                    sordidSet = true
                }

                19 -> {
                    spunkValue = this.stringAdapter.fromJson(reader)
                    spunkSet = true
                }

                20 -> {
                    suit = this.stringAdapter.fromJson(reader)
                    suitSet = true
                }

                21 -> {
                    terre = this.requiredStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "terre", "terre", reader
                    )
                }

                22 -> {
                    victory = this.stringAdapter.fromJson(reader)
                    victorySet = true
                }

                23 -> {
                    wet = this.stringAdapter.fromJson(reader)
                    wetSet = true
                }

                24 -> {
                    // Primitive storage value. An explicit null throws just like the required
                    // strings.
                    zazen = this.longPrimitiveAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zazen", "zazen", reader
                    )
                }
            }
        }

        // Must run after the loop so the closing brace is consumed before the Install is built.
        reader.endObject()
        // Only values present in the JSON replace the defaults
        val result = Install()
        // The fallback comes from Install() with no referrer, which builds a fresh InstallEvent
        // from the current device. For example, input without "cowpox" yields null referrer
        // strings and zero referrer timestamps.
        result.cowpox = cowpox ?: result.cowpox
        // The pattern repeats for each flagged field: the value is assigned only if the key
        // appeared, even when it was null.
        if (adjoinSet) {
            result.androidRelease = adjoin
        }
        // For non-nullable fields, a null local can only mean absent, so the elvis keeps the
        // default.
        result.androidVersion = androidVersion ?: result.androidVersion
        if (avocadoSet) {
            result.referrer = avocado
        }
        if (bairdSet) {
            result.packageName = baird
        }
        result.balanceAnalysis2 = balanceAnalysis2 ?: result.balanceAnalysis2
        result.balanceGoAway1 = balanceGoAway1 ?: result.balanceGoAway1
        if (barSet) {
            result.carrierCode = bar
        }
        if (carneySet) {
            result.brand = carney
        }
        result.vendor = device ?: result.vendor
        if (egheadSet) {
            result.locale = egghead
        }
        // Assigns only when "elan" appeared, which may set timestamp to null.
        if (elanSet) {
            result.timestamp = elan
        }
        if (happenSet) {
            result.appVersion = happen
        }
        if (fragmentSet) {
            result.deviceId = fragment
        }
        if (loafSet) {
            result.manufacturer = loaf
        }
        if (pawnSet) {
            result.model = pawn
        }
        // Same rule as androidVersion: a missing "plushy" leaves the default kernel.
        result.kernel = plushy ?: result.kernel
        if (quirkySet) {
            result.timeZoneOffset = quirky
        }
        if (sordidSet) {
            result.country = sordid
        }
        if (spunkSet) {
            result.screenDensity = spunkValue
        }
        if (suitSet) {
            result.osName = suit
        }
        // A missing "terre" leaves the uuid that Install() produced.
        result.uuid = terre ?: result.uuid
        if (victorySet) {
            result.hardware = victory
        }
        if (wetSet) {
            result.networkType = wet
        }
        // A missing "zazen" leaves the default storageMegabytes.
        result.storageMegabytes = zazen ?: result.storageMegabytes
        return result
    }

    override fun toString(): String {
        // The capacity of 29 is exactly the length of the label being appended.
        val adapterName = buildString(29) { append("GeneratedJsonAdapter(Install)") }
        return adapterName
    }
}

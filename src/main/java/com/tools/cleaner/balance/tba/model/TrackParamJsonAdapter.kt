/*
 * Converts TrackParam objects to and from JSON with Moshi, mapping each Kotlin property to a fixed
 * JSON key, such as "mushroom" for name and "tassel<balance" for paramValue. Reading passes over
 * the object once and dispatches on each key's index in the options table. Values are collected
 * into locals, together with presence flags and a bit mask. When the object ends, the mask chooses
 * either the plain two-argument constructor or a cached reflective constructor that fills in
 * defaults. Every other property is then assigned only if the JSON supplied it. Writing emits all
 * twenty-six keys in the same order as the options table.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only by the field initializers below to look up per-type adapters, so
 * one adapter instance can serve any number of reads and writes afterwards.
 */
class TrackParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrackParam>() {

    /**
     * A key's position in this list is the number selectName returns, so this order must stay in
     * step with the when branches 0 through 25 in fromJson. Keys are matched exactly, including
     * the '<' and '|' characters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mushroom", "tassel<balance",
        "adjoin", "inaction|androidVersion", "avocado", "baird", "inaction|balance_analysis2",
        "inaction|balance_go_away1", "bar", "carney", "inaction|device", "egghead", "elan", "happen",
        "fragment", "loaf", "pawn", "plushy", "quirky", "sordid", "spunk", "suit", "terre", "victory",
        "wet", "zazen")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Used for the String properties that may hold null; the non-null ones go through
     * stringAdapter, and a JSON null there is turned into an exception by the elvis throw at each
     * call site.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "adjoin")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "balanceAnalysis2")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "balanceGoAway1")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "elan")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "quirky")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "zazen")

    @Volatile
    private var constructorRef: Constructor<TrackParam>? = null

    /**
     * Expects the reader at the start of an object. When a key appears twice, the later value
     * overwrites the earlier one, and the instance is built only after endObject.
     */
    override fun fromJson(reader: JsonReader): TrackParam {
        var name: String? = null
        var paramValue: String? = null
        var adjoin: String? = null
        // The *Set flags tell an absent key apart from an explicit JSON null for nullable
        // properties. An absent key leaves the default in place, while null overwrites it.
        // Non-null properties need no flag, because a null local already means the key never
        // appeared.
        var adjoinSet: Boolean = false
        var androidVersion: String? = null
        var avocado: String? = null
        var avocadoSet: Boolean = false
        var baird: String? = null
        var bairdSet: Boolean = false
        // These locals are nullable even though intAdapter and booleanAdapter read primitives, so
        // that null can stand for "key not seen".
        var balanceAnalysis2: Int? = null
        var balanceGoAway1: Boolean? = null
        var bar: String? = null
        var barSet: Boolean = false
        var carney: String? = null
        var carneySet: Boolean = false
        var device: String? = null
        var egghead: String? = null
        var eggheadSet: Boolean = false
        var elan: Long? = null
        var elanSet: Boolean = false
        var happen: String? = null
        var happenSet: Boolean = false
        var fragment: String? = null
        var fragmentSet: Boolean = false
        var loaf: String? = null
        var loafSet: Boolean = false
        var pawn: String? = null
        var pawnSet: Boolean = false
        var plushy: String? = null
        var quirky: Int? = null
        var quirkySet: Boolean = false
        var sordid: String? = null
        var sordidSet: Boolean = false
        var spunk: String? = null
        var spunkSet: Boolean = false
        var suit: String? = null
        var suitSet: Boolean = false
        var terre: String? = null
        var victory: String? = null
        var victorySet: Boolean = false
        var wet: String? = null
        var wetSet: Boolean = false
        var zazen: Long? = null
        // Bit mask for the defaults constructor, where a set bit tells it to use that parameter's
        // default. It starts at -1 (all bits set). Reading name clears bit 1, and reading
        // paramValue clears bit 2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "mushroom", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                1 -> {
                    paramValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paramValue",
                            "tassel<balance", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                2 -> {
                    adjoin = nullableStringAdapter.fromJson(reader)
                    adjoinSet = true
                }
                // This property sits outside the constructor but is non-null, so a JSON null
                // throws here instead of being stored, unlike the nullable keys next to it.
                3 -> androidVersion = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("androidVersion", "inaction|androidVersion", reader)
                4 -> {
                    avocado = nullableStringAdapter.fromJson(reader)
                    avocadoSet = true
                }
                5 -> {
                    baird = nullableStringAdapter.fromJson(reader)
                    bairdSet = true
                }
                6 -> balanceAnalysis2 = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("balanceAnalysis2", "inaction|balance_analysis2",
                                reader)
                7 -> balanceGoAway1 = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("balanceGoAway1", "inaction|balance_go_away1",
                                reader)
                8 -> {
                    bar = nullableStringAdapter.fromJson(reader)
                    barSet = true
                }
                9 -> {
                    carney = nullableStringAdapter.fromJson(reader)
                    carneySet = true
                }
                10 -> device = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("device", "inaction|device", reader)
                11 -> {
                    egghead = nullableStringAdapter.fromJson(reader)
                    eggheadSet = true
                }
                12 -> {
                    elan = nullableLongAdapter.fromJson(reader)
                    elanSet = true
                }
                13 -> {
                    happen = nullableStringAdapter.fromJson(reader)
                    happenSet = true
                }
                14 -> {
                    fragment = nullableStringAdapter.fromJson(reader)
                    fragmentSet = true
                }
                15 -> {
                    loaf = nullableStringAdapter.fromJson(reader)
                    loafSet = true
                }
                16 -> {
                    pawn = nullableStringAdapter.fromJson(reader)
                    pawnSet = true
                }
                17 -> plushy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plushy",
                        "plushy", reader)
                18 -> {
                    quirky = nullableIntAdapter.fromJson(reader)
                    quirkySet = true
                }
                19 -> {
                    sordid = nullableStringAdapter.fromJson(reader)
                    sordidSet = true
                }
                20 -> {
                    spunk = nullableStringAdapter.fromJson(reader)
                    spunkSet = true
                }
                21 -> {
                    suit = nullableStringAdapter.fromJson(reader)
                    suitSet = true
                }
                22 -> terre = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terre",
                        "terre", reader)
                23 -> {
                    victory = nullableStringAdapter.fromJson(reader)
                    victorySet = true
                }
                24 -> {
                    wet = nullableStringAdapter.fromJson(reader)
                    wetSet = true
                }
                25 -> zazen = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zazen",
                        "zazen", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well as the name, so the next pass of the loop
                    // starts at a name instead of reading the value as a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, which happens only when both name and
        // paramValue were read. For example, with only "mushroom" present the mask is 0xfffffffd,
        // which differs, so the reflective branch runs and paramValue gets its default.
        return if (mask0 == 0xfffffff9.toInt()) {
            // All parameters of the non-default constructor are not-null.
            TrackParam(name = name as String, paramValue = paramValue as String).apply {
                // Properties are assigned after construction, so each one keeps the value the
                // constructor gave it unless its key appeared. This block is repeated in the else
                // branch, and the two copies must be changed together.
                this.adjoin = if (adjoinSet) adjoin else this.adjoin
                this.androidVersion = androidVersion ?: this.androidVersion
                this.avocado = if (avocadoSet) avocado else this.avocado
                this.baird = if (bairdSet) baird else this.baird
                this.balanceAnalysis2 = balanceAnalysis2 ?: this.balanceAnalysis2
                this.balanceGoAway1 = balanceGoAway1 ?: this.balanceGoAway1
                this.bar = if (barSet) bar else this.bar
                this.carney = if (carneySet) carney else this.carney
                this.device = device ?: this.device
                this.egghead = if (eggheadSet) egghead else this.egghead
                this.elan = if (elanSet) elan else this.elan
                this.happen = if (happenSet) happen else this.happen
                this.fragment = if (fragmentSet) fragment else this.fragment
                this.loaf = if (loafSet) loaf else this.loaf
                this.pawn = if (pawnSet) pawn else this.pawn
                this.plushy = plushy ?: this.plushy
                this.quirky = if (quirkySet) quirky else this.quirky
                this.sordid = if (sordidSet) sordid else this.sordid
                this.spunk = if (spunkSet) spunk else this.spunk
                this.suit = if (suitSet) suit else this.suit
                this.terre = terre ?: this.terre
                this.victory = if (victorySet) victory else this.victory
                this.wet = if (wetSet) wet else this.wet
                this.zazen = zazen ?: this.zazen
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<TrackParam> =
                this.constructorRef ?: TrackParam::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The first String argument is null, and bit 0 of the mask is never cleared, so that
            // parameter always takes its default. name or paramValue may also be null here, and
            // their still-set bits select defaults for them. With no keys at all, mask0 stays -1
            // and every parameter is defaulted.
            localConstructor.newInstance(null, name, paramValue, mask0, null).apply {
                this.adjoin = if (adjoinSet) adjoin else this.adjoin
                this.androidVersion = androidVersion ?: this.androidVersion
                this.avocado = if (avocadoSet) avocado else this.avocado
                this.baird = if (bairdSet) baird else this.baird
                this.balanceAnalysis2 = balanceAnalysis2 ?: this.balanceAnalysis2
                this.balanceGoAway1 = balanceGoAway1 ?: this.balanceGoAway1
                this.bar = if (barSet) bar else this.bar
                this.carney = if (carneySet) carney else this.carney
                this.device = device ?: this.device
                this.egghead = if (eggheadSet) egghead else this.egghead
                this.elan = if (elanSet) elan else this.elan
                this.happen = if (happenSet) happen else this.happen
                this.fragment = if (fragmentSet) fragment else this.fragment
                this.loaf = if (loafSet) loaf else this.loaf
                this.pawn = if (pawnSet) pawn else this.pawn
                this.plushy = plushy ?: this.plushy
                this.quirky = if (quirkySet) quirky else this.quirky
                this.sordid = if (sordidSet) sordid else this.sordid
                this.spunk = if (spunkSet) spunk else this.spunk
                this.suit = if (suitSet) suit else this.suit
                this.terre = terre ?: this.terre
                this.victory = if (victorySet) victory else this.victory
                this.wet = if (wetSet) wet else this.wet
                this.zazen = zazen ?: this.zazen
            }
        }
    }

    /**
     * Writes every property, including the nullable ones, in options-table order, so the output
     * keys match what fromJson reads. A null TrackParam is rejected, and wrapping the adapter with
     * nullSafe() is how to write null.
     */
    override fun toJson(writer: JsonWriter, value: TrackParam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mushroom")
        stringAdapter.toJson(writer, value.name)
        writer.name("tassel<balance")
        stringAdapter.toJson(writer, value.paramValue)
        writer.name("adjoin")
        nullableStringAdapter.toJson(writer, value.adjoin)
        writer.name("inaction|androidVersion")
        stringAdapter.toJson(writer, value.androidVersion)
        writer.name("avocado")
        nullableStringAdapter.toJson(writer, value.avocado)
        writer.name("baird")
        nullableStringAdapter.toJson(writer, value.baird)
        writer.name("inaction|balance_analysis2")
        intAdapter.toJson(writer, value.balanceAnalysis2)
        writer.name("inaction|balance_go_away1")
        booleanAdapter.toJson(writer, value.balanceGoAway1)
        writer.name("bar")
        nullableStringAdapter.toJson(writer, value.bar)
        writer.name("carney")
        nullableStringAdapter.toJson(writer, value.carney)
        writer.name("inaction|device")
        stringAdapter.toJson(writer, value.device)
        writer.name("egghead")
        nullableStringAdapter.toJson(writer, value.egghead)
        writer.name("elan")
        nullableLongAdapter.toJson(writer, value.elan)
        writer.name("happen")
        nullableStringAdapter.toJson(writer, value.happen)
        writer.name("fragment")
        nullableStringAdapter.toJson(writer, value.fragment)
        writer.name("loaf")
        nullableStringAdapter.toJson(writer, value.loaf)
        writer.name("pawn")
        nullableStringAdapter.toJson(writer, value.pawn)
        writer.name("plushy")
        stringAdapter.toJson(writer, value.plushy)
        writer.name("quirky")
        nullableIntAdapter.toJson(writer, value.quirky)
        writer.name("sordid")
        nullableStringAdapter.toJson(writer, value.sordid)
        writer.name("spunk")
        nullableStringAdapter.toJson(writer, value.spunk)
        writer.name("suit")
        nullableStringAdapter.toJson(writer, value.suit)
        writer.name("terre")
        stringAdapter.toJson(writer, value.terre)
        writer.name("victory")
        nullableStringAdapter.toJson(writer, value.victory)
        writer.name("wet")
        nullableStringAdapter.toJson(writer, value.wet)
        writer.name("zazen")
        longAdapter.toJson(writer, value.zazen)
        writer.endObject()
    }

    /**
     * Returns a fixed label for debugging and error messages; 32 is only the builder's initial
     * capacity.
     */
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("TrackParam").append(')')
        }
}

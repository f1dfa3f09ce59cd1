/*
 * Converts AdImpressionRevenue objects to and from JSON with Moshi, under the JSON key names
 * listed in the options table. Writing emits all 29 keys in a fixed order. Reading matches each
 * key to its table index and keeps two bit masks: one for the five constructor arguments and one
 * for which nullable body properties were present. Those masks decide whether the plain
 * constructor or a reflective defaults constructor builds the object, and which defaults the JSON
 * then overwrites.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Holds one delegate adapter per value type, all taken from the supplied Moshi instance at
 * construction, plus a lazily found constructor; the object keeps no state from one read to the
 * next.
 */
internal class AdImpressionRevenueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdImpressionRevenue>() {
    /**
     * The position of each key here is the index selectName returns in fromJson, so reordering
     * this list means renumbering every when branch to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mushroom", "tassel<value",
            "tassel<currency", "tassel<precisionType", "tassel<adNetwork", "adjoin",
            "inaction|androidVersion", "avocado", "baird", "inaction|balance_analysis2",
            "inaction|balance_go_away1", "bar", "carney", "inaction|device", "egghead", "elan",
            "happen", "fragment", "loaf", "pawn", "plushy", "quirky", "sordid", "spunk", "suit",
            "terre", "victory", "wet", "zazen")

    /**
     * The third argument is only the property name Moshi uses when it reports an error while
     * creating this adapter; it does not limit which properties the adapter is used for.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "value")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "adjoin")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "balanceAnalysis2")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "balanceGoAway1")

    /**
     * javaObjectType asks for the boxed Long so that JSON null can be read as a Kotlin null,
     * unlike longAdapter below, which uses the primitive type.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "elan")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "quirky")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "zazen")

    /**
     * Starts empty and is filled on the first read that lacks a constructor argument; volatile so
     * other threads see the stored value, and a race at worst repeats the reflective lookup.
     */
    @Volatile
    private var constructorCache: Constructor<AdImpressionRevenue>? = null

    /**
     * Writes every property on every call, nullable or not, so the key order of the output always
     * follows this sequence rather than the order the JSON was read in.
     */
    override fun toJson(writer: JsonWriter,
            value: AdImpressionRevenue?) {
        // A null top-level value is rejected here instead of being written as JSON null; callers
        // that need null must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mushroom")
        stringAdapter.toJson(writer, value.name)
        writer.name("tassel<value")
        doubleAdapter.toJson(writer, value.value)
        writer.name("tassel<currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("tassel<precisionType")
        stringAdapter.toJson(writer, value.precisionType)
        writer.name("tassel<adNetwork")
        stringAdapter.toJson(writer, value.adNetwork)
        writer.name("adjoin")
        // A null property goes through the nullable adapter as JSON null, and the writer's
        // serializeNulls setting decides whether the key appears at all.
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
     * Rejects explicit nulls for non-null properties, skips unknown keys, and lets a repeated key
     * overwrite the earlier value because each branch simply reassigns.
     */
    override fun fromJson(
        reader: JsonReader
    ): AdImpressionRevenue {
        var name: String? = null
        // Starting at 0.0 instead of null means value is never null on either construction path;
        // whether the key was seen is tracked only by its mask bit.
        var value: Double? = 0.0
        var currency: String? = null
        var precisionType: String? = null
        var adNetwork: String? = null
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
        var spunk: String? = null
        var suit: String? = null
        var terre: String? = null
        var victory: String? = null
        var wet: String? = null
        var zazen: Long? = null
         // Each set bit marks a constructor argument that still needs its default, and reading a
         // key clears that bit. Bits 1 to 5 belong to name, value, currency, precisionType and
         // adNetwork, and bit 0 is never cleared.
         var mask0 = -1
        // Each set bit records that a nullable body property was present, even as JSON null, so
        // that an explicit null can overwrite a non-null default while a missing key leaves the
        // default alone.
        var mask1 = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The field and the JSON key both appear in the error so a failure can be
                    // traced back to the input.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "mushroom", reader)
                    // 0xfffffffd has only bit 1 clear, so this ANDs away the name bit and leaves
                    // all the others unchanged.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                1 -> {
                    value = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("value__", "tassel<value", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                2 -> {
                    currency = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("currency", "tassel<currency", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                3 -> {
                    precisionType = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("precisionType", "tassel<precisionType", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                4 -> {
                    adNetwork = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("adNetwork", "tassel<adNetwork", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                5 -> {
                    // A null here is accepted and stored, and the mask1 bit set below is what
                    // later tells it apart from a key that never appeared.
                    adjoin = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x1
                }
                // Non-null body properties need no mask bit: a null value throws here, and a
                // missing key leaves the variable null, which the elvis assignments below turn
                // into "keep the default".
                6 -> androidVersion = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("androidVersion", "inaction|androidVersion", reader)
                7 -> {
                    avocado = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x4
                }
                8 -> {
                    baird = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x8
                }
                9 -> balanceAnalysis2 = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("balanceAnalysis2", "inaction|balance_analysis2",
                reader)
                10 -> balanceGoAway1 = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("balanceGoAway1", "inaction|balance_go_away1",
                reader)
                11 -> {
                    bar = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x20
                }
                12 -> {
                    carney = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x40
                }
                13 -> device = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("device", "inaction|device", reader)
                14 -> {
                    egghead = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x100
                }
                15 -> {
                    elan = nullableLongAdapter.fromJson(reader)
                    mask1 = mask1 or 0x200
                }
                16 -> {
                    happen = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x400
                }
                17 -> {
                    fragment = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x800
                }
                18 -> {
                    loaf = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x1000
                }
                19 -> {
                    pawn = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x2000
                }
                20 -> plushy = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("plushy", "plushy", reader)
                21 -> {
                    quirky = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 or 0x8000
                }
                22 -> {
                    sordid = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x10000
                }
                23 -> {
                    spunk = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x20000
                }
                24 -> {
                    suit = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x40000
                }
                25 -> terre = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("terre", "terre", reader)
                26 -> {
                    victory = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x100000
                }
                27 -> {
                    wet = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x200000
                }
                28 -> zazen = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("zazen", "zazen", reader)
                -1 -> {
                    // An unknown key (index -1) is consumed together with its value so the reader
                    // stays in step for the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Construction happens only after the whole object is read, because the constructor
        // arguments may arrive in any order.
        reader.endObject()
            // The value 0xffffffc1 is all bits set except bits 1 to 5, so it matches only when all
            // five constructor keys were read, and then the non-null assertions cannot fail. For
            // example, a missing "tassel<currency" key leaves bit 3 set, mask0 becomes 0xffffffc9,
            // and the else branch runs.
            val result =
                if (mask0 == 0xffffffc1.toInt()) {
                    AdImpressionRevenue(
                        name = name!!,
                        value = value!!,
                        currency = currency!!,
                        precisionType = precisionType!!,
                        adNetwork = adNetwork!!
                    )
                } else {
                    // The signature is six reference parameters, an int mask and a
                    // DefaultConstructorMarker, which is the form Kotlin gives its defaults
                    // constructor; the lookup runs once and is then cached.
                    val localConstructor: Constructor<AdImpressionRevenue> = this.constructorCache
                        ?: AdImpressionRevenue::class.java.getDeclaredConstructor(String::class.java,
                                String::class.java, Double::class.java, String::class.java, String::class.java,
                                String::class.java, Int::class.javaPrimitiveType,
                                DefaultConstructorMarker::class.java).also { this.constructorCache = it }
                    // Position 0 gets null while bit 0 of mask0 stays set, so the constructor
                    // fills that parameter with its own default. Missing values among the other
                    // five also arrive as null, with their mask bits asking for defaults.
                    localConstructor.newInstance(
                            null,
                            name,
                            value,
                            currency,
                            precisionType,
                            adNetwork,
                            mask0,
                            null
                    )
                }
            // Body properties are assigned after construction, so their defaults from the class
            // are already in place and are replaced only when the JSON supplied them.
            if (mask1 and 0x1 != 0) {
                result.adjoin = adjoin
            }
            // A missing key leaves the local null, and the elvis then writes the object's current
            // value back, so the default survives unchanged.
            result.androidVersion = androidVersion ?: result.androidVersion
            if (mask1 and 0x4 != 0) {
                result.avocado = avocado
            }
            if (mask1 and 0x8 != 0) {
                result.baird = baird
            }
            result.balanceAnalysis2 = balanceAnalysis2 ?: result.balanceAnalysis2
            result.balanceGoAway1 = balanceGoAway1 ?: result.balanceGoAway1
            if (mask1 and 0x20 != 0) {
                result.bar = bar
            }
            if (mask1 and 0x40 != 0) {
                result.carney = carney
            }
            result.device = device ?: result.device
            if (mask1 and 0x100 != 0) {
                result.egghead = egghead
            }
            if (mask1 and 0x200 != 0) {
                result.elan = elan
            }
            if (mask1 and 0x400 != 0) {
                result.happen = happen
            }
            if (mask1 and 0x800 != 0) {
                result.fragment = fragment
            }
            if (mask1 and 0x1000 != 0) {
                result.loaf = loaf
            }
            if (mask1 and 0x2000 != 0) {
                result.pawn = pawn
            }
            result.plushy = plushy ?: result.plushy
            if (mask1 and 0x8000 != 0) {
                result.quirky = quirky
            }
            if (mask1 and 0x10000 != 0) {
                result.sordid = sordid
            }
            if (mask1 and 0x20000 != 0) {
                result.spunk = spunk
            }
            if (mask1 and 0x40000 != 0) {
                result.suit = suit
            }
            result.terre = terre ?: result.terre
            if (mask1 and 0x100000 != 0) {
                result.victory = victory
            }
            if (mask1 and 0x200000 != 0) {
                result.wet = wet
            }
            result.zazen = zazen ?: result.zazen
            // By this point the result holds every constructor value and every body property
            // either taken from the JSON or left at its default.
            return result
    }

    /**
     * The capacity 41 is the exact length: 21 characters for "GeneratedJsonAdapter(", 19 for
     * "AdImpressionRevenue" and 1 for ")".
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("AdImpressionRevenue").append(')') }
}

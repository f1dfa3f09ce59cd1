/*
 * Converts Session to and from a JSON object of 25 keys, most of which differ from the property
 * names they hold. For example "avocado" holds bhi and "wet" holds qemu, and four keys carry a
 * literal "inaction|" prefix. fromJson decodes each matched key into a local using one of eight
 * adapters obtained from Moshi at construction, then builds Session() and overwrites only the
 * properties whose keys appeared. toJson always emits all 25 keys in the order of options.
 * Renaming a key means editing options, the matching when branch and the name in toJson together.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionJsonAdapter(moshi: Moshi) : JsonAdapter<Session>() {

    /**
     * Positions matter, because selectName returns the index: 2 is "inaction|androidVersion" and
     * 24 is "zazen". The pipe is part of the key text and is matched literally, so the input must
     * contain "inaction|device", not "device".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "infest", "adjoin",
        "inaction|androidVersion", "avocado", "baird",
        "inaction|balance_analysis2",
        "inaction|balance_go_away1", "bar", "carney", "inaction|device", "egghead",
        "elan", "happen", "fragment", "loaf", "pawn", "plushy", "quirky",
        "sordid", "spunk", "suit", "terre", "victory", "wet", "zazen"
    )

    /**
     * Decodes the nested "infest" object. Session1's only property is marked ignored in its
     * declaration, so it takes no part in that object's JSON.
     */
    private val st1Adapter: JsonAdapter<Session.Session1> = moshi.adapter(
        Session.Session1::class.java,
        emptySet(), "infest"
    )

    /**
     * Nullable String adapter reused by every optional string key from "adjoin" to "wet". A JSON
     * null comes back as null and is still stored, because the matching Set flag is raised.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,emptySet(),"adjoin")

    /**
     * Comes from the same String lookup as stringAdapter but is typed non-null. For
     * androidVersion, device, plushy and terre, the explicit checks in fromJson turn a decoded
     * null into a JsonDataException.
     */
    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,emptySet(),"androidVersion")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),"balanceAnalysis2"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "balanceGoAway1"
    )

    /**
     * Boxed Long adapter, unlike longAdapter below. fromJson stores whatever elan decodes to
     * without a null check, while zazen, read through longAdapter, is checked and rejects null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(), "elan"
    )

    /**
     * Same pattern for quirky: it is tracked with quirkySet rather than guarded by a null check.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "quirky"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(), "zazen"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Session)"
    }

    /**
     * Locals carry the name of the property they feed, not of the JSON key (bhi for "avocado",
     * coax for "bar"). When tracing a key, follow the when index rather than the name.
     */
    override fun fromJson(reader: JsonReader): Session {
        reader.beginObject()
        // Non-null properties use a plain nullable local, where null means "not seen". Nullable
        // ones pair the local with a Set flag, so an explicit JSON null can still overwrite the
        // default.
        var infest: Session.Session1? = null
        var adjoin: String? = null
        var adjoinSet = false
        var androidVersion: String? = null
        var bhi: String? = null
        var bhiSet = false
        var bug: String? = null
        var bugSet = false
        var balanceAnalysis2: Int? = null
        var balanceGoAway1: Boolean? = null
        var coax: String? = null
        var coaxSet = false
        var wrap: String? = null
        var wrapSet = false
        var device: String? = null
        var connect: String? = null
        var connectSet = false
        var elan: Long? = null
        var elanSet = false
        var exe: String? = null
        var exeSet = false
        var fury: String? = null
        var furySet = false
        var fy: String? = null
        var fySet = false
        var ga: String? = null
        var gaSet = false
        var plushy: String? = null
        var quirky: Int? = null
        var quirkySet = false
        var ganymede: String? = null
        var ganymedeSet = false
        var neptune: String? = null
        var neptuneSet = false
        var pol: String? = null
        var polSet = false
        var terre: String? = null
        var pun: String? = null
        var punSet = false
        var qemu: String? = null
        var qemuSet = false
        var zazen: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "infest" is rejected. An absent "infest" keeps the Session1()
                // created by the property initializer.
                0 -> {
                    infest = st1Adapter.fromJson(reader)
                    if (infest == null) {
                        throw Util.unexpectedNull("infest", "infest", reader)
                    }
                }

                1 -> {
                    adjoin = stringAdapter.fromJson(reader)
                    adjoinSet = true
                }

                // "inaction|androidVersion" must hold a non-null string; null raises a
                // JsonDataException naming androidVersion and the full prefixed key.
                2 -> {
                    androidVersion = nonNullStringAdapter.fromJson(
                        reader
                    )
                    if (androidVersion == null) {
                        throw Util.unexpectedNull(
                            "androidVersion", "inaction|androidVersion",
                            reader
                        )
                    }
                }

                3 -> {
                    bhi = stringAdapter.fromJson(reader)
                    bhiSet = true
                }

                4 -> {
                    bug = stringAdapter.fromJson(
                        reader
                    )
                    bugSet = true
                }

                5 -> {
                    balanceAnalysis2 = intAdapter.fromJson(reader)
                    if (balanceAnalysis2 == null) {
                        throw Util.unexpectedNull(
                            "balanceAnalysis2", "inaction|balance_analysis2",
                            reader
                        )
                    }
                }

                6 -> {
                    balanceGoAway1 = booleanAdapter.fromJson(
                        reader
                    )
                    if (balanceGoAway1 == null) {
                        throw Util.unexpectedNull(
                            "balanceGoAway1", "inaction|balance_go_away1",
                            reader
                        )
                    }
                }

                7 -> {
                    coax = stringAdapter.fromJson(reader)
                    coaxSet = true
                }

                8 -> {
                    wrap = stringAdapter.fromJson(reader)
                    wrapSet = true
                }

                9 -> {
                    device = nonNullStringAdapter.fromJson(
                        reader
                    )
                    if (device == null) {
                        throw Util.unexpectedNull(
                            "device", "inaction|device", reader
                        )
                    }
                }

                10 -> {
                    connect = stringAdapter.fromJson(
                        reader
                    )
                    connectSet = true
                }

                11 -> {
                    // elanSet is raised even when the value is null, so {"elan": null} sets elan
                    // to null instead of keeping its default.
                    elan = nullableLongAdapter.fromJson(reader)
                    elanSet = true
                }

                12 -> {
                    exe = stringAdapter.fromJson(reader)
                    exeSet = true
                }

                13 -> {
                    fury = stringAdapter.fromJson(
                        reader
                    )
                    furySet = true
                }

                14 -> {
                    fy = stringAdapter.fromJson(
                        reader
                    )
                    fySet = true
                }

                15 -> {
                    ga = stringAdapter.fromJson(reader)
                    gaSet = true
                }

                16 -> {
                    plushy = nonNullStringAdapter.fromJson(
                        reader
                    )
                    if (plushy == null) {
                        throw Util.unexpectedNull("plushy", "plushy", reader)
                    }
                }

                17 -> {
                    quirky = nullableIntAdapter.fromJson(reader)
                    quirkySet = true
                }

                18 -> {
                    ganymede = stringAdapter.fromJson(
                        reader
                    )
                    ganymedeSet = true
                }

                19 -> {
                    neptune = stringAdapter.fromJson(
                        reader
                    )
                    neptuneSet = true
                }

                20 -> {
                    pol = stringAdapter.fromJson(
                        reader
                    )
                    polSet = true
                }

                21 -> {
                    terre = nonNullStringAdapter.fromJson(
                        reader
                    )
                    if (terre == null) {
                        throw Util.unexpectedNull("terre", "terre", reader)
                    }
                }
                22 -> {
                    pun = stringAdapter.fromJson(
                        reader
                    )
                    punSet = true
                }
                23 -> {
                    qemu = stringAdapter.fromJson(
                        reader
                    )
                    qemuSet = true
                }
                // zazen is a required number read through the primitive adapter; a JSON null is
                // reported against both the property and the key "zazen".
                24 -> {
                    zazen = longAdapter.fromJson(
                        reader
                    )
                    if (zazen == null) {
                        throw Util.unexpectedNull("zazen", "zazen", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped with their whole value, so they are lost rather
                    // than mapped. This includes an unprefixed "device" or "androidVersion".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Session() runs with fixer defaulted to "", and every property not assigned below keeps
        // its initializer value. Example: input {"zazen": 5} yields a Session whose only changed
        // property is zazen, now 5.
        val result = Session()
        // Non-null checks cover the required keys, since null there already threw above; Set flags
        // cover the optional ones.
        if (infest != null) {
            result.infest = infest
        }
        if (adjoinSet) {
            result.adjoin = adjoin
        }
        if (androidVersion != null) {
            result.androidVersion = androidVersion
        }
        if (bhiSet) {
            result.bhi = bhi
        }
        if (bugSet) {
            result.bug = bug
        }
        if (balanceAnalysis2 != null) {
            result.balanceAnalysis2 = balanceAnalysis2
        }
        if (balanceGoAway1 != null) {
            result.balanceGoAway1 = balanceGoAway1
        }
        if (coaxSet) {
            result.coax = coax
        }
        if (wrapSet) {
            result.wrap = wrap
        }
        if (device != null) {
            result.device = device
        }
        if (connectSet) {
            result.connect = connect
        }
        if (elanSet) {
            result.elan = elan
        }
        if (exeSet) {
            result.exe = exe
        }
        if (furySet) {
            result.fury = fury
        }
        if (fySet) {
            result.fy = fy
        }
        if (gaSet) {
            result.ga = ga
        }
        if (plushy != null) {
            result.plushy = plushy
        }
        if (quirkySet) {
            result.quirky = quirky
        }
        if (ganymedeSet) {
            result.ganymede = ganymede
        }
        if (neptuneSet) {
            result.neptune = neptune
        }
        if (polSet) {
            result.pol = pol
        }
        if (terre != null) {
            result.terre = terre
        }
        if (punSet) {
            result.pun = pun
        }
        if (qemuSet) {
            result.qemu= qemu
        }
        if (zazen != null) {
            result.zazen = zazen
        }

        return result
    }

    /**
     * Emits all 25 keys every time in the order of options, including optional ones whose value is
     * null. A null Session is refused, so nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Session?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The nested Session1 is written through st1Adapter, so its shape follows that adapter.
        writer.name("infest")
        st1Adapter.toJson(writer, value.infest)
        writer.name("adjoin")
        stringAdapter.toJson(writer, value.adjoin)
        // Output reuses the prefixed key, so fromJson matches what toJson writes here.
        writer.name("inaction|androidVersion")
        nonNullStringAdapter.toJson(writer, value.androidVersion)
        writer.name("avocado")
        stringAdapter.toJson(writer, value.bhi)
        writer.name("baird")
        stringAdapter.toJson(writer, value.bug)
        writer.name("inaction|balance_analysis2")
        intAdapter.toJson(writer, value.balanceAnalysis2)
        writer.name("inaction|balance_go_away1")
        booleanAdapter.toJson(writer, value.balanceGoAway1)
        writer.name("bar")
        stringAdapter.toJson(writer, value.coax)
        writer.name("carney")
        stringAdapter.toJson(writer, value.wrap)
        writer.name("inaction|device")
        nonNullStringAdapter.toJson(writer, value.device)
        writer.name("egghead")
        stringAdapter.toJson(writer, value.connect)
        writer.name("elan")
        nullableLongAdapter.toJson(writer, value.elan)
        writer.name("happen")
        stringAdapter.toJson(writer, value.exe)
        writer.name("fragment")
        stringAdapter.toJson(writer, value.fury)
        writer.name("loaf")
        stringAdapter.toJson(writer, value.fy)
        writer.name("pawn")
        stringAdapter.toJson(writer, value.ga)
        writer.name("plushy")
        nonNullStringAdapter.toJson(writer, value.plushy)
        writer.name("quirky")
        nullableIntAdapter.toJson(writer, value.quirky)
        writer.name("sordid")
        stringAdapter.toJson(writer, value.ganymede)
        writer.name("spunk")
        stringAdapter.toJson(writer, value.neptune)
        writer.name("suit")
        stringAdapter.toJson(writer, value.pol)
        writer.name("terre")
        nonNullStringAdapter.toJson(writer, value.terre)
        writer.name("victory")
        stringAdapter.toJson(writer, value.pun)
        writer.name("wet")
        stringAdapter.toJson(writer, value.qemu)
        writer.name("zazen")
        longAdapter.toJson(writer, value.zazen)
        writer.endObject()
    }
}

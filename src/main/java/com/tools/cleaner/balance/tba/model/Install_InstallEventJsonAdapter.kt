/*
 * Converts Install.InstallEvent to and from a JSON object whose keys are unrelated words, for
 * example "xavier" for build and "flounder" for installBeginTimestampSeconds. fromJson matches
 * each key against options and decodes its value with one of three adapters taken from Moshi at
 * construction. It then copies only the values it actually saw onto a new InstallEvent, so absent
 * keys keep the class defaults. toJson walks the same eleven keys in the same order and always
 * writes every one. The options list, the when branches and the names in toJson must change
 * together, because each branch number is a position in options.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Install_InstallEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<Install.InstallEvent>() {
    /**
     * selectName returns the index of the matched key in this list, so 0 is "xavier" (build) and
     * 10 is "influent" (userAgent). Reordering the list reroutes values to other properties unless
     * the when branches are renumbered too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "xavier", "flounder", "membrane",
        "pastel", "endorse", "decode", "mcneil", "bandgap",
        "pray", "hermes", "influent"
    )

    /**
     * Shared by all four string properties. The name argument only feeds Moshi's diagnostics, so
     * reusing this adapter for installVersion, installReferrer and userAgent does not change
     * decoding.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "build")


    /**
     * Shared by the six Long properties; as with stringAdapter, the trailing name is only for
     * diagnostics.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "installBeginTimestampSeconds")

    /**
     * Used only for lat.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "lat"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(Install.InstallEvent)"
    }

    /**
     * The loop only records values, and the copy step after endObject decides which of them
     * override defaults. A key repeated in the input is decoded each time, so the last occurrence
     * wins.
     */
    override fun fromJson(reader: JsonReader): Install.InstallEvent {
        reader.beginObject()
        // Each nullable String property has a companion Set flag, because null alone cannot tell a
        // JSON null from an absent key. Numeric properties need no flag, since a null local there
        // only means the key was absent.
        var build: String? = null
        var buildSet = false
        var installBeginTimestampSeconds: Long? = null
        var installBeginTimestampServerSeconds: Long? = null
        var installFirstSeconds: Long? = null
        var installVersion: String? = null
        var installVersionSet = false
        var lastUpdateSeconds: Long? = null
        var lat: Int? = null
        var referrerClickTimestampSeconds: Long? = null
        var referrerClickTimestampServerSeconds: Long? = null
        var installReferrer: String? = null
        var installReferrerSet = false
        var userAgent: String? = null
        var userAgentSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"xavier": null} sets build to null and buildSet to true, so the
                // result's build becomes null. With {} buildSet stays false and build keeps
                // whatever InstallEvent() starts with.
                0 -> {
                    build = stringAdapter.fromJson(reader)
                    buildSet = true
                }

                1 -> {
                    installBeginTimestampSeconds = longAdapter.fromJson(reader)
                    // A JSON null for a numeric key is rejected with a JsonDataException that
                    // names both the property and the JSON key, here
                    // "installBeginTimestampSeconds" and "flounder".
                    if (installBeginTimestampSeconds == null) {
                        throw Util.unexpectedNull(
                            "installBeginTimestampSeconds", "flounder",
                            reader
                        )
                    }
                }

                2 -> {
                    installBeginTimestampServerSeconds = longAdapter.fromJson(
                        reader
                    )
                    if (installBeginTimestampServerSeconds == null) {
                        throw Util.unexpectedNull(
                            "installBeginTimestampServerSeconds", "membrane",
                            reader
                        )
                    }
                }

                3 -> {
                    installFirstSeconds = longAdapter.fromJson(
                        reader
                    )
                    if (installFirstSeconds == null) {
                        throw Util.unexpectedNull(
                            "installFirstSeconds", "pastel", reader
                        )
                    }
                }

                4 -> {
                    installVersion = stringAdapter.fromJson(
                        reader
                    )
                    installVersionSet = true
                }

                5 -> {
                    lastUpdateSeconds = longAdapter.fromJson(
                        reader
                    )
                    if (lastUpdateSeconds == null) {
                        throw Util.unexpectedNull(
                            "lastUpdateSeconds", "decode", reader
                        )
                    }
                }

                6 -> {
                    lat = intAdapter.fromJson(reader)
                    if (lat == null) {
                        throw Util.unexpectedNull("lat", "mcneil", reader)
                    }
                }

                7 -> {
                    referrerClickTimestampSeconds = longAdapter.fromJson(
                        reader
                    )
                    if (referrerClickTimestampSeconds == null) {
                        throw Util.unexpectedNull(
                            "referrerClickTimestampSeconds", "bandgap", reader
                        )
                    }
                }

                8 -> {
                    referrerClickTimestampServerSeconds = longAdapter.fromJson(
                        reader
                    )
                    if (referrerClickTimestampServerSeconds == null) {
                        throw Util.unexpectedNull(
                            "referrerClickTimestampServerSeconds", "pray", reader
                        )
                    }
                }

                9 -> {
                    installReferrer = stringAdapter.fromJson(
                        reader
                    )
                    installReferrerSet = true
                }

                10 -> {
                    userAgent = stringAdapter.fromJson(reader)
                    userAgentSet = true
                }

                -1 -> {
                    // Keys not in options make selectName return -1. They are discarded together
                    // with their whole value, including nested objects or arrays, so unexpected
                    // fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The no-argument constructor supplies the defaults, and only properties decoded above are
        // overwritten, so an empty object {} yields an event equal to InstallEvent().
        val result = Install.InstallEvent()
        // Copies only when the key was present, so an explicit null replaces the default while a
        // missing key leaves it alone.
        if (buildSet) {
            result.build = build
        }
        if (installBeginTimestampSeconds != null) {
            result.installBeginTimestampSeconds = installBeginTimestampSeconds
        }
        if (installBeginTimestampServerSeconds != null) {
            result.installBeginTimestampServerSeconds = installBeginTimestampServerSeconds
        }
        if (installFirstSeconds != null) {
            result.installFirstSeconds = installFirstSeconds
        }
        if (installVersionSet) {
            result.installVersion = installVersion
        }
        if (lastUpdateSeconds != null) {
            result.lastUpdateSeconds = lastUpdateSeconds
        }
        if (lat != null) {
            result.lat = lat
        }
        if (referrerClickTimestampSeconds != null) {
            result.referrerClickTimestampSeconds = referrerClickTimestampSeconds
        }
        if (referrerClickTimestampServerSeconds != null) {
            result.referrerClickTimestampServerSeconds = referrerClickTimestampServerSeconds
        }
        if (installReferrerSet) {
            result.installReferrer = installReferrer
        }
        if (userAgentSet) {
            result.userAgent = userAgent
        }
        return result
    }

    /**
     * Writes all eleven keys in the fixed order of options, whatever their values. A null event
     * itself is refused, so callers that need nullable events must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Install.InstallEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("xavier")
        stringAdapter.toJson(writer, value.build)
        writer.name("flounder")
        longAdapter.toJson(writer, value.installBeginTimestampSeconds)
        writer.name("membrane")
        longAdapter.toJson(writer, value.installBeginTimestampServerSeconds)
        writer.name("pastel")
        longAdapter.toJson(writer, value.installFirstSeconds)
        writer.name("endorse")
        stringAdapter.toJson(writer, value.installVersion)
        writer.name("decode")
        longAdapter.toJson(writer, value.lastUpdateSeconds)
        writer.name("mcneil")
        intAdapter.toJson(writer, value.lat)
        writer.name("bandgap")
        longAdapter.toJson(writer, value.referrerClickTimestampSeconds)
        writer.name("pray")
        longAdapter.toJson(writer, value.referrerClickTimestampServerSeconds)
        writer.name("hermes")
        stringAdapter.toJson(writer, value.installReferrer)
        writer.name("influent")
        stringAdapter.toJson(writer, value.userAgent)
        writer.endObject()
    }
}

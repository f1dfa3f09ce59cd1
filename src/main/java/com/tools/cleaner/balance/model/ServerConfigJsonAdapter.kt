/*
 * Moshi adapter converting ServerConfig to and from a JSON object keyed password, port, method, ip
 * and displayName. Reading matches each key by index, decodes it with a shared String adapter, and
 * clears one mask bit per field seen. With all five seen the primary constructor is used;
 * otherwise a defaults constructor, found once by reflection and cached, fills the gaps. Writing
 * emits all five keys in a fixed order.
 */
package com.tools.cleaner.balance.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ServerConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerConfig>() {
    /**
     * Index order must match the when branches in fromJson: 0 is password through 4 for
     * displayName.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("password", "port", "method", "ip", "displayName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "pwd")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ServerConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ServerConfig)"

    override fun fromJson(reader: JsonReader): ServerConfig {
        var password: String? = null
        var port: String? = null
        var method: String? = null
        var address: String? = null
        var displayName: String? = null
        // One bit per property still unread; the defaults constructor fills those in.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for keys not in options, so unknown keys and their values are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also {
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a present key throws rather than falling back to the
                    // default.
                    password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pwd", "password", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    port = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("port", "port", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    method = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("method", "method", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    address = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("address", "ip", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    displayName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "displayName", reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // 31.inv() means bits 0 to 4 are all cleared. Example: reading only password and port
        // leaves -1 with bits 0 and 1 cleared, which is -4, so the defaults branch runs.
        return if (mask == 31.inv()) {
            ServerConfig(
                pwd = password as String,
                port = port as String,
                method = method as String,
                address = address as String,
                name = displayName as String
            )
        } else {
            // The synthetic constructor takes the five values, the mask saying which to replace
            // with defaults, and a marker argument passed as null.
            val localConstructor: Constructor<ServerConfig> = this.constructorRef ?:
                    ServerConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(password, port, method, address, displayName, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ServerConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("password")
        this.stringAdapter.toJson(writer, value_.pwd)
        writer.name("port")
        this.stringAdapter.toJson(writer, value_.port)
        writer.name("method")
        this.stringAdapter.toJson(writer, value_.method)
        writer.name("ip")
        this.stringAdapter.toJson(writer, value_.address)
        writer.name("displayName")
        this.stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}

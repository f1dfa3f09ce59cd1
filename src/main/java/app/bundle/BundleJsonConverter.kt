/*
 * Converts the map inside an EffectArguments into a JSONObject by looking up each value's runtime
 * class in the mutable writers table. Each match is handed to its ValueWriter. toJson returns null
 * for a null argument and skips null values. It throws for any class with no writer. Strings are
 * copied as-is, string arrays become JSONArrays, and a JSONArray value is rejected outright.
 */
package app.bundle

import android.os.BaseBundle
import effect.EffectArguments
import org.json.JSONArray
import org.json.JSONObject

object BundleJsonConverter {
    interface ValueWriter {
        fun write(obj: JSONObject, key: String, value: Any)
    }
    /**
     * Keyed by exact Class objects and open for callers to add writers before converting.
     */
    @JvmField
    val writers = hashMapOf<Class<*>, ValueWriter>(
        String::class.java to object : ValueWriter {
            override fun write(obj: JSONObject, key: String, value: Any) {
                obj.put(key, value)
            }
        }, Array<String>::class.java to object : ValueWriter {
            override fun write(obj: JSONObject, key: String, value: Any) {
                val jsonArray = JSONArray()
                (value as Array<String>).forEach { jsonArray.put(it) }
                obj.put(key, jsonArray)
            }
        }, JSONArray::class.java to object : ValueWriter {
            override fun write(obj: JSONObject, key: String, value: Any) {
                throw IllegalArgumentException("JSONArray's are not supported in bundles.")
            }
        })

    @JvmStatic
    fun toJson(bundle: EffectArguments?): JSONObject? {
        if (bundle == null) {
            return null
        }
        val json = JSONObject()
        val map: BaseBundle? = bundle.map
        for (key in map?.keySet() ?: emptySet<String>()) {
            // A null value leaves its key out of the result instead of writing JSON null.
            val value = map?.get(key) ?: continue
            // The lookup matches only the exact class, so a subclass of a registered type still
            // throws.
            val writer = writers.get(value.javaClass)
                ?: throw IllegalArgumentException("Unsupported type: " + value.javaClass)
            writer.write(json, key, value)
        }
        return json
    }
}

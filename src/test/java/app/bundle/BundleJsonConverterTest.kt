/*
 * Robolectric test of BundleJsonConverter.toJson over EffectArguments. String and string-array
 * entries become JSON values, null strings are left out and a null argument gives null. Any other
 * value type throws.
 */
package app.bundle

import android.app.Application
import android.os.Bundle
import effect.EffectArguments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BundleJsonConverterTest {

    @Test
    fun convertsStringsAndStringArraysSkipsNullsAndRejectsOtherTypes() {
        val bundle = Bundle().apply {
            putString("effect", "fire")
            putStringArray("tags", arrayOf("a", "b"))
            // The null string is skipped, which leaves the object with two keys.
            putString("empty", null)
        }
        val json = BundleJsonConverter.toJson(EffectArguments(bundle))!!
        assertEquals(2, json.length())
        assertEquals("fire", json.getString("effect"))
        assertEquals("""["a","b"]""", json.getJSONArray("tags").toString())
        assertNull(BundleJsonConverter.toJson(null))

        // A single Int makes the whole conversion throw, and the message names the boxed class.
        bundle.putInt("count", 3)
        val error = assertThrows(IllegalArgumentException::class.java) { BundleJsonConverter.toJson(EffectArguments(bundle)) }
        assertEquals("Unsupported type: class java.lang.Integer", error.message)
    }
}

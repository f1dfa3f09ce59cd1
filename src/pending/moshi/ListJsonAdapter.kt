package moshi

import java.lang.reflect.Type

import oO000o0.o00oo0o0_2

import ooOoO0o.o0OO0oo0_2
import ooOoO0o.oO00OOOo_2
import ooOoO0o.oO0oOO0O_2
import ooOoO0o.oOOOo000_2
import ooOoO0o.oo000oO_2

/**
 * Wraps the next list adapter so that token 9 is read as an empty list instead of being delegated.
 */
class ListJsonAdapter(val elementAdapter: o0OO0oo0_2<List<*>>) : o0OO0oo0_2<List<*>>() {

    override fun o00o0OO0(writer: oOOOo000_2, value: List<*>?) {
        // Nulls are refused here, so callers needing null support must wrap this adapter.
        if (value == null) error("Wrap JsonAdapter with .nullSafe().")
        elementAdapter.o00o0OO0(writer, value)
    }

    override fun o00oo0o0(reader: oO00OOOo_2): List<*>? {
        return when {
            reader.oO000oo0() == 9 -> {
                // Token 9 is consumed before returning, keeping the reader positioned after it.
                reader.o0OOOo00()
                emptyList<Nothing>()
            }
            else -> elementAdapter.o00oo0o0(reader)
        }
    }

    companion object {
        val FACTORY = object : o0OO0oo0_2.ooOooo0o_2 {
            override fun ooOooo0o(type: Type, annotations: Set<Annotation?>, moshi: oO0oOO0O_2): o0OO0oo0_2<*>? {
                // Annotated list types are left for other factories.
                if (annotations.isNotEmpty()) return null
                if (oo000oO_2.oOOo00O(type) != List::class.java) return null
                // The element type is resolved and passed on, so the next factories are asked
                // about the element type rather than List itself.
                val elementType = o00oo0o0_2.o00o0OO0(o00oo0o0_2.ooOooo0o(type))
                // This factory's position must be known so that only later factories are asked;
                // otherwise it could pick itself again and recurse.
                val index = moshi.ooOooo0o.indexOf(this)
                if (index == -1) throw IllegalArgumentException("Unable to skip past unknown factory $this")
                get(elementType, annotations, moshi, index + 1, moshi.ooOooo0o.size)?.let { adapter ->
                    return ListJsonAdapter(adapter as o0OO0oo0_2<List<*>>)
                }
                // Reaching here means no later factory handled the element type, which is reported
                // instead of returning null.
                throw IllegalArgumentException("No next JsonAdapter for ${o00oo0o0_2.oo0o0o(elementType, annotations)}")
            }

            // Asks the factories after this one, in order, for an adapter.
            private fun get(elementType: Type, annotations: Set<Annotation?>, moshi: oO0oOO0O_2, start: Int, end: Int): o0OO0oo0_2<*>? {
                // The first non-null answer wins, so factory order decides which adapter is used.
                for (i in start until end) {
                    val result = moshi.ooOooo0o[i].ooOooo0o(elementType, annotations, moshi)
                    if (result != null) return result
                }

                return null
            }
        }
    }
}

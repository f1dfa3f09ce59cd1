package moshi

import java.lang.reflect.Type

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/**
 * Wraps the next list adapter so that a JSON null is read as an empty list, not delegated.
 */
class ListJsonAdapter(val delegate: JsonAdapter<List<*>>) : JsonAdapter<List<*>>() {

    override fun toJson(writer: JsonWriter, value: List<*>?) {
        // Nulls are refused here, so callers needing null support must wrap this adapter.
        if (value == null) error("Wrap JsonAdapter with .nullSafe().")
        delegate.toJson(writer, value)
    }

    override fun fromJson(reader: JsonReader): List<*>? {
        return when {
            reader.peek() == JsonReader.Token.NULL -> {
                // The null is consumed before returning, keeping the reader positioned after it.
                reader.skipValue()
                emptyList<Nothing>()
            }
            else -> delegate.fromJson(reader)
        }
    }

    companion object {
        val FACTORY = object : JsonAdapter.Factory {
            override fun create(type: Type, annotations: Set<Annotation?>, moshi: Moshi): JsonAdapter<*>? {
                // Annotated list types are left for other factories.
                if (annotations.isNotEmpty()) return null
                if (Types.getRawType(type) != List::class.java) return null
                // The list type is resolved and passed on, so the next factories are asked for
                // the list adapter this one wraps.
                val listType = Util.removeSubtypeWildcard(Util.canonicalize(type))
                // Only the factories after this one are asked, so it can't pick itself again.
                moshi.nextAdapter<List<*>>(this, listType, annotations)?.let { adapter ->
                    return ListJsonAdapter(adapter)
                }
                // Reaching here means no later factory handled the list type, which is reported
                // instead of returning null.
                throw IllegalArgumentException("No next JsonAdapter for ${Util.typeAnnotatedWithAnnotations(listType, annotations)}")
            }

        }
    }
}

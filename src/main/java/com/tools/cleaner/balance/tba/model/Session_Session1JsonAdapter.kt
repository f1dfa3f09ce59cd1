/*
 * Moshi adapter for Session.Session1, which has no JSON properties. toJson rejects null and writes
 * an empty object. fromJson consumes one object, discards everything in it and returns a new
 * Session1.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Session_Session1JsonAdapter(
  moshi: Moshi
) : JsonAdapter<Session.Session1>() {

  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toJson(writer: JsonWriter, value_: Session.Session1?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()

    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Session.Session1 {
    reader.beginObject()


    while (reader.hasNext()) {
      // options holds no names, so selectName returns -1 for every key, and each name and its
      // value are skipped.
      if (reader.selectName(options) == -1) {
        reader.skipName()
        reader.skipValue()
      }
    }

    reader.endObject()
    return Session.Session1(
    )
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("Session.Session1").append(')')
  }
}

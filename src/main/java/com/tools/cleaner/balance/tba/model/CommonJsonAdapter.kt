/*
 * Converts Common to and from a JSON object, using the key names from its @Json annotations.
 * fromJson accepts keys in any order, matching each one by its index in options, then builds a
 * default Common and overwrites only the properties the JSON supplied. Non-null properties reject
 * a JSON null, while nullable ones use a _set flag so that an explicit null can be told apart from
 * an absent key. toJson writes all 24 keys in a fixed order from the backing fields only; the
 * alias properties are never read.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CommonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Common>() {
  /**
   * selectName returns the position in this list, so the order must match the numbered when
   * branches in fromJson. For example, "fragment" is at index 12 and is stored into ip.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "adjoin",
      "inaction|androidVersion",
      "avocado",
      "baird",
      "inaction|balance_analysis2",
      "inaction|balance_go_away1",
      "bar",
      "carney",
      "inaction|device",
      "egghead",
      "elan",
      "happen",
      "fragment",
      "loaf",
      "pawn",
      "plushy",
      "quirky",
      "sordid",
      "spunk",
      "suit",
      "terre",
      "victory",
      "wet",
      "zazen")

  /**
   * One adapter for each type and nullability is shared by every property of that kind; the
   * trailing name is the property it was first requested for.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "adjoin")

  /**
   * Used for the non-null strings androidVersion, device, plushy and terre, where a JSON null is
   * an error.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "androidVersion")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "balanceAnalysis2")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "balanceGoAway1")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "elan")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "quirky")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "zazen")

  /**
   * 28 is the exact length of "GeneratedJsonAdapter(Common)".
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Common").append(')') }

  /**
   * Every local starts as null. Only nullable properties get a _set flag; for non-null properties,
   * null alone already means the key was absent, because a JSON null there throws.
   */
  override fun fromJson(reader: JsonReader): Common {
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
    var ip: String? = null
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
    var adjoin_set = false
    var avocado_set = false
    var baird_set = false
    var bar_set = false
    var carney_set = false
    var egghead_set = false
    var elan_set = false
    var happen_set = false
    var ip_set = false
    var loaf_set = false
    var pawn_set = false
    var quirky_set = false
    var sordid_set = false
    var spunk_set = false
    var suit_set = false
    var victory_set = false
    var wet_set = false

    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is stored and the flag is set, so the null replaces the
            // constructor default later on.
            adjoin = nullableStringAdapter.fromJson(reader)
            adjoin_set = true
        }
        // A JSON null here throws a JsonDataException that names both the Kotlin property and the
        // JSON key.
        1 -> androidVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("androidVersion", "inaction|androidVersion", reader)
        2 -> {
            avocado = nullableStringAdapter.fromJson(reader)
            avocado_set = true
        }
        3 -> {
            baird = nullableStringAdapter.fromJson(reader)
            baird_set = true
        }
        4 -> balanceAnalysis2 = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("balanceAnalysis2", "inaction|balance_analysis2", reader)
        5 -> balanceGoAway1 = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("balanceGoAway1", "inaction|balance_go_away1", reader)
        6 -> {
            bar = nullableStringAdapter.fromJson(reader)
            bar_set = true
        }
        7 -> {
            carney = nullableStringAdapter.fromJson(reader)
            carney_set = true
        }
        8 -> device = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("device", "inaction|device", reader)
        9 -> {
            egghead = nullableStringAdapter.fromJson(reader)
            egghead_set = true
        }
        10 -> {
            elan = nullableLongAdapter.fromJson(reader)
            elan_set = true
        }
        11 -> {
            happen = nullableStringAdapter.fromJson(reader)
            happen_set = true
        }
        12 -> {
            ip = nullableStringAdapter.fromJson(reader)
            ip_set = true
        }
        13 -> {
            loaf = nullableStringAdapter.fromJson(reader)
            loaf_set = true
        }
        14 -> {
            pawn = nullableStringAdapter.fromJson(reader)
            pawn_set = true
        }
        15 -> plushy = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("plushy", "plushy", reader)
        16 -> {
            quirky = nullableIntAdapter.fromJson(reader)
            quirky_set = true
        }
        17 -> {
            sordid = nullableStringAdapter.fromJson(reader)
            sordid_set = true
        }
        18 -> {
            spunk = nullableStringAdapter.fromJson(reader)
            spunk_set = true
        }
        19 -> {
            suit = nullableStringAdapter.fromJson(reader)
            suit_set = true
        }
        20 -> terre = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("terre", "terre", reader)
        21 -> {
            victory = nullableStringAdapter.fromJson(reader)
            victory_set = true
        }
        22 -> {
            wet = nullableStringAdapter.fromJson(reader)
            wet_set = true
        }
        23 -> zazen = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("zazen", "zazen", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unmatched name must be consumed with its value so that the reader stays positioned
          // on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The no-argument constructor computes all the defaults (device values, a new UUID, the
    // current time, stored settings), and any property missing from the JSON keeps that freshly
    // computed value. A payload without "terre", for example, gets a new random UUID.
    val result = Common()
    if (adjoin_set) {
      result.adjoin = adjoin
    }
    // For non-null properties, an absent key leaves the default in place.
    result.androidVersion = androidVersion ?: result.androidVersion
    if (avocado_set) {
      result.avocado = avocado
    }
    if (baird_set) {
      result.baird = baird
    }
    // If "inaction|balance_analysis2" is absent, the value stays the stored setting, or 5 when no
    // setting is stored.
    result.balanceAnalysis2 = balanceAnalysis2 ?: result.balanceAnalysis2
    result.balanceGoAway1 = balanceGoAway1 ?: result.balanceGoAway1
    if (bar_set) {
      result.bar = bar
    }
    if (carney_set) {
      result.carney = carney
    }
    result.device = device ?: result.device
    if (egghead_set) {
      result.egghead = egghead
    }
    if (elan_set) {
      result.elan = elan
    }
    if (happen_set) {
      result.happen = happen
    }
    if (ip_set) {
      result.ip = ip
    }
    if (loaf_set) {
      result.loaf = loaf
    }
    if (pawn_set) {
      result.pawn = pawn
    }
    result.plushy = plushy ?: result.plushy
    if (quirky_set) {
      result.quirky = quirky
    }
    if (sordid_set) {
      result.sordid = sordid
    }
    if (spunk_set) {
      result.spunk = spunk
    }
    if (suit_set) {
      result.suit = suit
    }
    result.terre = terre ?: result.terre
    if (victory_set) {
      result.victory = victory
    }
    if (wet_set) {
      result.wet = wet
    }
    // zazen was never set from the JSON, so the storage size measured during construction is kept.
    result.zazen = zazen ?: result.zazen
    return result
  }

  /**
   * The adapter refuses a null Common. To allow a null value, call nullSafe() on it.
   */
  override fun toJson(writer: JsonWriter, value_: Common?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this order, whatever the order in which the properties were set.
    // How a null value is written depends on the writer's null handling.
    writer.beginObject()
    writer.name("adjoin")
    nullableStringAdapter.toJson(writer, value_.adjoin)
    writer.name("inaction|androidVersion")
    stringAdapter.toJson(writer, value_.androidVersion)
    writer.name("avocado")
    nullableStringAdapter.toJson(writer, value_.avocado)
    writer.name("baird")
    nullableStringAdapter.toJson(writer, value_.baird)
    writer.name("inaction|balance_analysis2")
    intAdapter.toJson(writer, value_.balanceAnalysis2)
    writer.name("inaction|balance_go_away1")
    booleanAdapter.toJson(writer, value_.balanceGoAway1)
    writer.name("bar")
    nullableStringAdapter.toJson(writer, value_.bar)
    writer.name("carney")
    nullableStringAdapter.toJson(writer, value_.carney)
    writer.name("inaction|device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("egghead")
    nullableStringAdapter.toJson(writer, value_.egghead)
    writer.name("elan")
    nullableLongAdapter.toJson(writer, value_.elan)
    writer.name("happen")
    nullableStringAdapter.toJson(writer, value_.happen)
    // The JSON key "fragment" is written from the ip property, matching the reverse mapping in
    // fromJson.
    writer.name("fragment")
    nullableStringAdapter.toJson(writer, value_.ip)
    writer.name("loaf")
    nullableStringAdapter.toJson(writer, value_.loaf)
    writer.name("pawn")
    nullableStringAdapter.toJson(writer, value_.pawn)
    writer.name("plushy")
    stringAdapter.toJson(writer, value_.plushy)
    writer.name("quirky")
    nullableIntAdapter.toJson(writer, value_.quirky)
    writer.name("sordid")
    nullableStringAdapter.toJson(writer, value_.sordid)
    writer.name("spunk")
    nullableStringAdapter.toJson(writer, value_.spunk)
    writer.name("suit")
    nullableStringAdapter.toJson(writer, value_.suit)
    writer.name("terre")
    stringAdapter.toJson(writer, value_.terre)
    writer.name("victory")
    nullableStringAdapter.toJson(writer, value_.victory)
    writer.name("wet")
    nullableStringAdapter.toJson(writer, value_.wet)
    writer.name("zazen")
    longAdapter.toJson(writer, value_.zazen)
    // The adapter writes no key for getPlatform or for any alias property.
    writer.endObject()
  }
}

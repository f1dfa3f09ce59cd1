/*
 * Converts TotalAdsRevenue001 to and from a JSON object whose keys are the strings in options.
 * Each value goes through a typed Moshi adapter that is created once per adapter instance. toJson
 * writes the three constructor values and then 24 further properties, all under fixed keys and in
 * one order. fromJson reads keys in any order into locals and records in mask0 which of name,
 * value and currency arrived. It then builds the object, either by a direct call or through a
 * reflective defaults constructor, and assigns the remaining properties afterwards. Unknown keys
 * are skipped, and an explicit null for a non-null property throws.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TotalAdsRevenue001JsonAdapter(
  moshi: Moshi
) : JsonAdapter<TotalAdsRevenue001>() {

  /**
   * The order of these keys fixes the indices that selectName returns in fromJson, so 'mushroom'
   * is 0 and 'zazen' is 26. Inserting or reordering a key means renumbering every branch of the
   * when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mushroom",
      "tassel<value", "tassel<currency", "adjoin", "inaction|androidVersion", "avocado",
      "baird", "inaction|balance_analysis2", "inaction|balance_go_away1", "bar", "carney",
      "inaction|device", "egghead", "elan", "happen", "fragment", "loaf", "pawn", "plushy",
      "quirky", "sordid", "spunk", "suit", "terre", "victory", "wet", "zazen")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "value")

  /**
   * Nullable adapters accept and emit JSON null. The non-null adapters are paired in fromJson with
   * Util.unexpectedNull, which turns a null result into an exception.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "adjoin")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "balanceAnalysis2")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "balanceGoAway1")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "elan")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "quirky")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "zazen")

  @Volatile
  private var constructorRef: Constructor<TotalAdsRevenue001>? = null

  override fun toJson(writer: JsonWriter, value_: TotalAdsRevenue001?) {
    // Null is refused here; wrapping this adapter with nullSafe() handles null before this method
    // runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes 27 entries in a fixed order: the three constructor values first, then the rest under
    // their mapped keys, for example referrer under 'avocado'.
    writer.beginObject()
    writer.name("mushroom")
    stringAdapter.toJson(writer, value_.name)
    writer.name("tassel<value")
    doubleAdapter.toJson(writer, value_.value)
    writer.name("tassel<currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("adjoin")
    nullableStringAdapter.toJson(writer, value_.adjoin)
    writer.name("inaction|androidVersion")
    stringAdapter.toJson(writer, value_.androidVersion)
    writer.name("avocado")
    nullableStringAdapter.toJson(writer, value_.referrer)
    writer.name("baird")
    nullableStringAdapter.toJson(writer, value_.packageName)
    writer.name("inaction|balance_analysis2")
    intAdapter.toJson(writer, value_.balanceAnalysis2)
    writer.name("inaction|balance_go_away1")
    booleanAdapter.toJson(writer, value_.balanceGoAway1)
    writer.name("bar")
    nullableStringAdapter.toJson(writer, value_.carrierCode)
    writer.name("carney")
    nullableStringAdapter.toJson(writer, value_.brand)
    writer.name("inaction|device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("egghead")
    nullableStringAdapter.toJson(writer, value_.locale)
    writer.name("elan")
    nullableLongAdapter.toJson(writer, value_.elan)
    writer.name("happen")
    nullableStringAdapter.toJson(writer, value_.appVersion)
    writer.name("fragment")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.name("loaf")
    nullableStringAdapter.toJson(writer, value_.manufacturer)
    writer.name("pawn")
    nullableStringAdapter.toJson(writer, value_.model)
    writer.name("plushy")
    stringAdapter.toJson(writer, value_.plushy)
    writer.name("quirky")
    nullableIntAdapter.toJson(writer, value_.quirky)
    writer.name("sordid")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("spunk")
    nullableStringAdapter.toJson(writer, value_.screenDensity)
    writer.name("suit")
    nullableStringAdapter.toJson(writer, value_.osName)
    writer.name("terre")
    stringAdapter.toJson(writer, value_.terre)
    writer.name("victory")
    nullableStringAdapter.toJson(writer, value_.hardware)
    writer.name("wet")
    nullableStringAdapter.toJson(writer, value_.networkType)
    writer.name("zazen")
    longAdapter.toJson(writer, value_.zazen)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): TotalAdsRevenue001 {
    // Each local starts as null (value_ starts as 0.0), meaning the key has not been seen yet.
    // Nullable properties also get a Set flag, because null alone cannot tell an absent key from
    // an explicit JSON null.
    var name: String? = null
    var value_: Double? = 0.0
    var currency: String? = null
    var adjoin: String? = null
    var adjoinSet = false
    var androidVersion: String? = null
    var referrer: String? = null
    var referrerSet = false
    var packageName: String? = null
    var packageNameSet = false
    var balanceAnalysis2: Int? = null
    var balanceGoAway1: Boolean? = null
    var carrierCode: String? = null
    var carrierCodeSet = false
    var brand: String? = null
    var brandSet = false
    var device: String? = null
    var locale: String? = null
    var localeSet = false
    var elan: Long? = null
    var elanSet = false
    var appVersion: String? = null
    var appVersionSet = false
    var deviceId: String? = null
    var deviceIdSet = false
    var manufacturer: String? = null
    var manufacturerSet = false
    var model: String? = null
    var modelSet = false
    var plushy: String? = null
    var quirky: Int? = null
    var quirkySet = false
    var country: String? = null
    var countrySet = false
    var screenDensity: String? = null
    var screenDensitySet = false
    var osName: String? = null
    var osNameSet = false
    var terre: String? = null
    var hardware: String? = null
    var hardwareSet = false
    var networkType: String? = null
    var networkTypeSet = false
    var zazen: Long? = null
    // mask0 records which constructor parameters must use their default. Bit 0 is baseValue, and
    // bits 1 to 3 are name, value and currency. Starting at -1 sets every bit, so every parameter
    // begins as defaulted.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key that is not listed there.
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "mushroom", reader)
          // Clears bit 1 (0xfffffffd is ~2), so the constructor keeps the parsed name instead of
          // its default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        1 -> {
          value_ = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
              "tassel<value", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        2 -> {
          currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
              "tassel<currency", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        3 -> {
          adjoin = nullableStringAdapter.fromJson(reader)
          adjoinSet = true
        }
        // androidVersion is not a constructor parameter, so it has no mask bit. An absent key
        // leaves the local null, and only an explicit JSON null throws.
        4 -> androidVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidVersion",
            "inaction|androidVersion", reader)
        5 -> {
          referrer = nullableStringAdapter.fromJson(reader)
          referrerSet = true
        }
        6 -> {
          packageName = nullableStringAdapter.fromJson(reader)
          packageNameSet = true
        }
        7 -> balanceAnalysis2 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balanceAnalysis2",
            "inaction|balance_analysis2", reader)
        8 -> balanceGoAway1 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balanceGoAway1",
            "inaction|balance_go_away1", reader)
        9 -> {
          carrierCode = nullableStringAdapter.fromJson(reader)
          carrierCodeSet = true
        }
        10 -> {
          brand = nullableStringAdapter.fromJson(reader)
          brandSet = true
        }
        11 -> device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
            "inaction|device", reader)
        12 -> {
          locale = nullableStringAdapter.fromJson(reader)
          localeSet = true
        }
        13 -> {
          elan = nullableLongAdapter.fromJson(reader)
          elanSet = true
        }
        14 -> {
          appVersion = nullableStringAdapter.fromJson(reader)
          appVersionSet = true
        }
        15 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          deviceIdSet = true
        }
        16 -> {
          manufacturer = nullableStringAdapter.fromJson(reader)
          manufacturerSet = true
        }
        17 -> {
          model = nullableStringAdapter.fromJson(reader)
          modelSet = true
        }
        18 -> plushy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plushy",
            "plushy", reader)
        19 -> {
          quirky = nullableIntAdapter.fromJson(reader)
          quirkySet = true
        }
        20 -> {
          country = nullableStringAdapter.fromJson(reader)
          countrySet = true
        }
        21 -> {
          screenDensity = nullableStringAdapter.fromJson(reader)
          screenDensitySet = true
        }
        22 -> {
          osName = nullableStringAdapter.fromJson(reader)
          osNameSet = true
        }
        23 -> terre = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terre",
            "terre", reader)
        24 -> {
          hardware = nullableStringAdapter.fromJson(reader)
          hardwareSet = true
        }
        25 -> {
          networkType = nullableStringAdapter.fromJson(reader)
          networkTypeSet = true
        }
        26 -> zazen = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zazen",
            "zazen", reader)
        -1 -> {
          // Unknown keys are consumed in full, so extra fields in the payload do not break
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This runs after the loop has consumed every entry, and the result is built only after it, so
    // a malformed object fails before any instance is created.
    reader.endObject()

    // name, value and currency were all present, so only the ignored first parameter needs its default
    val result = if (mask0 == 0xfffffff1.toInt()) {
      // Direct call: baseValue is omitted, so its Kotlin default applies. The casts hold because
      // each of the three locals was given a non-null value in the loop.
      TotalAdsRevenue001(
          name = name as String,
          value = value_ as Double,
          currency = currency as String
      )
    } else {
      // Synthetic constructor that takes the four parameters plus the Int mask and a marker. It
      // substitutes the default for every parameter whose mask bit is still set.
      val localConstructor: Constructor<TotalAdsRevenue001> =
          this.constructorRef ?: TotalAdsRevenue001::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              Double::class.java,
              String::class.java,
              Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Example: JSON with only 'tassel<value' gives mask0 = -1 & ~4 = 0xfffffffb. So baseValue,
      // name and currency take their defaults, and the null arguments passed for them are ignored.
      localConstructor.newInstance(
          null,
          name,
          value_,
          currency,
          mask0,
          null
      )
    }
    // Properties outside the constructor are set after construction. A Set flag means the key was
    // present, so even an explicit JSON null overwrites the object's own value.
    if (adjoinSet) {
      result.adjoin = adjoin
    }
    // Non-null properties use ?: instead, so a missing key leaves the value the object already
    // holds. For example, with no 'inaction|device' key, result.device stays unchanged.
    result.androidVersion = androidVersion ?: result.androidVersion
    if (referrerSet) {
      result.referrer = referrer
    }
    if (packageNameSet) {
      result.packageName = packageName
    }
    result.balanceAnalysis2 = balanceAnalysis2 ?: result.balanceAnalysis2
    result.balanceGoAway1 = balanceGoAway1 ?: result.balanceGoAway1
    if (carrierCodeSet) {
      result.carrierCode = carrierCode
    }
    if (brandSet) {
      result.brand = brand
    }
    result.device = device ?: result.device
    if (localeSet) {
      result.locale = locale
    }
    // elan is a nullable Long, so a JSON null that is present sets it to null, while an absent key
    // keeps the value the object was built with.
    if (elanSet) {
      result.elan = elan
    }
    if (appVersionSet) {
      result.appVersion = appVersion
    }
    if (deviceIdSet) {
      result.deviceId = deviceId
    }
    if (manufacturerSet) {
      result.manufacturer = manufacturer
    }
    if (modelSet) {
      result.model = model
    }
    result.plushy = plushy ?: result.plushy
    if (quirkySet) {
      result.quirky = quirky
    }
    if (countrySet) {
      result.country = country
    }
    if (screenDensitySet) {
      result.screenDensity = screenDensity
    }
    if (osNameSet) {
      result.osName = osName
    }
    result.terre = terre ?: result.terre
    if (hardwareSet) {
      result.hardware = hardware
    }
    if (networkTypeSet) {
      result.networkType = networkType
    }
    result.zazen = zazen ?: result.zazen
    return result
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("TotalAdsRevenue001").append(')')
  }
}

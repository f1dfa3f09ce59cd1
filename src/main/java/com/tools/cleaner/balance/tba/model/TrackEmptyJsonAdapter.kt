/*
 * Converts TrackEmpty to and from a JSON object whose keys are the strings in options, such as
 * "mushroom" for name and "zazen" for storageMegabytes. fromJson matches each key by its position
 * in options and holds the values in locals. It then builds the object through a constructor and
 * assigns the remaining properties. toJson writes all twenty-five keys in the same order. The
 * per-type adapters are fetched from Moshi once and shared by both directions, and the reflective
 * constructor is cached in constructorRef after its first use.
 */
package com.tools.cleaner.balance.tba.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrackEmptyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackEmpty>() {
  /**
   * Order matters here: selectName returns the position of the matched key, and each branch of the
   * when in fromJson is keyed to that position, so inserting or reordering a key shifts every
   * later branch. Keys with the "inaction|" prefix are matched as whole literal strings.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "mushroom",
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
      "zazen"
  )

  /**
   * Used for properties that must not be null; its fromJson result is still nullable, so each
   * caller turns a JSON null into an error through Util.unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(),
      "name"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(),
      "adjoin"
  )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.java, emptySet(),
      "balanceAnalysis2"
  )

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.java, emptySet(),
      "balanceGoAway1"
  )

  /**
   * javaObjectType requests the boxed Long so JSON null can be read and written, unlike
   * longAdapter, which uses the primitive type.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
      Long::class.javaObjectType, emptySet(),
      "elan"
  )

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
      Int::class.javaObjectType, emptySet(),
      "quirky"
  )

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(
      Long::class.java, emptySet(),
      "zazen"
  )

  @Volatile
  private var constructorRef: Constructor<TrackEmpty>? = null

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("TrackEmpty").append(')')
  }

  /**
   * Reads one JSON object in three phases: hold values by key, create the object, then copy the
   * held values onto it.
   */
  override fun fromJson(reader: JsonReader): TrackEmpty {
    val result: TrackEmpty
    // Bit mask of constructor parameters still to be defaulted: all bits start set, and reading
    // name clears bit 1, since 0xfffffffd is -1 with only bit 1 off.
    var mask0 = -1
    var name: String? = null
    var androidRelease: String? = null
    // Each _set flag records that the key appeared, so an explicit JSON null can be told apart
    // from an absent key and still overwrite the property later.
    var androidRelease_set = false
    var androidVersion: String? = null
    var referrer: String? = null
    var referrer_set = false
    var packageName: String? = null
    var packageName_set = false
    // Non-null properties have no flag: a null local can only mean the key was absent, because a
    // JSON null already threw.
    var balanceAnalysis2: Int? = null
    var balanceGoAway1: Boolean? = null
    var bar: String? = null
    var bar_set = false
    var brand: String? = null
    var brand_set = false
    var vendor: String? = null
    var locale: String? = null
    var locale_set = false
    var timestamp: Long? = null
    var timestamp_set = false
    var appVersion: String? = null
    var appVersion_set = false
    var deviceId: String? = null
    var deviceId_set = false
    var manufacturer: String? = null
    var manufacturer_set = false
    var model: String? = null
    var model_set = false
    var kernel: String? = null
    var timeZoneOffset: Int? = null
    var timeZoneOffset_set = false
    var country: String? = null
    var country_set = false
    var screenDensity: String? = null
    var screenDensity_set = false
    var osName: String? = null
    var osName_set = false
    var uuid: String? = null
    var hardware: String? = null
    var hardware_set = false
    var networkType: String? = null
    var networkType_set = false
    var storageMegabytes: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the matched key in options, or -1 for a key not in the
      // table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both name and value are skipped so the reader stays positioned at the next key.
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("name",
                  "mushroom",
                  reader)
          // Marks the name constructor parameter as present
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        1 -> {
          androidRelease = nullableStringAdapter.fromJson(reader)
          androidRelease_set = true
        }
        // A JSON null here throws instead of being stored; the error carries the property name and
        // JSON key passed in.
        2 -> androidVersion = stringAdapter.fromJson(reader)
                ?:
        throw Util.unexpectedNull("androidVersion",
                    "inaction|androidVersion", reader)
        3 -> {
          referrer = nullableStringAdapter.fromJson(reader)
          referrer_set = true
        }
        4 -> {
          packageName = nullableStringAdapter.fromJson(reader)
          packageName_set = true
        }
        5 -> balanceAnalysis2 = intAdapter.fromJson(reader)
                ?:
        throw Util.unexpectedNull("balanceAnalysis2",
                    "inaction|balance_analysis2", reader)
        6 -> balanceGoAway1 = booleanAdapter.fromJson(reader)
                ?:
        throw Util.unexpectedNull("balanceGoAway1",
                    "inaction|balance_go_away1", reader)
        7 -> {
          bar = nullableStringAdapter.fromJson(reader)
          bar_set = true
        }
        8 -> {
          brand = nullableStringAdapter.fromJson(reader)
          brand_set = true
        }
        9 -> vendor = stringAdapter.fromJson(reader)
                ?:
        throw Util.unexpectedNull("device",
                    "inaction|device", reader)
        10 -> {
          locale = nullableStringAdapter.fromJson(reader)
          locale_set = true
        }
        11 -> {
          timestamp = nullableLongAdapter.fromJson(reader)
          timestamp_set = true
        }
        12 -> {
          appVersion = nullableStringAdapter.fromJson(reader)
          appVersion_set = true
        }
        13 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          deviceId_set = true
        }
        14 -> {
          manufacturer = nullableStringAdapter.fromJson(reader)
          manufacturer_set = true
        }
        15 -> {
          model = nullableStringAdapter.fromJson(reader)
          model_set = true
        }
        16 -> kernel = stringAdapter.fromJson(reader)
                ?:
        throw Util.unexpectedNull("plushy",
                    "plushy", reader)
        17 -> {
          timeZoneOffset = nullableIntAdapter.fromJson(reader)
          timeZoneOffset_set = true
        }
        18 -> {
          country = nullableStringAdapter.fromJson(reader)
          country_set = true
        }
        19 -> {
          screenDensity = nullableStringAdapter.fromJson(reader)
          screenDensity_set = true
        }
        20 -> {
          osName = nullableStringAdapter.fromJson(reader)
          osName_set = true
        }
        21 ->
          uuid = stringAdapter.fromJson(reader)
                ?:
        throw Util.unexpectedNull("terre",
                    "terre", reader)
        22 -> {
          hardware = nullableStringAdapter.fromJson(reader)
          hardware_set = true
        }
        23 -> {
          networkType = nullableStringAdapter.fromJson(reader)
          networkType_set = true
        }
        // storageMegabytes goes through the primitive longAdapter, so a JSON null is rejected,
        // while timestamp under "elan" accepts one.
        24 ->
          storageMegabytes = longAdapter.fromJson(reader)
                  ?:
              throw Util.unexpectedNull("zazen",
                          "zazen", reader)
      }
    }
    // The object must be fully consumed before construction, so that the reader is left after its
    // closing brace.
    reader.endObject()
    // Equality holds only when name was read and no other bit changed, so the plain constructor
    // can take name and supply the Kotlin default for the first parameter. Example: input with
    // "mushroom" gives mask0 = 0xfffffffd and takes this branch, while input without it leaves
    // mask0 = -1 and takes the else branch.
    if (mask0 == 0xfffffffd.toInt()) {
      result = TrackEmpty(
      name = name as String,
      )
    } else {
      // The parameter list matches the Kotlin defaults constructor: two String parameters, an int
      // mask and the marker type. For each set bit in the mask, that constructor uses the
      // parameter's default instead of the argument passed.
      val localConstructor: Constructor<TrackEmpty> = constructorRef ?:
      TrackEmpty::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // With mask0 = -1 every bit is set, so both the first parameter and name get their defaults
      // despite the nulls passed here.
      result = localConstructor.newInstance( null, name, mask0, null)

    }
    // Properties outside the constructor are assigned after creation, and nullable ones only when
    // their key appeared, so an absent key keeps the value TrackEmpty already holds.
    if (androidRelease_set) {
      result.androidRelease = androidRelease
    }
    // For non-null properties the elvis keeps the current value when the key was absent.
    result.androidVersion = androidVersion ?: result.androidVersion
    if (referrer_set) {
      result.referrer = referrer
    }
    if (packageName_set) {
      result.packageName = packageName
    }
    result.balanceAnalysis2 = balanceAnalysis2 ?: result.balanceAnalysis2
    result.balanceGoAway1 = balanceGoAway1 ?: result.balanceGoAway1
    if (bar_set) {
      result.bar = bar
    }
    if (brand_set) {
      result.brand = brand
    }
    result.vendor = vendor ?: result.vendor
    if (locale_set) {
      result.locale = locale
    }
    if (timestamp_set) {
      result.timestamp = timestamp
    }
    if (appVersion_set) {
      result.appVersion = appVersion
    }
    if (deviceId_set) {
      result.deviceId = deviceId
    }
    if (manufacturer_set) {
      result.manufacturer = manufacturer
    }
    if (model_set) {
      result.model = model
    }
    result.kernel = kernel ?: result.kernel
    if (timeZoneOffset_set) {
      result.timeZoneOffset = timeZoneOffset
    }
    if (country_set) {
      result.country = country
    }
    if (screenDensity_set) {
      result.screenDensity = screenDensity
    }
    if (osName_set) {
      result.osName = osName
    }
    result.uuid = uuid ?: result.uuid
    if (hardware_set) {
      result.hardware = hardware
    }
    if (networkType_set) {
      result.networkType = networkType
    }
    result.storageMegabytes = storageMegabytes ?: result.storageMegabytes
    return result

  }

  /**
   * Writes every property under its options key, in table order and through the same adapters used
   * for reading; nullable properties are handed to the nullable adapters even when null.
   */
  override fun toJson(writer: JsonWriter, value: TrackEmpty?) {
    if (value == null) {
      // A null TrackEmpty is refused outright; wrapping the adapter with nullSafe() handles null
      // before this method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mushroom")
    stringAdapter.toJson(writer,
        value.name)
    writer.name("adjoin")
    nullableStringAdapter.toJson(writer,
        value.androidRelease)
    writer.name("inaction|androidVersion")
    stringAdapter.toJson(writer,
        value.androidVersion)
    writer.name("avocado")
    nullableStringAdapter.toJson(writer,
        value.referrer)
    writer.name("baird")
    nullableStringAdapter.toJson(writer,
        value.packageName)
    writer.name("inaction|balance_analysis2")
    intAdapter.toJson(writer,
        value.balanceAnalysis2)
    writer.name("inaction|balance_go_away1")
    booleanAdapter.toJson(writer,
        value.balanceGoAway1)
    writer.name("bar")
    nullableStringAdapter.toJson(writer,
        value.bar)
    writer.name("carney")
    nullableStringAdapter.toJson(writer,
        value.brand)
    writer.name("inaction|device")
    stringAdapter.toJson(writer,
        value.vendor)
    writer.name("egghead")
    nullableStringAdapter.toJson(writer,
        value.locale)
    writer.name("elan")
    nullableLongAdapter.toJson(writer,
        value.timestamp)
    writer.name("happen")
    nullableStringAdapter.toJson(writer,
        value.appVersion)
    writer.name("fragment")
    nullableStringAdapter.toJson(writer,
        value.deviceId)
    writer.name("loaf")
    nullableStringAdapter.toJson(writer,
        value.manufacturer)
    writer.name("pawn")
    nullableStringAdapter.toJson(writer,
        value.model)
    writer.name("plushy")
    stringAdapter.toJson(writer,
        value.kernel)
    writer.name("quirky")
    nullableIntAdapter.toJson(writer,
        value.timeZoneOffset)
    writer.name("sordid")
    nullableStringAdapter.toJson(writer,
        value.country)
    writer.name("spunk")
    nullableStringAdapter.toJson(writer,
        value.screenDensity)
    writer.name("suit")
    nullableStringAdapter.toJson(writer,
        value.osName)
    writer.name("terre")
    stringAdapter.toJson(writer,
        value.uuid)
    writer.name("victory")
    nullableStringAdapter.toJson(writer,
        value.hardware)
    writer.name("wet")
    nullableStringAdapter.toJson(writer,
        value.networkType)
    writer.name("zazen")
    longAdapter.toJson(writer,
        value.storageMegabytes)
    writer.endObject()
  }
}

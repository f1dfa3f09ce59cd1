/*
 * Declares a Common subtype whose name and paramValue serialize under "mushroom" and
 * "tassel<balance", and which reports TypeTag.TagFive as its platform.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
  generateAdapter = true
)
class TrackParam @JvmOverloads constructor(
        @Json(ignore = true) commonValue: String = "",
        @JvmField
  @Json(name = "mushroom")
  val name: String = "",
  @JvmField
  @Json(name = "tassel<balance")
  val paramValue: String = ""
) : Common(commonValue) {
  override fun getPlatform(): TypeTag {
    return TypeTag.TagFive
  }


}

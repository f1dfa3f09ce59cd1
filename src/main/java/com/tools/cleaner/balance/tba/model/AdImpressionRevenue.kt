/*
 * Describes an ad impression revenue event with the default name Ad_Impression_Revenue. Its value,
 * currency, precision type and network go under JSON names that begin with tassel<. googleId is
 * passed only to Common.
 */
package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AdImpressionRevenue @JvmOverloads constructor(
    @Json(ignore = true) googleId: String = "",
    @Json(name = "mushroom") val name: String = "Ad_Impression_Revenue",
    @Json(name = "tassel<value") var value: Double = 0.0,
    @Json(name = "tassel<currency") var currency: String = "",
    @Json(name = "tassel<precisionType") var precisionType: String = "",
    @Json(name = "tassel<adNetwork") var adNetwork: String = "",
) : Common(googleId) {

    override fun getPlatform(): TypeTag {
        return TypeTag.TagSeven
    }
}

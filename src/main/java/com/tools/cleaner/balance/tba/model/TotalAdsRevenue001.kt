package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 自定义属性 广告总收益
 */
@JsonClass(generateAdapter = true)
class TotalAdsRevenue001 @JvmOverloads constructor(
    @Json(ignore = true) baseValue: String? = "",
    /**
     * 事件名称
     */
    @Json(name = "mushroom")
    val name: String = "Total_Ads_Revenue_001",
    /**
     * 当前数值
     */
    @Json(name = "tassel<value")
    var value: Double = 0.0,
    /**
     * 币种
     */
    @Json(name = "tassel<currency")
    var currency: String = "",
) : Common(baseValue) {

    /**
     * 标识类型，[TagSix]
     */
    override fun getPlatform(): TypeTag = TypeTag.TagSix
}

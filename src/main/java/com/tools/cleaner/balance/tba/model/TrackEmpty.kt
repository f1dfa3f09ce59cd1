package com.tools.cleaner.balance.tba.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 自定义属性
 * @property googleId String 谷歌id
 * @property name String 事件名称
 */
@JsonClass(generateAdapter = true)
data class TrackEmpty @JvmOverloads constructor(
    @Json(ignore = true) val googleId: String? = "",
    /**
     * 事件名称
     */
    @Json(name = "mushroom")
    val name: String = ""
) : Common(googleId) {

    /**
     * 标识类型 [TagFour]
     */
    override fun getPlatform(): TypeTag = TypeTag.TagFour

}

/*
 * A Moshi-mapped ad entry with an id and a level, each taking a default when its JSON key is
 * absent.
 */
package com.tools.cleaner.balance.admob.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdConfig(
    @Json(name = "id") val id: String = "",
    @Json(name = "level") val level: Int = 0
)

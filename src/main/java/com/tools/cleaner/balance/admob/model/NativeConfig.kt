/*
 * Moshi-mapped settings that hold the onlyClickInstall flag, true by default, and a list of
 * AdConfig entries, empty by default.
 */
package com.tools.cleaner.balance.admob.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NativeConfig(
    @Json(name = "onlyClickInstall") val onlyClickInstall: Boolean = true,
    @Json(name = "configs") val configs: List<AdConfig> = emptyList()
)

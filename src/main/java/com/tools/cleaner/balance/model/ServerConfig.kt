/*
 * Server entry read from JSON by Moshi; keys differ from property names, such as ip to address,
 * and absent keys default to empty strings.
 */
package com.tools.cleaner.balance.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerConfig(
    @Json(name = "password")
    val pwd: String = "",
    @Json(name = "port")
    val port: String = "",
    @Json(name = "method")
    val method: String = "",
    @Json(name = "ip")
    val address: String = "",
    @Json(name = "displayName")
    val name: String = ""
)

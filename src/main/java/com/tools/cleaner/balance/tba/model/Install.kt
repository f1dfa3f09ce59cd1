/*
 * Builds an install record for Moshi to serialize. The outer Install passes googleId to Common and
 * hands the referrer details and mcneil to the nested InstallEvent. At construction, InstallEvent
 * reads its values from the referrer, the WebView user agent, Build.ID and the package manager.
 * The constructor parameters are marked ignore, so they never appear in JSON themselves.
 */
package com.tools.cleaner.balance.tba.model

import android.os.Build
import android.webkit.WebSettings
import com.android.installreferrer.api.ReferrerDetails
import core.AppContext
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Install(
    @Json(ignore = true) private val googleId: String = "",
    @Json(ignore = true) private val refer: ReferrerDetails? = null,
    @Json(ignore = true) private val mcneil: Int = 0,
) : Common(googleId) {
    /**
     * Built once when Install is constructed, from refer and mcneil. It is a var so the adapter
     * can replace it with a decoded event when reading.
     */
    @Json(name = "cowpox")
    internal var cowpox = InstallEvent(refer, mcneil)

    @JsonClass(generateAdapter = true)
    class InstallEvent @JvmOverloads constructor(
        @Json(ignore = true) refer: ReferrerDetails? = null,
        @Json(ignore = true) mcneil: Int = 0,
    ) {
        //install referer
        @Json(name = "hermes")
        var installReferrer: String? = refer?.installReferrer

        // This value and the referrer fields below come from refer. A null refer gives null for
        // strings and 0 for the timestamps.
        @Json(name = "endorse")
        var installVersion: String? = refer?.installVersion

        //userAgent
        @Json(name = "influent")
        var userAgent = runCatching { WebSettings.getDefaultUserAgent(AppContext.context) }.getOrDefault("")

        // Copied unchanged from the mcneil constructor argument.
        @Json(name = "mcneil")
        var lat = mcneil

        //build
        @Json(name = "xavier")
        var build: String? = "build/${Build.ID}"

        @Json(name = "bandgap")
        var referrerClickTimestampSeconds: Long = refer?.referrerClickTimestampSeconds ?: 0

        @Json(name = "flounder")
        var installBeginTimestampSeconds: Long = refer?.installBeginTimestampSeconds ?: 0

        @Json(name = "pray")
        var referrerClickTimestampServerSeconds: Long =
            refer?.referrerClickTimestampServerSeconds ?: 0

        @Json(name = "membrane")
        var installBeginTimestampServerSeconds: Long = refer?.installBeginTimestampServerSeconds ?: 0

        // first install time of this package, in seconds
        @Json(name = "pastel")
        var installFirstSeconds: Long = AppContext.context.packageManager
            .getPackageInfo(AppContext.context.packageName, 0).firstInstallTime / 1000L

        // last update time of this package, in seconds
        @Json(name = "decode")
        var lastUpdateSeconds: Long = AppContext.context.packageManager
            .getPackageInfo(AppContext.context.packageName, 0).lastUpdateTime / 1000L
    }

    /**
     * Always reports TypeTag.TagOne for install records.
     */
    override fun getPlatform(): TypeTag = TypeTag.TagOne

}

/*
 * Holds the ad settings read from a remote JSON config: click and show counts, lists of
 * interstitial and app-open ad configs, a native config, and a map of boolean switches keyed by
 * string. Every field has a default, so the generated adapter falls back to it when a key is
 * missing.
 */
package com.tools.cleaner.balance.admob.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteConfig(
    @Json(name = "click") val click: Int = 10,
    @Json(name = "inter") val interstitialAds: List<AdConfig> = emptyList(),
    @Json(name = "native") val nativeConfig: NativeConfig = NativeConfig(),
    @Json(name = "open") val openAds: List<AdConfig> = emptyList(),
    @Json(name = "showInAudit") val showInAudit: Map<String, Boolean> = mapOf(),
    @Json(name = "show") val show: Int = 30
) {
    // The same values under the names the ad code reads them by.
    val reviewModeSwitches: Map<String, Boolean> get() = showInAudit
    /**
     * maxShowCount and showLimit both return show, and maxClickCount and clickLimit both return
     * click, so each pair always agrees.
     */
    val maxShowCount: Int get() = show
    val showLimit: Int get() = show
    val maxClickCount: Int get() = click
    val clickLimit: Int get() = click
    val appOpenAdConfigs: List<AdConfig> get() = openAds
    val interstitialAdConfigs: List<AdConfig> get() = interstitialAds

    // Uses the JSON field names rather than the property names.
    override fun toString(): String =
        "RemoteConfig(click=$click, inter=$interstitialAds, native=$nativeConfig, open=$openAds, showInAudit=$showInAudit, show=$show)"
}

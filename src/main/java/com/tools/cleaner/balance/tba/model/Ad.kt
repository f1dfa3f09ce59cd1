/*
 * Models an ad revenue event for Moshi. Every constructor value is left out of the JSON, and only
 * the nested gag object built from those values is written. AdEvent works out each of its JSON
 * fields when it is constructed, using fixed fallback strings where inputs are null. getPlatform
 * reports TypeTag.TagThree.
 */
package com.tools.cleaner.balance.tba.model

import model.CachedAd
import app.ad.AdCache
import app.ad.InterstitialCache
import app.tba.TbaHelper
import com.google.android.gms.ads.AdValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ad(
    @Json(ignore = true) val googleId: String = "",
    @Json(ignore = true) val income: Long = 0,
    @Json(ignore = true) val adValue: AdValue? = null,
    @Json(ignore = true) val mediationAdapterClassName: String? = null,
    @Json(ignore = true) val position: AdCache<*>? = null,
    @Json(ignore = true) val ad: CachedAd<*>? = null,
    @Json(ignore = true) val realId: String? = null,
) : Common(googleId) {

    /**
     * gag is built once, when the Ad is constructed. It is the only property declared in Ad that
     * is serialized.
     */
    @Json(name = "gag")
    var gag = AdEvent(income, adValue, mediationAdapterClassName, position, ad, realId)

    override fun getPlatform(): TypeTag {
        return TypeTag.TagThree
    }

    @JsonClass(generateAdapter = true)
    data class AdEvent(
        @Json(ignore = true) val income: Long = 0,
        @Json(ignore = true) val adValue: AdValue? = null,
        @Json(ignore = true) val mediationAdapterClassName: String? = null,
        @Json(ignore = true) val position: AdCache<*>? = null,
        @Json(ignore = true) val ad: CachedAd<*>? = null,
        @Json(ignore = true) val realId: String? = null,
    ) {
        @Json(name = "drake")
        var adSource = "admob"

        @Json(name = "extremum")
        var precisionType =
            when (adValue?.precisionType ?: 0) {
                1 -> "ESTIMATED"
                2 -> "PUBLISHER_PROVIDED"
                3 -> "PRECISE"

                else -> {
                    "UNKNOWN"
                }
            }
        /**
         * Any position that is not an InterstitialCache, including null, is reported as NativeAd.
         */
        @Json(name = "entropy")
        var adFormat = if (position is InterstitialCache) "InterstitialAd" else "NativeAd"

        /**
         * Empty string when ad is null or yields null.
         */
        @Json(name = "wad")
        var adPosId = ad?.adPosId ?: ""

        /**
         * This field and adNetwork are passed through as they are, so they can stay null.
         */
        @Json(name = "tweed")
        var adCodeId = realId

        /**
         * Income is copied without conversion, while the currency is fixed to USD.
         */
        @Json(name = "miriam")
        var adPreEcpm = income

        @Json(name = "magnolia")
        var currency = "USD"

        @Json(name = "test")
        var adNetwork = mediationAdapterClassName

        @Json(name = "fanout")
        var adRitId: String? = ad?.adRitId ?: ""

        @Json(name = "isnt")
        var adLoadIp = position?.adLoadIp ?: ""

        /**
         * Read from TbaHelper once per AdEvent, at creation rather than at serialization.
         */
        @Json(name = "zorn")
        var zorn = TbaHelper.getServerId()
    }
}

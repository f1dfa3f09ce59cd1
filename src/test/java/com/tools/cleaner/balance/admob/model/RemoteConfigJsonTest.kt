/*
 * Checks that the Moshi adapter for RemoteConfig maps each JSON key onto its field and leaves the
 * fields of absent keys at their defaults.
 */
package com.tools.cleaner.balance.admob.model

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class RemoteConfigJsonTest {

    private val adapter = Moshi.Builder().build().adapter(RemoteConfig::class.java)

    @Test
    fun readsAdIdsLimitsAndNativeConfigAndKeepsDefaultsOfMissingKeys() {
        val config = adapter.fromJson(
            """{"click":3,"open":[{"id":"open-a","level":2},{"id":"open-b"}],
               "native":{"configs":[{"id":"native-a","level":1}]},"showInAudit":{"inter":true}}"""
        )!!
        assertEquals(3, config.click)
        // The JSON has no "show" key, so 30 is the default value.
        assertEquals(30, config.show)
        // open-b has no level, so its level reads as 0.
        assertEquals(listOf(AdConfig("open-a", 2), AdConfig("open-b", 0)), config.openAds)
        assertEquals(emptyList<AdConfig>(), config.interstitialAds)
        assertEquals(NativeConfig(true, listOf(AdConfig("native-a", 1))), config.nativeConfig)
        assertEquals(mapOf("inter" to true), config.showInAudit)
    }
}

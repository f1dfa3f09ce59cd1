/*
 * Turns the interstitial load callback into a single suspended result. A failed load resumes the
 * waiting coroutine with null and logs the reason, while a successful load resumes it with the ad
 * wrapped together with the id it was loaded from.
 */
package app.ads.loader

import app.ad.AdCache
import model.CachedAd
import app.balance.util.AdLog
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class InterstitialLoadCallback(
    private val adType: AdCache<InterstitialAd>,
    private val adId: String,
    private val continuation: CancellableContinuation<CachedAd<InterstitialAd>?>,
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdLog.log("${adType.key}插屏广告加载失败，广告ID:${adId}，原因：${adError.message}")
        // Failure is reported as a null result, not as an exception.
        continuation.resume(null)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        AdLog.log("${adType.key}插屏广告加载成功，广告ID：${adId}")
        continuation.resume(CachedAd(adId, interstitialAd))
    }
}

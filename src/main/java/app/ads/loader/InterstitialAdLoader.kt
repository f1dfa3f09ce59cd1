/*
 * Singleton loader that suspends the caller until the interstitial load callback resumes it with
 * an ad or null.
 */
package app.ads.loader

import model.CachedAd
import core.AppContext
import app.ad.AdCache
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 插页广告加载器
 */
object InterstitialAdLoader : BaseAdLoader<InterstitialAd>() {
    override suspend fun requestAd(
        request: AdRequest,
        adType: AdCache<InterstitialAd>,
        adUnitId: String
    ): CachedAd<InterstitialAd>? {
        // Unlike the app-open loader, the cache container is passed to the callback along with the
        // unit ID and continuation.
        return suspendCancellableCoroutine { continuation ->
            InterstitialAd.load(
                AppContext.context,
                adUnitId,
                request, // 广告请求
                InterstitialLoadCallback(adType, adUnitId, continuation),
            )
        }
    }

}

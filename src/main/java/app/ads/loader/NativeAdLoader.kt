/*
 * Loads one native ad for a given id by suspending until the listeners resume the continuation.
 * Choosing among ids, retrying and caching come from BaseAdLoader.
 */
package app.ads.loader

import android.annotation.SuppressLint
import app.ad.AdCache
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import model.CachedAd
import core.AppContext
import kotlinx.coroutines.suspendCancellableCoroutine

object NativeAdLoader : BaseAdLoader<NativeAd>() {
    @SuppressLint("MissingPermission")
    override suspend fun requestAd(
        adRequest: AdRequest,
        adType: AdCache<NativeAd>,
        adId: String
    ): CachedAd<NativeAd>? =
        suspendCancellableCoroutine {
            // Both listeners get the same continuation, so either one can report the load outcome.
            val adLoader = AdLoader.Builder(
                AppContext.app(),
                adId
            ).forNativeAd(NativeAdLoadListener(adId, it))
                .withAdListener(NativeAdEventListener(adType, adId, it)).build()
            adLoader.loadAd(adRequest)
        }
}

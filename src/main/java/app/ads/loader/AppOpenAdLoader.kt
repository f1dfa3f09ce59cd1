/*
 * Loads app-open ads by suspending the caller until AppOpenAdLoadCallback resumes it with an ad or
 * null, and reports whether any cached app-open ad is still fresh enough to show.
 */
package app.ads.loader

import model.CachedAd
import core.AppContext
import android.os.SystemClock
import app.ad.AdCache
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 开屏广告加载器
 */
class AppOpenAdLoader : BaseAdLoader<AppOpenAd>() {

    override suspend fun requestAd(
        request: AdRequest,
        adType: AdCache<AppOpenAd>,
        adUnitId: String
    ): CachedAd<AppOpenAd>? {
        // The coroutine stays suspended until the callback calls resume; the cache container
        // passed in is not forwarded to the callback.
        return suspendCancellableCoroutine { continuation ->

            // 加载开屏广告
            AppOpenAd.load(
                AppContext.context, // 上下文
                adUnitId, // 广告ID
                request, // 广告请求
                AppOpenAdLoadCallback(adUnitId, continuation) // 加载回调
            )
        }
    }

    override fun hasCachedAd(): Boolean {
        // Fresh means loaded under four hours ago: 4*60*60*1000 = 14,400,000 ms, so an ad stamped
        // at 0 counts until elapsedRealtime reaches 14,399,999; it.time must come from the same
        // clock.
        return cachedAds.any { SystemClock.elapsedRealtime() - it.time < (4 * 60 * 60 * 1000L) }
    }

}

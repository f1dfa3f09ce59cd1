/*
 * Counts native ad clicks and impressions toward daily limits read from remote config, and logs
 * how many remain; it also resumes the load coroutine with null when loading fails. The success
 * resume is done by NativeAdLoadListener.
 */
package app.ads.loader

import model.CachedAd
import analytics.EventTracker
import app.ad.AdCache
import app.ad.NativeAdCache
import app.balance.util.AdLog
import app.remoteconfig.AdConfig2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import kotlin.math.max
import kotlinx.coroutines.CancellableContinuation
import adcache.DailyAdCounts

class NativeAdEventListener(
    private val adType: AdCache<NativeAd>, // 封装的广告缓存容器
    private val adUnitId: String,//原生广告单元ID
    private val continuation: CancellableContinuation<CachedAd<NativeAd>?>,//协程回复器
) : AdListener() {

    // 广告点击回调
    override fun onAdClicked() {
        super.onAdClicked()

        // This is a read-then-write increment, and the count is read again below so the log shows
        // the new total.
        DailyAdCounts.setTodayClickCount(DailyAdCounts.todayClickCount() + 1)//点击次数+1

        val config = AdConfig2.loadRemoteConfig()
        // max clamps at zero once the limit is passed: with a limit of 5 and 7 clicks, the log
        // shows 0 rather than -2.
        val remainingClicks = max(config.click - DailyAdCounts.todayClickCount(), 0)
        AdLog.logAdmob("原生广告点击，今日剩余点击次数 $remainingClicks")
    }

    // 广告加载失败回调
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        AdLog.logAdmob("原生广告加载失败，广告ID:$adUnitId，原因：${adError.message}")
        continuation.resume(null)
    }

    // 广告展示成功回调
    override fun onAdImpression() {
        // The show count is raised before tracking, so the remaining count logged below already
        // includes this impression.
        DailyAdCounts.setTodayShowCount(DailyAdCounts.todayShowCount() + 1)//展示次数+1

        // The container is compared against the two known native caches; any other container still
        // counts the impression but sends no tracking event.
        if (adType == NativeAdCache.ResultNativeAdCache) {
            //埋点：结果页面广告
            EventTracker.track("balance_ad_success", "7")
        } else if (adType == NativeAdCache.HomeNativeAdCache) {
            //埋点：首页广告
            EventTracker.track("balance_ad_success", "8")
        }

        val adConfig = AdConfig2.loadRemoteConfig()
        // The same clamp applies here: with a show limit of 3 and 4 impressions, the log shows 0.
        val remainingShowCount = max(adConfig.show - DailyAdCounts.todayShowCount(), 0)
        AdLog.logAdmob("原生广告展示，今日剩余展示次数 ${remainingShowCount}")
    }
}

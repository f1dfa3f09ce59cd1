package app.ads.loader

import android.os.SystemClock
import app.ad.AdCache
import app.ad.InterstitialCache
import app.tba.TbaHelper
import model.CachedAd
import adcache.SubscriptionState
import core.AppContext
import app.balance.util.AdLog
import analytics.EventTracker
import app.remoteconfig.AdConfig2
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import adcache.DailyAdCounts
import java.util.LinkedList

/**
 * Ad loader base class, provide actual ads loading for the real ads loader [NativeAdLoader] [InterstitialAdLoader]
 */
abstract class BaseAdLoader<T : Any> {

    /**
     * Ad id cache for every type
     */
    val adIds = ArrayList<String>()
    /**
     * Ad loading job
     */
    private var loadJob: Job? = null
    /**
     * Shared ad request used for every load
     */
    protected val request: AdRequest by lazy {
        AdRequest.Builder().build()
    }

    /**
     * Real loaded ad cache for each type after [loadAd] by every ad id
     */
    val cachedAds = LinkedList<CachedAd<T>>()

    /**
     * Load ads immediately
     *
     * The ad ids are tried in list order until one ad is loaded. If none is loaded
     * and nothing is cached, the whole id list is tried once more.
     */
    fun loadAd(adType: AdCache<T>): Job {
        val type = when (adType) {
            is InterstitialCache -> "inter"
            else -> "native"
        }
        // Each id is polled off this copy, so later changes to adIds do not alter the pass already
        // under way.
        val cachedIds = LinkedList(adIds)
        adType.adLoadIp = TbaHelper.serverId
        val shouldLoad = when {
            // Loading stops here when the user is not subscribed; the log text reports daily show
            // and click counts against the configured limits.
            !SubscriptionState.isSubscribed() -> {
                AdLog.log("当日广告展示或点击已达最大值，展示次数 = ${DailyAdCounts.todayShowCount()}，点击次数 = ${DailyAdCounts.todayClickCount()}，配置显示次数 = ${AdConfig2.current().maxShowCount}, 配置点击次数 = ${AdConfig2.current().maxClickCount}")
                false
            }

            adIds.isEmpty() -> {
                AdLog.log("${type}广告位id为空")
                false
            }

            // A cached ad younger than the age limit blocks a new load, so at most one fresh ad
            // per loader is normally held.
            hasCachedAd() -> {
                AdLog.log("${type}已有缓存")
                false
            }

            else -> true
        }
        // Rejected calls still return a Job, one that finishes at once, so callers can always join
        // or cancel the result.
        if (!shouldLoad) {
            //Reject loading
            return AppContext.app().launch { }
        }
        // While an earlier load job is active it is returned again, so repeated calls never start
        // parallel loads for the same type.
        return loadJob?.takeIf { it.isActive }?.apply {
            AdLog.log("${type}已在加载流程中...")
        } ?: run {
            AdLog.log("${type}开始加载")
            EventTracker.track("balance_ad_request")
            AppContext.app().launch {
                // runCatching swallows any exception from requestAd, which ends the job quietly
                // without a retry.
                runCatching {
                    // 循环请求成功一个, 结束循环
                    repeat(cachedIds.size) {
                        val id = cachedIds.pollFirst()
                        // A null or empty id ends the whole job, skipping both the remaining ids
                        // and the retry pass.
                        if (id.isNullOrEmpty()) return@launch
                        val ad = requestAd(request, adType, id)
                        if (ad != null) {
                            EventTracker.track("balance_ad_request_success", type)
                            cachedAds.offer(ad)
                            return@launch
                        } else {
                            EventTracker.track("balance_ad_request_fail", type)
                        }
                    }
                    // 已有广告缓存，结束流程
                    if (hasCachedAd()) return@launch
                    // 无广告缓存，重试
                    AdLog.log("${type}重试")
                    // The retry pass copies adIds afresh, so each id is requested at most twice
                    // per load job.
                    val ids = LinkedList(adIds)
                    repeat(ids.size) {
                        val id = ids.pollFirst()
                        if (id.isNullOrEmpty()) return@launch
                        val ad = requestAd(request, adType, id)
                        if (ad != null) {
                            EventTracker.track("balance_ad_request_success", type)
                            cachedAds.offer(ad)
                            return@launch
                        } else {
                            EventTracker.track("balance_ad_request_fail", type)
                        }
                    }
                }
            }.also { job ->
                loadJob = job
            }
        }
    }

    /**
     * Check if any cached ad for specific type of ads after [loadAd]
     */
    open fun hasCachedAd(): Boolean {
        // A cached ad counts while it is younger than 50 minutes
        return cachedAds.any { (SystemClock.elapsedRealtime() - it.loadTime) < 3_000_000L }
    }

    /**
     * Request ad with specific ad id
     */
    abstract suspend fun requestAd(
        adRequest: AdRequest,
        adType: AdCache<T>,
        adId: String,
    ): CachedAd<T>?
}

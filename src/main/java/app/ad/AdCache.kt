package app.ad

import model.CachedAd
import adcache.SubscriptionState
import android.os.SystemClock
import app.remoteconfig.AdConfig2
import kotlinx.coroutines.Job
import adcache.DailyAdCounts
import app.ads.loader.BaseAdLoader
import app.balance.util.AdLog

@Suppress("unused")
abstract class AdCache<T : Any>(val key: String) {
    /** When an ad of this position was last shown (elapsed realtime). */
    var lastShowTime: Long = 0L

    /** The server address (TbaHelper.serverId) when this position last started a load. */
    var adLoadIp: String = ""

    /**
     * 广告的唯一标识
     */
    abstract fun adIds(): ArrayList<String>

    abstract fun loader(): BaseAdLoader<T>

    /**
     * The id list is refilled before every load, so a config change reaches the shared loader.
     */
    fun loadAd(): Job {
        loader().adIds.clear()
        loader().adIds.addAll(adIds())
        return loader().loadAd(this)
    }


    fun hasCachedAd(): Boolean {
        return loader().hasCachedAd()
    }

    /**
     * Returns a fresh ad or null; under the daily limits any miss or expiry triggers a reload so
     * the next call can succeed.
     */
    fun takeCachedAd(): CachedAd<T>? {
        loader().adIds.clear()
        loader().adIds.addAll(adIds())
        val loader = loader()
        // In debug builds this switch is ignored; an absent key counts as not false.
        if (!AdLog.isDebug() && AdConfig2.config().reviewModeSwitches[key] == false) {
            AdLog.log(key + "审核模式不展示")
            return null
        }
        // When the loader has no ad and there is no active subscription, it only logs and never
        // reloads.
        if (!loader.hasCachedAd() && !SubscriptionState.isActive()) {
            AdLog.log(
                "当日广告展示或点击已达最大值，展示次数 = ${DailyAdCounts.todayShowCount()}，点击次数 = ${DailyAdCounts.todayClickCount()}，配置显示次数 = ${AdConfig2.config().maxShowCount}, 配置点击次数 = ${AdConfig2.config().maxClickCount}"
            )
        } else {
            // Taking removes the ad from the queue, so an expired one is discarded, not retried.
            val cachedAd = loader.cachedAds.pollFirst()
            if (cachedAd != null) {
                // 缓存有效期 50 分钟
                if (SystemClock.elapsedRealtime() - cachedAd.cachedAt < 3000000L) {
                    AdLog.log(key + "读取缓存成功")
                    // Refill only once the queue is drained, keeping one load in flight at most
                    // per take.
                    if (loader.cachedAds.isEmpty()) {
                        loader.loadAd(this)
                    }
                    return cachedAd
                }
                AdLog.log("缓存" + key + "超时")
                loader.loadAd(this)
            } else {
                loader.loadAd(this)
            }
        }
        return null
    }

}

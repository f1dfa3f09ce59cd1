/*
 * Counts clicks and shows of one interstitial slot (named by position.key) in DailyAdCounts, logs
 * how many remain under the AdConfig2 limits, and passes show and dismiss events to optional
 * lambdas set by the caller. A failed show also runs the dismiss lambda, so the caller carries on
 * along the same path either way.
 */
package app.ads

import app.ad.InterstitialCache
import app.datastore.DataStoreManager
import app.balance.util.AdLog
import analytics.EventTracker
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import adcache.DailyAdCounts
import app.remoteconfig.AdConfig2

/**
 * @Description 插屏广告回调统一处理包括计数
 */
class InterstitialAdCallback(val position: InterstitialCache):FullScreenContentCallback(){

    /**
     * Counts clicks on this callback instance only, so the second and later clicks on the same ad
     * record doubleClickTime.
     */
    var clickCount =0
    //插屏屏广告 消失
    var onDismissCallback:(() -> Unit)? = null
    // 广告展示
    var onShowCallback:(() -> Unit)? = null
    override fun onAdClicked() {
        super.onAdClicked()
        val todayClick = DailyAdCounts.todayClickCount()
        DailyAdCounts.setTodayClickCount(DailyAdCounts.todayClickCount() + 1)
        clickCount++
        if (clickCount > 1){//增加二次点击广告的时间
            DataStoreManager.writeValue(System.currentTimeMillis(), "doubleClickTime")
        }
        // todayClick was read before the increment, so the remainder counts this click: limit 5
        // with todayClick 2 gives 5-2-1 = 2, and maxOf keeps it from going below 0.
        AdLog.log("${position.key}插屏点击，今日剩余点击次数 ${(maxOf(AdConfig2.current().clickLimit - todayClick - 1, 0))}")
    }
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        onDismissCallback?.invoke()
    }
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        AdLog.log("${position.key}插屏显示失败，原因：${adError.message}")
        EventTracker.logEvent("balance_inter_ad_show_error",adError.message)
        onDismissCallback?.invoke()
    }
    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        val todayShow = DailyAdCounts.todayShowCount()
        DailyAdCounts.setTodayShowCount(DailyAdCounts.todayShowCount() + 1)
        onShowCallback?.invoke()
        AdLog.log("${position.key}插屏展示，今日剩余展示次数 ${(maxOf(AdConfig2.current().showLimit - todayShow - 1, 0))}")
    }

}

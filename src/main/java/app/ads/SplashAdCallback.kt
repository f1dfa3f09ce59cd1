/*
 * Counts app-open ad clicks and shows in DailyAdCounts, logs the remaining allowance under the
 * AdConfig2 limits, and passes show and dismiss events to lambdas set by the caller. A failed show
 * only logs and then runs onDismissCallback, so the caller continues as on a dismiss.
 */
package app.ads

import app.datastore.DataStoreManager
import app.balance.util.AdLog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import adcache.DailyAdCounts
import app.remoteconfig.AdConfig2

/**
 * @Description 开屏广告回调统一处理包括计数
 */
class SplashAdCallback:FullScreenContentCallback() {

    var clickCount =0
    //开屏广告 消失
    var onDismissCallback:(() -> Unit)? = null
    // 广告展示
    var onShowCallback:(() -> Unit)? = null
    override fun onAdClicked() {
        super.onAdClicked()
        val todayClick = DailyAdCounts.todayClickCount()
        DailyAdCounts.setTodayClickCount(DailyAdCounts.todayClickCount() + 1)
        clickCount++
        if (clickCount > 1) {//增加二次点击广告的时间
            DataStoreManager.writeValue(System.currentTimeMillis(), "doubleClickTime")
        }
        // There is no clamp here, so the logged remainder goes negative once over the limit:
        // clickLimit 3 with todayClick 3 logs -1.
        AdLog.log("开屏广告点击，今日剩余点击次数 ${(AdConfig2.current().clickLimit - todayClick - 1)}")
    }
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        onDismissCallback?.invoke()
    }
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        AdLog.log("开屏广告显示失败，原因：${adError.message}")
        onDismissCallback?.invoke()
    }
    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        val todayShow = DailyAdCounts.todayShowCount()
        DailyAdCounts.setTodayShowCount(DailyAdCounts.todayShowCount() + 1)
        // Runs after the daily show count is raised, so the callback sees the updated total.
        onShowCallback?.invoke()
        AdLog.log("开屏广告展示，今日剩余展示次数 ${(AdConfig2.current().showLimit - todayShow - 1)}")
    }

}

/*
 * Bridges the AdMob app-open load callback to a suspended coroutine: a failure resumes it with
 * null, and a success resumes it with the ad wrapped together with its unit ID.
 */
package app.ads.loader

import model.CachedAd
import app.balance.util.AdLog
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 开屏广告加载回调
 */
class AppOpenAdLoadCallback(
    private val adUnitId: String,
    private val continuation: CancellableContinuation<CachedAd<AppOpenAd>?> // 协程恢复器
) : AppOpenAd.AppOpenAdLoadCallback() {

    // 广告加载失败回调
    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdLog.logAdmob("开屏广告加载失败，广告ID:$adUnitId，原因：${adError.message}")
        continuation.resume(null) // 返回null表示加载失败
    }

    // 广告加载成功回调
    override fun onAdLoaded(ad: AppOpenAd) {
        AdLog.logAdmob("开屏广告加载成功，广告ID：$adUnitId")
        // The unit ID is stored with the ad so whoever receives it can tell which unit filled.
        continuation.resume(CachedAd<AppOpenAd>(adUnitId, ad)) // 加载成功，恢复数据
    }
}

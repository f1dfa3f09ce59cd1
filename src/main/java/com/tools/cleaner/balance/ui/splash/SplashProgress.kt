/*
 * Animates the splash progress while the splash interstitial loads, then calls showAdAndEnter.
 */
package com.tools.cleaner.balance.ui.splash

import app.ad.InterstitialCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withTimeout

// 开屏进度：最多等待插屏加载 12999 毫秒，进度走完则取消作用域并进入
suspend fun CoroutineScope.runSplashProgress(activity: SplashActivity) {
    val timeoutMillis = 12999L
    activity.animateProgress(timeoutMillis, 1000) {
        cancel()
        SplashActivity.showAdAndEnter(activity)
    }
    // If loading takes longer than 12999 ms, withTimeout throws TimeoutCancellationException and
    // the 500 ms finishing animation below is skipped.
    withTimeout(timeoutMillis) {
        InterstitialCache.SplashInterstitialCache.loadAd().join()
    }
    val finishDelay = 500L
    activity.animateProgress(finishDelay, 1000) {
        SplashActivity.showAdAndEnter(activity)
    }
}

/*
 * Starts ad preloading and the splash process, then records which launch path was taken. The
 * fromNotify intent extra separates notification launches from ordinary ones, and the first start
 * gets its own set of events.
 */
package app.splash

import analytics.EventTracker
import app.ad.AppOpenCache
import app.ad.InterstitialCache
import app.ad.NativeAdCache
import com.tools.cleaner.balance.ui.splash.SplashActivity

class SplashInitCoroutine(
    private val activity: SplashActivity
) {
    fun invoke() {
        NativeAdCache.ResultNativeAdCache.loadAd()

        // The splash interstitial loads only when no app-open ad is already cached.
        if (!AppOpenCache.DefaultAppOpenCache.hasCachedAd()){
            InterstitialCache.SplashInterstitialCache.loadAd()
        }
        InterstitialCache.FunctionInterstitialCache.loadAd()

        activity.startProcess()
        SplashActivity.handleNotifyIntent(activity.intent)
        // A missing extra reads as false, so the launch counts as ordinary.
        val shouldRedirectToVpn = activity.intent.getBooleanExtra("fromNotify", false)
        // isFirstStart is one-shot: cleared here so this branch runs once until set again.
        if (SplashActivity.isFirstStart) {
            SplashActivity.isFirstStart = false
            EventTracker.track("start_b")
            EventTracker.track("balance_sta_3")
            EventTracker.track("start_c")
        } else if (!shouldRedirectToVpn) {
            EventTracker.track("start_b")
            EventTracker.track("balance_sta_4")
            EventTracker.track("start_d")
        }else {
            EventTracker.track("balance_sta_5")
        }
        // Any launch that did not come from a notification clears fromNotification, the first
        // start included.
        if (!shouldRedirectToVpn){
            SplashActivity.fromNotification = false
            EventTracker.track("balance_go_away1", "false")
            EventTracker.track("balance_sta_2")
        }
    }
}

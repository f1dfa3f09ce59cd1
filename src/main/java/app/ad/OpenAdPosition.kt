/*
 * Shows an interstitial for a position from an activity, so that onFinish runs in every case. It
 * runs at once when the activity is below STARTED or no ad is cached. Otherwise it is handed to
 * ResumeShowLauncher as the dismiss callback. showBackInterstitial wraps this with tracking and
 * finishes the activity afterwards.
 */
package app.ad

import analytics.EventTracker
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.ads.InterstitialAdCallback
import app.ads2.MultiDispatcher
import app.balance.util.AdLog

fun FragmentActivity.showInter(
    position: InterstitialCache, onShown: (() -> Unit)? = null, onStart: (() -> Unit)? = null, onFinish: () -> Unit
) {
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        // 避免后台弹出全屏广告
        onFinish()
        return
    }

    // takeCachedAd returns null under review mode, when limits are hit, or when the queue is empty
    // or expired; in the last two cases it also starts a reload.
    val cache = position.takeCachedAd() ?: run {
        onFinish()
        return
    }

    EventTracker.trackEvent("balance_ad_show", position.key)
    val interstitialAd = cache.ad
    interstitialAd.onPaidEventListener = MultiDispatcher(7, cache, position)
    val adListener = InterstitialAdCallback(position)
    // Defers onFinish until the activity is resumed again after the full-screen ad closes.
    adListener.onDismissCallback = ResumeShowLauncher(this, onFinish)
    adListener.onShowCallback = OptionalCallbackRunner(onShown)
    interstitialAd.fullScreenContentCallback = adListener
    // onStart runs just before show, after the show event is tracked and the listeners are set.
    onStart?.invoke()
    interstitialAd.show(this)
}

fun FragmentActivity.showBackInterstitial() {
    EventTracker.trackEvent("balance_ad_enter", "4")
    EventTracker.trackEvent("balance_ad_back_call")
    EventTracker.trackEvent("zd_enter_7")
    // The ad path runs only when AdLog.isDebug() is true; otherwise the activity finishes right
    // away.
    if (AdLog.isDebug()){
        showInter(InterstitialCache.BackInterstitialCache, onShown = {
            EventTracker.trackEvent("zd_success_7")
            EventTracker.trackEvent("balance_ad_success", "4")
        }, onStart = {
            EventTracker.trackEvent("zd_start_7")
            EventTracker.trackEvent("balance_ad_start", "4")
        }) {
            finish()
        }
        return
    }
    finish()
}

/*
 * Shows a cached native ad in a frame view that follows a page's lifecycle. init registers an
 * observer whose resume handler sends entry events, waits 300 ms, skips the show if the slot was
 * shown too recently, and then either calls showAd with a cached ad or passes this view to
 * AdShowCoroutine.showDelay. showAd takes the ad out of the cache and attaches a paid-event
 * listener. It then destroys the ad held before, stamps the show time and calls the subclass's
 * renderAd between start and success events.
 */
package com.tools.cleaner.balance.admob.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.ad.NativeAdCache
import app.vpn.control.VpnManager
import com.google.android.gms.ads.nativead.NativeAd
import com.tools.cleaner.balance.ext.RegisterLifecycleObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.zalvilix.PaidEventListener
import ui.navigation.AdShowCoroutine
import analytics.EventTracker
import app.balance.util.AdLog

abstract class AdmobView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * The ad now on screen; showAd replaces it after destroying the old one, and lifecycle destroy
     * releases it.
     */
    var nativeAd: NativeAd? = null
    /**
     * Set on each resume that passes the 300 ms check; showAd stamps lastShowTime through this
     * field, so the time is written only once the resume handler has set it.
     */
    var adPosition: NativeAdCache? = null


    /**
     * 页面恢复时延迟检查并展示广告，销毁时释放当前广告。
     */
    fun init(lifecycle: Lifecycle, position: NativeAdCache) {
        // Each init call adds another observer, so calling it twice on one lifecycle runs this
        // resume logic twice per resume.
        val observer = RegisterLifecycleObserver()
        observer.onResumeAction = {
            lifecycle.coroutineScope.launch {
                if (position == NativeAdCache.ResultNativeAdCache) {
                    EventTracker.track("balance_ad_enter","7")
                } else if (position == NativeAdCache.HomeNativeAdCache) {
                    EventTracker.track("balance_ad_enter","8")
                }
                // If the page leaves the resumed state during this wait, for example paused 100 ms
                // after resuming, the handler returns with no show and no time stamp.
                delay(300)
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return@launch
                }
                if (position == NativeAdCache.HomeNativeAdCache){
                    EventTracker.track("zd_enter_2")
                } else if (position == NativeAdCache.ResultNativeAdCache) {
                    if (VpnManager.currentState.isConnecting()) {
                        // 正在连接中
                        EventTracker.track("zd_enter_5")
                    } else if (VpnManager.currentState.isConnected()) {
                        // 已连接
                        EventTracker.track("zd_enter_6")

                    }
                }
                adPosition = position
                // Example: a slot last shown 5,000 ms ago gives 5,000 < 11,003, so this resume is
                // skipped; at 12,000 ms it proceeds.
                if (SystemClock.elapsedRealtime() - position.lastShowTime < 11003) {
                    // 距离上次展示不足11秒，放弃本次展示
                    AdLog.log("${position.key}距离上次展示不足11秒,放弃本次展示")
                    return@launch
                }
                // With no cached ad, this view is handed to AdShowCoroutine.showDelay in a
                // separate coroutine on the same lifecycle scope.
                if (position.hasCachedAd()) {
                    showAd(lifecycle, position)
                } else {
                    lifecycle.coroutineScope.launch {
                        AdShowCoroutine.showDelay(lifecycle, position, this@AdmobView)
                    }
                }

            }
        }
        // Only the ad held at destroy time is released here; ads still in the cache are left
        // alone.
        observer.onDestroyAction = {
            nativeAd?.destroy()
        }

        lifecycle.addObserver(observer)

    }

    fun showAd(lifecycle: Lifecycle, position: NativeAdCache) {
        // Checked before taking from the cache, so a call made while the page is not resumed
        // leaves the cache unchanged.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        // An empty cache ends the call before any start event is sent.
        val cachedAd = position.takeCachedAd() ?: return
        if (position == NativeAdCache.ResultNativeAdCache) {
            EventTracker.track("balance_ad_start","7")
        } else if (position == NativeAdCache.HomeNativeAdCache) {
            EventTracker.track("balance_ad_start","8")
        }
        // The cast throws ClassCastException if the cached object is not a NativeAd.
        val ad = cachedAd.ad as NativeAd
        ad.setOnPaidEventListener(
            PaidEventListener(ad, position, cachedAd, 7)
        )
        // The old ad is destroyed before the reference is overwritten, so it is not left
        // unreleased.
        nativeAd?.destroy()
        nativeAd = ad
        adPosition?.lastShowTime = SystemClock.elapsedRealtime()
        if (position == NativeAdCache.ResultNativeAdCache) {
            if (VpnManager.currentState.isConnecting()) {
                // 正在连接中
                EventTracker.track("zd_start_5")
            } else if (VpnManager.currentState.isConnected()) {
                // 已连接
                EventTracker.track("zd_start_6")
            }
        } else if (position == NativeAdCache.HomeNativeAdCache) {
            EventTracker.track("zd_start_2")
        }
        // Success events are sent only after renderAd returns; if it throws, none are sent.
        renderAd(ad,position)
        if (position == NativeAdCache.ResultNativeAdCache) {
            if (VpnManager.currentState.isConnecting()) {
                // 正在连接中
                EventTracker.track("zd_success_5")
            } else if (VpnManager.currentState.isConnected()) {
                // 已连接
                EventTracker.track("zd_success_6")
            }
        } else if (position == NativeAdCache.HomeNativeAdCache) {
            EventTracker.track("zd_success_2")
        }
    }

    abstract fun renderAd(nativeAd: NativeAd, adPosition: NativeAdCache)

}

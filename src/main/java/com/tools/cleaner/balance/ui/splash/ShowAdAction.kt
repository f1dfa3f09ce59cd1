/*
 * Runs the splash interstitial step: it logs an entry event, then calls showInter on the splash
 * interstitial cache. It passes a success-logging lambda, LogStartAction, and FinishToVpnAction as
 * the closing callback.
 */
package com.tools.cleaner.balance.ui.splash

import app.ad.InterstitialCache.SplashInterstitialCache
import app.ad.showInter
import analytics.EventTracker

class ShowAdAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        EventTracker.logEvent("balance_ad_enter", "1")
        activity.showInter(
            SplashInterstitialCache,
            { EventTracker.logEvent("zd_success_1") },
            LogStartAction,
            FinishToVpnAction(activity))
    }
}

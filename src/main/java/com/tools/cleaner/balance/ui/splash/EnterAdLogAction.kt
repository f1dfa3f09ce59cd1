/*
 * When invoked, logs the enter event and then asks the splash activity to show the function
 * interstitial, passing it further callbacks.
 */
package com.tools.cleaner.balance.ui.splash

import analytics.EventTracker
import app.ad.InterstitialCache
import app.ad.showInter

class EnterAdLogAction(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        EventTracker.logEvent("balance_ad_enter", "1")
        activity.showInter(InterstitialCache.FunctionInterstitialCache, LogAdSuccessAction, SplashStartLogger, ProceedAfterAdAction(activity))
    }
}

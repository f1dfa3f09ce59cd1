/*
 * Logs two splash start events to EventTracker each time it is invoked.
 */
package com.tools.cleaner.balance.ui.splash

import analytics.EventTracker

object SplashStartLogger : () -> Unit {

    override fun invoke() {
        EventTracker.logEvent("balance_ad_start", "1")

        EventTracker.logEvent("zd_start_1")
    }
}

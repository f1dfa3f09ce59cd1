/*
 * Stateless callback that logs two ad-start analytics events, the one with value "1" first.
 */
package com.tools.cleaner.balance.ui.splash

import analytics.EventTracker

object LogStartAction : () -> Unit {
    override fun invoke() {
        EventTracker.logEvent("balance_ad_start", "1")
        EventTracker.logEvent("zd_start_1")
    }
}

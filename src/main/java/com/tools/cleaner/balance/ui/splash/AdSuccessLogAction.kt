/*
 * Each call logs two analytics events, and the second one carries the value "1".
 */
package com.tools.cleaner.balance.ui.splash

import analytics.EventTracker

object AdSuccessLogAction : () -> Unit {
    override fun invoke() {
        EventTracker.logEvent("zd_success_1")
        EventTracker.logEvent("balance_ad_success", "1")
    }
}

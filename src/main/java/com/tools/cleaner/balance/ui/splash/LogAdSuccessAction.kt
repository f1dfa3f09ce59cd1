/*
 * Stateless callback that logs the two ad-success analytics events, the first with no value and
 * the second with value "1".
 */
package com.tools.cleaner.balance.ui.splash

import analytics.EventTracker

object LogAdSuccessAction : () -> Unit {
    override fun invoke() {
        EventTracker.logEvent("zd_success_1")
        EventTracker.logEvent("balance_ad_success", "1")
    }
}

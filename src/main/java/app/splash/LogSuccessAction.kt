/*
 * Sends zd_success_1, then balance_ad_success with value 1, on each invocation.
 */
package app.splash

import analytics.EventTracker

object LogSuccessAction : Function0<Unit> {
    override fun invoke() {
        EventTracker.track("zd_success_1")
        EventTracker.track("balance_ad_success", "1")
    }
}

/*
 * Callable object logging two analytics events for an ad success.
 */
package app.vpn.control

import analytics.EventTracker

object SuccessTracker : () -> Unit {
    override fun invoke() {
        EventTracker.track("zd_success_4")
        EventTracker.track("balance_ad_success", "6")
    }
}

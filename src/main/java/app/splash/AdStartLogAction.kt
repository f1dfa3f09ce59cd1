/*
 * Each invocation sends balance_ad_start with value 1, then zd_start_1.
 */
package app.splash

import analytics.EventTracker

object AdStartLogAction : Function0<Unit> {
    override fun invoke() {
        EventTracker.track("balance_ad_start", "1")
        EventTracker.track("zd_start_1")
    }
}

/*
 * Callable object logging two analytics events for an ad start.
 */
package app.vpn.control

import analytics.EventTracker

object StartTracker : () -> Unit {
    override fun invoke() {
        // 广告数据统计
        EventTracker.track("zd_start_4")
        EventTracker.track("balance_ad_start", "6")
    }
}

package adcache

import app.remoteconfig.AdConfig2

/**
 * Whether ads may still load and show today: today's shows and clicks are under the remote
 * config's daily limits.
 */
object SubscriptionState {

    /**
     * True only while today's shows and today's clicks are both below their limits; reaching
     * either limit ends it.
     */
    fun isSubscribed(): Boolean {
        val config = AdConfig2.loadRemoteConfig()
        return DailyAdCounts.todayShowCount() < config.show && DailyAdCounts.todayClickCount() < config.click
    }

    fun isActive(): Boolean = isSubscribed()
}

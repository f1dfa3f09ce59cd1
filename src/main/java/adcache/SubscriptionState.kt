package adcache

import app.remoteconfig.AdConfig2
import kotlinx.coroutines.o0o0000_2

/**
 * Whether ads may still load and show today: today's shows and clicks are under the remote
 * config's daily limits.
 */
object SubscriptionState {

    fun isSubscribed(): Boolean {
        val config = AdConfig2.loadRemoteConfig()
        return o0o0000_2.o00o0OO0() < config.show && o0o0000_2.oOOo00O() < config.click
    }

    fun isActive(): Boolean = isSubscribed()
}

package app.vpn.session

import app.balance.util.AdLog

/**
 * A session kept alive by pings: when it started, when it was last pinged and how many pings
 * were counted.
 */
class PingSession(val startTime: Long) {
    /**
     * Null until the first ping; the session length cannot be worked out before then.
     */
    var lastPing: Long? = null

    var pingCount = 0

    /** Writes the ping to the app's log. */
    fun ping() = AdLog.log("ping $pingCount at $lastPing, session started $startTime", "BalanceSession")
}

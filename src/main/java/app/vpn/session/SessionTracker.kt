package app.vpn.session

import android.content.Context
import app.balance.util.AdLog

/**
 * Writes the start and the end of ping sessions to the app's log.
 */
object SessionTracker {
    /**
     * Both lines use the BalanceSession tag; at the end, a null session or one never pinged logs
     * null as its length.
     */
    fun startPingSession(activityName: String, sessionTag: String, context: Context) =
        AdLog.log("$sessionTag started in $activityName", "BalanceSession")

    /** The ended session's length runs from its start to its last ping. */
    fun logSession(activityName: String, session: PingSession?, sessionTag: String) = AdLog.log(
        "$sessionTag ended in $activityName after ${session?.lastPing?.minus(session.startTime)} ms, " +
            "${session?.pingCount} pings",
        "BalanceSession"
    )
}

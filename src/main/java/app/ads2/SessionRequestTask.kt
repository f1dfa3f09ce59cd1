package app.ads2

import app.balance.util.AdLog

/**
 * The session request a shake starts for an app; when it has run, the flag that allows only one
 * request at a time is reset.
 */
class SessionRequestTask(private val appId: String, private val kind: Int) : Runnable {
    override fun run() {
        AdLog.log("session request $kind for $appId", "BalanceSession")
        // Reset after logging, so the next shake can start another request.
        SessionState.sessionInitialized = false
    }
}

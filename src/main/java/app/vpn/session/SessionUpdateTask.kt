package app.vpn.session

import android.content.Context
import app.config.ConfigRepository
import core.AppContext

class SessionUpdateTask(val timestamp: Long, val activityName: String, val appContext: Context) :
        Runnable {

    override fun run() {
        val lastPingEvent = TbaUploader.session?.lastPing
        if (TbaUploader.session == null) {
            // Start new session
            TbaUploader.session = PingSession(timestamp)
            SessionTracker.startPingSession(activityName, TbaUploader.sessionTag, appContext)
        } else if (lastPingEvent != null) {
            // Without a ping config the timeout is 60 s, so a gap above 60000 ms ends the session.
            if (timestamp - lastPingEvent > (ConfigRepository.getPingConfig(AppContext.getContext())?.timeoutSeconds
                            ?: 60) * 1000) {
                // No ping for longer than the configured timeout: end the current session, start a new one
                SessionTracker.logSession(activityName, TbaUploader.session, TbaUploader.sessionTag)
                SessionTracker.startPingSession(activityName, TbaUploader.sessionTag, appContext)
                // logSession must read the old session, so it is replaced only afterwards.
                TbaUploader.session = PingSession(timestamp)
            } else if (timestamp - lastPingEvent > 1000) {
                // Last ping was more than a second but less than the timeout ago, count it
                TbaUploader.session?.let { it.pingCount++ }
            }
        }
        // Runs on every path, so the next gap is measured from this call.
        TbaUploader.session?.lastPing = timestamp
        TbaUploader.session?.ping()
    }
}

package app.vpn.session

/**
 * Holds the app's current ping session and the tag its session records are logged under.
 */
object TbaUploader {
    /**
     * Null until a session is set; logSession prints null fields for it.
     */
    var session: PingSession? = null

    const val sessionTag = "Session"
}

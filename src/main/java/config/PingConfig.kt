package config

/**
 * The app's ping settings: whether a shake may start a session, and after how many seconds
 * without a ping a session ends.
 */
data class PingConfig(val shakeEnabled: Boolean = false, val timeoutSeconds: Int = 60)

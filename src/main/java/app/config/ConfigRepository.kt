package app.config

import android.content.Context
import config.PingConfig

/**
 * The app's settings kept in its preferences.
 */
object ConfigRepository {
    /** The stored ping settings; null while none are stored, so callers use their defaults. */
    fun getPingConfig(context: Context): PingConfig? {
        val prefs = context.getSharedPreferences("ping_config", Context.MODE_PRIVATE)
        // Without this check a missing key would read as a stored 60-second timeout instead of
        // null.
        if (!prefs.contains("timeout_seconds")) return null
        return PingConfig(timeoutSeconds = prefs.getInt("timeout_seconds", 60))
    }
}

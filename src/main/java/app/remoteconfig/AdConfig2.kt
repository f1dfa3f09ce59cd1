/*
 * Reads a Base64 string from remote config, decodes it as UTF-8 JSON, and parses it with Moshi
 * into RemoteConfig. Any failure yields a default instance.
 */
package app.remoteconfig

import android.util.Base64
import app.balance.util.AdLog
import com.tools.cleaner.balance.admob.model.RemoteConfig
import moshi.StandardAdapters
import moshi.TypeToken

internal object AdConfig2 {
    private const val REMOTE_CONFIG_KEY = "balance_ad_remote_configuration113"

    @JvmStatic
    fun loadRemoteConfig(): RemoteConfig {
        return runCatching {
            val encoded = AdLog.getFirebaseAppInstance().getString(REMOTE_CONFIG_KEY)
            // Malformed Base64 throws here and falls through to the default.
            String(Base64.decode(encoded, Base64.NO_WRAP), Charsets.UTF_8)
        }.mapCatching { jsonString ->
            StandardAdapters.MOSHI.adapter<RemoteConfig>(object : TypeToken<RemoteConfig>() {}.type)
                .fromJson(jsonString) as RemoteConfig
        }.getOrElse {
            // Also covers a null parse result, because the cast to RemoteConfig throws.
            RemoteConfig()
        }
    }

    /**
     * Both accessors re-read and re-parse on every call; nothing is cached.
     */
    @JvmStatic
    fun config(): RemoteConfig = loadRemoteConfig()

    @JvmStatic
    fun current(): RemoteConfig = loadRemoteConfig()
}

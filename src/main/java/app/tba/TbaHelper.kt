/*
 * Supplies identifiers for outgoing reports: a server id, the advertising id and an encoded device
 * id. The server id comes from the live VPN configuration while connected and from cachedId
 * otherwise. The device id falls back to a stored install id when the platform Android ID is
 * absent or equals one known shared value.
 */
package app.tba

import android.annotation.SuppressLint
import android.provider.Settings
import core.AppContext
import app.balance.util.AdLog
import app.datastore.DataStoreManager
import app.vpn.control.VpnManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
object TbaHelper {
    val busyFlag = AtomicBoolean(false)
    var cachedId = ""

    val serverId: String
        @JvmName("serverId") get() = getServerId()

    val deviceId: String
        @JvmName("deviceId") get() = getDeviceId()

    /**
     * Returns the connected server's address, or cachedId when disconnected, and either result may
     * be empty.
     */
    fun getServerId() = if (VpnManager.currentState.isConnected){
        VpnManager.serverConfig?.address ?: ""
    }else if(cachedId.isEmpty()){
        ""
    }else {
        cachedId
    }

    /**
     * Runs the blocking lookup on the IO dispatcher, and any exception or null id yields an empty
     * string.
     */
    suspend fun getGoogleAdId(): String {
        try {
            val adId = withContext(Dispatchers.IO) {
                AdvertisingIdClient.getAdvertisingIdInfo(AppContext.get()).id
            }
            return adId.orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Calls lock on the TbaHelper object, so concurrent callers compute the id one at a time.
     */
    @SuppressLint("HardwareIds")
    @Synchronized
    fun getDeviceId(): String {
        var androidId = Settings.Secure.getString(
            AppContext.get().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        if (androidId == null) {
            androidId = DataStoreManager.getString("Balance_installed_id", "")
        }
        // Some devices report this shared Android ID; use the stored install id instead
        if ("9774d56d682e549c" == androidId) {
            androidId = DataStoreManager.getString("Balance_installed_id", "")
        }
        return AdLog.encode(androidId)
    }
}

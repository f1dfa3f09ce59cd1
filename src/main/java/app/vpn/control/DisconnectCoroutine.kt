/*
 * Waits three seconds, sets VpnManager's pending flag, then calls Core.stopService().
 */
package app.vpn.control

import com.github.shadowsocks.Core
import kotlinx.coroutines.delay

suspend fun disconnect() {
    delay(3000)
    VpnManager.pendingResult.set(true)
    Core.stopService()
}

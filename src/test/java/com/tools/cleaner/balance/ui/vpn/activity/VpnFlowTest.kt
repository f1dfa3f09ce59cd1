/*
 * Runs the VPN screen's connect button through ScreenHost in several cases. It covers a normal
 * connect and disconnect with their ads and result screens, no network, a restricted region, an
 * empty server list, and how a server's port string becomes a profile port. Most tests first reach
 * the VPN screen with openVpnScreen or connect and then tap the "progress" view. restore closes
 * the screens and clears the region flag, because that flag and the loaders outlive a test.
 */
package com.tools.cleaner.balance.ui.vpn.activity

import android.net.ConnectivityManager
import android.util.Base64
import app.balance.util.AdLog
import app.vpn.control.VpnManager
import com.github.shadowsocks.database.ProfileManager
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ssonaut.cleaner.banlance.vpn.app.R
import com.tools.cleaner.balance.app.ScreenHost
import com.tools.cleaner.balance.model.ServerConfig
import ip.IpLookupState
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import vpnstate.ConnectedState
import vpnstate.IdleState

@RunWith(RobolectricTestRunner::class)
class VpnFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private val host = ScreenHost()

    private fun topName() = host.top()?.javaClass?.simpleName

    @After
    fun restore() {
        host.close()
        // The restricted-region test sets this flag, and without this reset it would carry into
        // later tests.
        IpLookupState.isInChina = false
    }

    @Test
    fun aTapConnectsToAServerOfTheListAndASecondTapDisconnects() {
        val vpn = host.connect()
        assertEquals("ResultSuccessActivity", topName())
        assertEquals(ConnectedState, VpnManager.currentState)
        assertTrue(VpnManager.serverConfig!!.name in listOf("Local A", "Local B", "Local C"))
        assertTrue(host.tap("back"))
        host.run(2)
        // Back from the result screen returns to the same VpnActivity instance that the connect
        // flow opened.
        assertEquals(vpn, host.top())
        assertTrue(host.texts().containsAll(listOf(VpnManager.serverConfig!!.name, app.getString(R.string.connected))))

        // A second tap disconnects; an ad shows before the disconnect result screen.
        host.tap("progress")
        host.run(6)
        assertEquals("AdActivity", topName())
        host.tap("Close")
        host.run(3)
        assertEquals("ResultDisActivity", topName())
        assertTrue(VpnManager.currentState.canConnect)
        host.tap("back")
        host.run(2)
        assertTrue(host.texts().containsAll(listOf(app.getString(R.string.smart_server), app.getString(R.string.start))))
    }

    @Test
    fun withoutANetworkATapOnlyToasts() {
        host.openVpnScreen()
        val state = VpnManager.currentState
        // Marking the default network inactive makes the app see no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        host.tap("progress")
        host.run(5)
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast())
        // Neither the tunnel state nor the screen changes.
        assertEquals(state, VpnManager.currentState)
        assertEquals("VpnActivity", topName())
    }

    @Test
    fun inARestrictedRegionATapToastsAndClosesEveryScreen() {
        val country = StubServer("CN").apply { start() }
        // Sends an IP lookup to a stub server that answers for CN. AdLog is the callback, so its
        // handling of the answer sets IpLookupState.isInChina. The loop waits up to about two
        // seconds for that.
        FirebasePerfOkHttpClient.enqueue(OkHttpClient().newCall(Request.Builder().url(country.url() + "/json").build()), AdLog())
        repeat(100) { if (!IpLookupState.isInChina) Thread.sleep(20) }
        country.stop()
        host.openVpnScreen()
        host.tap("progress")
        host.run(4)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Chinese Mainland"))
        // On the restricted-region path every activity finishes, which leaves the ScreenHost stack
        // empty.
        assertTrue(host.stack.isEmpty())
    }

    @Test
    fun anEmptyServerListEndsInTheErrorToastAndIdle() {
        // An empty JSON array as the server list, Base64-encoded under the server config key,
        // leaves nothing to connect to.
        AdLog.getRemoteConfig().setDefaultsAsync(mapOf("balance_vserver_remote_configuration113" to Base64.encodeToString("[]".toByteArray(), Base64.NO_WRAP)))
        host.openVpnScreen()
        host.tap("progress")
        host.run(6)
        assertEquals(app.getString(R.string.v_connect_error), ShadowToast.getTextOfLatestToast())
        assertEquals(IdleState, VpnManager.currentState)
        assertEquals("VpnActivity", topName())
        // The button text goes back to Start.
        assertTrue(host.texts().contains(app.getString(R.string.start)))
    }

    @Test
    fun thePortIsPickedFromTheServersRange() {
        // Switches to a server with the given port string. It then walks profile ids up from 1
        // while the next id exists and reads the port of the last profile, the one switchToServer
        // just made.
        fun pick(port: String): Int {
            VpnManager.switchToServer(ServerConfig(pwd = "p", port = port, method = "m", address = "127.0.0.1", name = "n"))
            var id = 1L
            while (ProfileManager.getProfile(id + 1) != null) id++
            return ProfileManager.getProfile(id).remotePort
        }
        // Sixty picks must cover 8389, 8390 and 8391 and nothing else. A single port is used as it
        // is, and a non-number gives 0.
        val ports = (1..60).map { Thread.sleep(2); pick("8389-8391") }.toSet()
        assertEquals(setOf(8389, 8390, 8391), ports)
        assertEquals(8388, pick("8388"))
        assertEquals(0, pick("x"))
    }
}

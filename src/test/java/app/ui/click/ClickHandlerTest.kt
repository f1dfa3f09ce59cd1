/*
 * Robolectric tests of ClickHandler. A tap on the VPN screen while connected posts a balance_mast5
 * event. A tap on a FacebookButtonBase runs the external listener if one is set and the internal
 * one otherwise. A SafeCallGuard mark on the button skips only logging, and a mark on its class
 * skips the whole tap.
 */
package app.ui.click

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import app.vpn.control.VpnManager
import com.facebook.FacebookButtonBase
import com.tools.cleaner.balance.app.HostApp
import com.tools.cleaner.balance.app.ScreenHost.Companion.runUntil
import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity
import guard.SafeCallGuard
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vpnstate.VpnState

@RunWith(RobolectricTestRunner::class)
class ClickHandlerTest {

    @Test
    fun aTapOnTheVpnScreenWhileConnectedIsLogged() {
        val app = RuntimeEnvironment.getApplication()
        // Without a network the VPN screen goes no further than its toast.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        // Set before the tap so the handler sees a connected tunnel, and set back to Disconnected
        // afterwards so later tests start disconnected.
        VpnManager.currentState = VpnState.Connected
        // Only built, not created: the handler gets the activity without any lifecycle step.
        val activity = Robolectric.buildActivity(VpnActivity::class.java).get()
        val sent = HostApp.server.received().size
        // ClickHandler is given the activity and 6; the tapped view can be null here.
        ClickHandler(activity, 6).onClick(null)
        VpnManager.currentState = VpnState.Disconnected
        // Only bodies received after the count taken above are searched.
        runUntil { HostApp.server.received().drop(sent).any { JSONObject(it).optString("mushroom") == "balance_mast5" } }
    }

    @Test
    fun buttonTapRunsOneListenerUnlessTheButtonClassIsGuarded() {
        val context: Context = RuntimeEnvironment.getApplication()
        val calls = mutableListOf<String>()
        val button = FacebookButtonBase(context, "fb_button_tapped").apply {
            externalOnClickListener = View.OnClickListener { calls += "external" }
            internalOnClickListener = View.OnClickListener { calls += "internal" }
        }
        // The handler is built on the button itself, with 0.
        val handler = ClickHandler(button, 0)
        // With the external listener set, only that listener runs.
        handler.onClick(button)
        button.externalOnClickListener = null
        // Without it, the internal listener runs.
        handler.onClick(button)
        // A guarded button skips only the event logging; a guarded class skips the whole tap.
        SafeCallGuard.handle(button, IllegalStateException())
        handler.onClick(button)
        SafeCallGuard.handle(FacebookButtonBase::class.java, IllegalStateException())
        // With the class marked nothing runs, so the list ends after the two internal calls.
        handler.onClick(button)
        assertEquals(listOf("external", "internal", "internal"), calls)
    }
}

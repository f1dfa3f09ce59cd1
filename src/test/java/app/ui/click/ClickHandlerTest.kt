package app.ui.click

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import app.vpn.control.VpnManager
import com.facebook.FacebookButtonBase
import com.ssonaut.cleaner.banlance.vpn.app.R
import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity
import core.attachTestApp
import guard.SafeCallGuard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vpnstate.VpnState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClickHandlerTest {

    @Test
    fun vpnScreenTapStartsTheConnectionProcess() {
        val app = attachTestApp()
        // Without a network, startProcess only shows its toast.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        VpnManager.currentState = VpnState.Disconnected
        val activity = Robolectric.buildActivity(VpnActivity::class.java).get()
        ClickHandler(activity, 6).onClick(null)
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun buttonTapRunsOneListenerUnlessTheButtonClassIsGuarded() {
        val context: Context = RuntimeEnvironment.getApplication()
        val calls = mutableListOf<String>()
        val button = FacebookButtonBase(context, "fb_button_tapped").apply {
            externalOnClickListener = View.OnClickListener { calls += "external" }
            internalOnClickListener = View.OnClickListener { calls += "internal" }
        }
        val handler = ClickHandler(button, 0)
        handler.onClick(button)
        button.externalOnClickListener = null
        handler.onClick(button)
        // A guarded button skips only the event logging; a guarded class skips the whole tap.
        SafeCallGuard.handle(button, IllegalStateException())
        handler.onClick(button)
        SafeCallGuard.handle(FacebookButtonBase::class.java, IllegalStateException())
        handler.onClick(button)
        assertEquals(listOf("external", "internal", "internal"), calls)
    }
}

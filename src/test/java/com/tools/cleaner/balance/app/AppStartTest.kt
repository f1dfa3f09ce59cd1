/*
 * Drives the app's start-up through ScreenHost under Robolectric. It covers the install id and
 * upload work, the splash's ad and its hand-off to the VPN screen, a relaunch, a start with no ad
 * fill, a notification launch and the return from the background. Each test uses a fresh
 * ScreenHost. restore closes every screen, puts back the remote config defaults and lets ad loads
 * in flight end, so the next test starts clean.
 */
package com.tools.cleaner.balance.app

import android.content.Context
import android.content.Intent
import android.util.Base64
import androidx.work.WorkManager
import app.ad.AppOpenCache
import app.ads.loader.InterstitialAdLoader
import app.balance.util.AdLog
import app.datastore.DataStoreManager
import app.datastore.getLong
import app.vpn.control.VpnManager
import com.google.android.gms.ads.AdActivity
import com.tools.cleaner.balance.ui.splash.SplashActivity
import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import vpnstate.ConnectedState

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val host = ScreenHost()

    private fun names() = host.stack.map { it.get().javaClass.simpleName }

    @After
    fun restore() {
        host.close()
    }

    @Test
    fun startUpStoresTheInstallIdOnceAndEnqueuesTheUploadWork() {
        // Start-up has already run when the test begins, so the id is stored as 32 uppercase hex
        // digits and the unique work is queued.
        val id = DataStoreManager.getString("Balance_installed_id", "")
        assertTrue(id.matches(Regex("[0-9A-F]{32}")))
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("SecTUploadReqTask").get().isEmpty())
        // A second start keeps the id.
        HostApp().apply {
            ReflectionHelpers.callInstanceMethod<Any>(this, "attach", ClassParameter.from(Context::class.java, app))
            onCreate()
        }
        assertEquals(id, DataStoreManager.getString("Balance_installed_id", ""))
    }

    @Test
    fun theSplashShowsItsAdThenOpensTheVpnScreenOnlyOnce() {
        host.open()
        host.run(5)
        // Within five seconds the splash has opened the ad screen on top of itself.
        assertEquals(listOf("SplashActivity", "AdActivity"), names())
        host.tap("Close")
        host.run(2)
        // Closing the ad leaves the VPN screen alone: the splash finished after handing off.
        assertEquals(listOf("VpnActivity"), names())
        // A relaunch runs the flow again and comes back to the same VPN screen.
        host.start(Intent(app, SplashActivity::class.java).putExtra("relaunch", true))
        host.run(5)
        host.tap("Close")
        host.run(2)
        assertEquals(listOf("VpnActivity"), names())
    }

    @Test
    fun withoutAnAdTheSplashGoesStraightOnAndBackDoesNothing() {
        // These are ad ids the loaders cannot fill. The JSON is stored Base64-encoded under the ad
        // config key, and both caches are emptied so that no ad loaded earlier can show.
        val noFill = """{"open":[{"id":"fail-open"}],"inter":[{"id":"fail-inter"}]}"""
        AdLog.getRemoteConfig().setDefaultsAsync(mapOf("balance_ad_remote_configuration113" to Base64.encodeToString(noFill.toByteArray(), Base64.NO_WRAP)))
        InterstitialAdLoader.cachedAds.clear()
        AppOpenCache.DefaultAppOpenCache.appOpenLoader.cachedAds.clear()
        host.open()
        host.run(1)
        // Back during the splash must not finish it.
        host.top()!!.onBackPressed()
        host.run(1)
        assertEquals(listOf("SplashActivity"), names())
        // With no ad to show, the splash still moves on to the VPN screen within fifteen seconds.
        host.run(15)
        assertEquals(listOf("VpnActivity"), names())
    }

    @Test
    fun aNotificationLaunchRecordsItsTime() {
        val before = System.currentTimeMillis()
        // The launcher intent with fromNotify set acts as a tap on a notification.
        host.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("fromNotify", true))
        host.run(1)
        assertTrue(SplashActivity.fromNotification)
        // The stored click time must be no earlier than the moment just before the launch.
        assertTrue(kotlinx.coroutines.runBlocking { DataStoreManager.getLong("latestClickNotifyTime", 0L) } >= before)
    }

    @Test
    fun backInTheForegroundTheSplashShowsAndTenMinutesAwayCloseTheAdAndStopTheTunnel() {
        host.connect()
        // connect leaves the result screen on top; back returns to the VPN screen with the tunnel
        // still up.
        host.tap("back")
        host.run(2)
        assertEquals(ConnectedState, VpnManager.currentState)
        // After one minute away, the splash is started above the VPN screen and then shows its ad.
        host.background(1)
        host.run(1)
        assertEquals(listOf("VpnActivity", "SplashActivity"), names())
        host.run(5)
        assertEquals("AdActivity", names().last())
        // Ten minutes away close the ad left on top and stop the tunnel.
        host.background(11) { assertTrue(host.top() is AdActivity && host.top()!!.isFinishing) }
        assertTrue(VpnManager.currentState.canConnect)
    }
}

package com.tools.cleaner.balance.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ad.AppOpenCache
import app.ad.InterstitialCache
import app.ad.NativeAdCache
import app.balance.util.AdLog
import com.ssonaut.cleaner.banlance.vpn.app.R
import adcache.DailyAdCounts
import com.tools.cleaner.balance.ui.splash.SplashActivity
import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService

/**
 * Plays the system's part around the app's activities: it runs the main looper and its clock,
 * starts each activity the app asks for, finishes the ones that finish, and taps views.
 */
class ScreenHost {
    val stack = mutableListOf<ActivityController<out Activity>>()

    init {
        // Frames follow the clock, so animations take the time they take on a device.
        ShadowChoreographer.setPaused(true)
        // Earlier tests' shows and clicks don't count against today's ad limits.
        DailyAdCounts.setTodayShowCount(0)
        DailyAdCounts.setTodayClickCount(0)
    }

    fun top(): Activity? = stack.lastOrNull()?.get()

    /**
     * The app must have a launcher activity, or this throws.
     */
    fun open() = start(RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! })

    /** Starts the app and goes through the splash to the VPN screen, closing the splash's ad if it shows one. */
    fun openVpnScreen(): VpnActivity {
        open()
        run(5)
        tap("Close")
        run(2)
        return top() as VpnActivity
    }

    /** From the VPN screen, taps connect and closes the interstitial that follows the connection. */
    fun connect(): VpnActivity {
        val vpn = openVpnScreen()
        tap("progress")
        run(25)
        // tap runs only when the top is AdActivity; otherwise check throws IllegalStateException
        // with the message.
        check(top()?.javaClass?.simpleName == "AdActivity" && tap("Close")) { "no interstitial after connecting" }
        run(3)
        return vpn
    }

    /** Runs the main looper and its clock for [seconds], starting and finishing activities as the system would. */
    fun run(seconds: Int) {
        // Steps of 100 ms: run(5) is 50 steps, 5 s of looper time.
        repeat(seconds * 10) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Real time for background threads to post back before the next step.
            Thread.sleep(15)
            // Also starts activities asked for during the setup of one just started.
            while (true) {
                val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
                start(intent)
            }
            // filter works on a copy, so removing from stack inside the loop is allowed.
            for (controller in stack.filter { it.get().isFinishing }) {
                val wasTop = controller == stack.last()
                stack.remove(controller)
                controller.pause()
                // The screen below comes back before the finished one stops, as on a device.
                if (wasTop) stack.lastOrNull()?.let { if (!it.get().isFinishing) it.restart().resume() }
                controller.stop().destroy()
            }
        }
    }

    fun start(intent: Intent) {
        if (intent.component == null) {
            // A system screen, such as the VPN consent dialog: the user accepts it.
            ShadowVpnService.setPrepareResult(null)
            // The requesting screen gets RESULT_OK in onActivityResult.
            top()?.let { shadowOf(it).receiveResult(intent, Activity.RESULT_OK, null) }
            return
        }
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val existing = stack.lastOrNull { it.get().javaClass == type }
        // SplashActivity is singleTop and VpnActivity singleTask in the manifest.
        if (existing != null && (existing == stack.last() && type == SplashActivity::class.java || type == VpnActivity::class.java)) {
            stack.subList(stack.indexOf(existing) + 1, stack.size).toList().forEach { it.get().finish() }
            existing.newIntent(intent)
            return
        }
        val previous = stack.lastOrNull()
        // Order as on a device: the old screen pauses, the new one is created and resumed, then
        // the old one stops.
        previous?.pause()
        stack += Robolectric.buildActivity(type, intent).setup()
        previous?.stop()
    }

    /**
     * Closes every screen, as when the task is removed, puts back the app's remote config defaults
     * and lets the ad loads in flight end: the loaders outlive a test, and a load whose answer
     * Robolectric drops with the test's looper would block them in the next one.
     */
    fun close() {
        // Top down, skipping screens already destroyed so none is destroyed twice.
        stack.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        stack.clear()
        AdLog.getRemoteConfig().setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        for (cache in listOf(InterstitialCache.FunctionInterstitialCache, NativeAdCache.HomeNativeAdCache, AppOpenCache.DefaultAppOpenCache)) {
            val load = cache.loadAd()
            // At most 100 steps, about 10 s of looper time; a load still active then is left as it
            // is.
            repeat(100) { if (load.isActive) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        }
    }

    /** The app goes to the background for [minutes] and comes back. */
    fun background(minutes: Long, whileAway: () -> Unit = {}) {
        // Only the top is resumed; the screens below are already paused.
        stack.lastOrNull()?.pause()
        stack.reversed().forEach { it.stop() }
        // Moves the looper clock on by the whole time away.
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES)
        whileAway()
        // A finishing top is not restarted; the next run removes it.
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.restart().resume() }
    }

    /** Taps the view of the top screen whose id name or text is [name]; false if there is none. */
    fun tap(name: String): Boolean {
        val root = top()?.window?.decorView ?: return false
        val id = root.resources.getIdentifier(name, "id", root.context.packageName)
        // An id match counts only when the name is an id; a text match ignores case.
        val view = views(root).firstOrNull { (id != 0 && it.id == id) || (it as? TextView)?.text?.toString().equals(name, true) }
        // True whenever a view was found, whatever performClick returns.
        return view?.performClick() != null
    }

    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    fun texts(): List<String> = top()?.let { views(it.window.decorView) }.orEmpty()
        .filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) }

    companion object {
        /** Runs the main looper until [done], while background work (ad loads, posts, WorkManager) goes on. */
        fun runUntil(done: () -> Boolean) {
            // 200 steps of 50 ms: up to 10 s of looper time before failing.
            repeat(200) {
                if (done()) return
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
            throw AssertionError("condition not met")
        }
    }
}

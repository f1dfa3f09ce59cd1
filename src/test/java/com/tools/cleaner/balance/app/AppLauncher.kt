package com.tools.cleaner.balance.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.tools.cleaner.balance.ui.splash.SplashActivity
import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity
import com.tools.cleaner.balance.view.CircleProgressView
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import stubserver.StubServer

/**
 * Starts the app the way a device would, with Robolectric as the host, and shows what it does:
 *
 *     mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dtaps=progress,Close,back
 *
 * It starts the stand-in server (country from -Dcountry, US by default), points the app's settings
 * at it, lets Robolectric create App and start SplashActivity, runs the main looper and the clock,
 * starts each activity the app asks for, and taps the views in -Dtaps one after the other: a view's
 * id name or its text, or `back`, `home` (the app goes to the background for -Dbackground
 * minutes, 1 by default) and `wait`. After each step it prints the screen and what the server
 * received, and saves a PNG of the screen under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    private val stack = mutableListOf<ActivityController<out Activity>>()
    private lateinit var server: StubServer
    private var shownBodies = 0
    private var step = 0

    @Test
    fun launch() {
        server = StubServer(System.getProperty("country", "US")).apply { start() }
        System.setProperty("balance.collector.url", server.url() + "/collect")
        System.setProperty("balance.ip.url", server.url() + "/json")
        // Frames follow the clock, so animations take the time they take on a device.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(launcher)
        run(20)
        show("start")
        for (tap in System.getProperty("taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            when (tap) {
                "back" -> top()?.get()?.onBackPressed()
                "home" -> background(System.getProperty("background", "1").toLong())
                "wait" -> Unit
                else -> tap(tap)
            }
            run(30)
            show(tap)
        }
        server.stop()
    }

    /** Runs the main looper and its clock for [seconds], starting and finishing activities as the system would. */
    private fun run(seconds: Int) {
        repeat(seconds * 10) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(15)
            while (true) {
                val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
                start(intent)
            }
            for (controller in stack.filter { it.get().isFinishing }) {
                val wasTop = controller == top()
                stack.remove(controller)
                controller.pause()
                // The screen below comes back before the finished one stops, as on a device.
                if (wasTop) top()?.let { if (!it.get().isFinishing) it.restart().resume() }
                controller.stop().destroy()
            }
        }
    }

    private fun start(intent: Intent) {
        if (intent.component == null) {
            // A system screen, such as the VPN consent dialog: the user accepts it.
            println("   system screen ${intent.action ?: intent}: accepted")
            ShadowVpnService.setPrepareResult(null)
            top()?.get()?.let { shadowOf(it).receiveResult(intent, Activity.RESULT_OK, null) }
            return
        }
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val existing = stack.lastOrNull { it.get().javaClass == type }
        // SplashActivity is singleTop and VpnActivity singleTask in the manifest.
        if (existing != null && (existing == top() && type == SplashActivity::class.java || type == VpnActivity::class.java)) {
            stack.subList(stack.indexOf(existing) + 1, stack.size).toList().forEach { it.get().finish() }
            existing.newIntent(intent)
            return
        }
        val previous = top()
        previous?.pause()
        stack += Robolectric.buildActivity(type, intent).setup()
        previous?.stop()
    }

    private fun background(minutes: Long) {
        top()?.pause()
        stack.reversed().forEach { it.stop() }
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES)
        show("background $minutes min")
        top()?.let { if (!it.get().isFinishing) it.restart().resume() }
    }

    private fun tap(name: String) {
        val root = top()?.get()?.window?.decorView ?: return
        val id = root.resources.getIdentifier(name, "id", root.context.packageName)
        val view = views(root).firstOrNull { (id != 0 && it.id == id) || (it as? TextView)?.text?.toString().equals(name, true) }
        if (view == null) println("no view '$name' on this screen") else view.performClick()
    }

    private fun top() = stack.lastOrNull()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun show(what: String) {
        step++
        val activity = top()?.get()
        println("== step $step after '$what': ${activity?.javaClass?.simpleName ?: "no screen"} (open: ${stack.joinToString { it.get().javaClass.simpleName }})")
        if (activity != null) {
            val root = activity.window.decorView
            val shown = views(root).filter { it.isShown }
            println("   texts: " + shown.mapNotNull { (it as? TextView)?.text?.toString()?.takeIf(String::isNotBlank) })
            val progress = shown.mapNotNull {
                val name = if (it.id > 0) root.resources.getResourceEntryName(it.id) else it.javaClass.simpleName
                when (it) {
                    is ProgressBar -> "$name=${it.progress}"
                    is CircleProgressView -> "$name=${it.progress}"
                    else -> null
                }
            }
            println("   progress: $progress")
            save(root, "%02d-%s".format(step, activity.javaClass.simpleName))
        }
        val bodies = server.received()
        bodies.drop(shownBodies).forEach { println("   server got: ${it.take(160)}") }
        shownBodies = bodies.size
    }

    private fun save(root: View, name: String) {
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screen: $file")
        }.onFailure { println("   no screenshot: $it") }
    }
}

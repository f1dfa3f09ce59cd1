package com.tools.cleaner.balance.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.tools.cleaner.balance.view.CircleProgressView
import java.io.File
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Starts the app the way a device would, with Robolectric as the host, and shows what it does:
 *
 *     mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dtaps=Close,progress
 *
 * It starts the stand-in server (country from -Dcountry, US by default), points the app's settings
 * at it, lets Robolectric create App and start SplashActivity, runs the main looper and the clock,
 * starts each activity the app asks for, and taps the views in -Dtaps one after the other: a view's
 * id name or its text, or `press-back` (the system back), `home` (the app goes to the background for -Dbackground
 * minutes, 1 by default) and `wait`. After each step it prints the screen and the events the
 * server received, and saves a PNG of the screen under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    private lateinit var host: ScreenHost
    private lateinit var server: StubServer
    private var shownBodies = 0
    private var shownToast: Toast? = null
    private var step = 0

    @Test
    fun launch() {
        server = StubServer(System.getProperty("country", "US")).apply { start() }
        // Set before the app starts, so HostApp keeps these URLs and never starts its shared
        // server.
        System.setProperty("balance.collector.url", server.url() + "/collect")
        System.setProperty("balance.ip.url", server.url() + "/json")
        host = ScreenHost()
        host.open()
        host.run(20)
        show("start")
        // Blank entries are dropped, so an empty -Dtaps or a trailing comma runs no extra step.
        for (tap in System.getProperty("taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            when (tap) {
                "press-back" -> host.top()?.onBackPressed()
                "home" -> System.getProperty("background", "1").toLong().let { host.background(it) { show("background $it min") } }
                "wait" -> Unit
                else -> if (!host.tap(tap)) println("no view '$tap' on this screen")
            }
            // Every step, even wait, runs 30 s of looper time before the screen is printed.
            host.run(30)
            show(tap)
        }
        server.stop()
    }

    private fun show(what: String) {
        step++
        val activity = host.top()
        println("== step $step after '$what': ${activity?.javaClass?.simpleName ?: "no screen"} (open: ${host.stack.joinToString { it.get().javaClass.simpleName }})")
        if (activity != null) {
            val root = activity.window.decorView
            println("   texts: " + host.texts().map { it.replace('\n', ' ') })
            val progress = host.views(root).filter { it.isShown }.mapNotNull {
                // Views with no id (not above 0) are named by their class.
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
        // ShadowToast keeps only the latest toast; it is printed once, not again at every later
        // step.
        ShadowToast.getLatestToast()?.takeIf { it != shownToast }?.let {
            shownToast = it
            println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        val bodies = server.received()
        // Only the bodies received since the last step. Each is named by its mushroom field, or
        // else its first key, with "=value" of tassel<balance appended when that is not empty.
        val events = bodies.drop(shownBodies).map { body ->
            JSONObject(body).let { it.optString("mushroom").ifEmpty { it.keys().next() } + (it.optString("tassel<balance").takeIf(String::isNotEmpty)?.let { v -> "=$v" } ?: "") }
        }
        println("   server got: $events")
        shownBodies = bodies.size
    }

    private fun save(root: View, name: String) {
        // A failed screenshot is printed and the run goes on.
        runCatching {
            // A view not laid out has a width or height of 0, which createBitmap rejects; 1 keeps
            // it valid.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Creates target/screens on the first save.
            val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screen: $file")
        }.onFailure { println("   no screenshot: $it") }
    }
}

package app.vpn.session

import android.app.Application
import core.attachTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionUpdateTaskTest {

    @Test
    fun startsSessionCountsPingsAndEndsItAfterTheTimeout() {
        val app = attachTestApp()
        // Clears the session left by an earlier test, so the run at 1 000 ms starts a new one.
        TbaUploader.session = null
        fun run(time: Long) = SessionUpdateTask(time, "VpnActivity", app).run()

        run(1_000)
        val first = TbaUploader.session!!
        assertEquals(1_000L, first.startTime)
        run(1_500) // within a second: not counted
        run(3_000)
        run(63_000) // 60 s since the last ping: still the same session
        // Two pings, at 3 000 and 63 000; the one 500 ms after the start was dropped.
        assertEquals(2, first.pingCount)
        assertSame(first, TbaUploader.session)

        run(123_001) // more than the default 60 s timeout
        val second = TbaUploader.session!!
        assertNotSame(first, second)
        assertEquals(123_001L, second.startTime)
        assertEquals(0, second.pingCount)
        assertEquals(123_001L, second.lastPing)

        // A stored ping config sets a longer timeout.
        app.getSharedPreferences("ping_config", 0).edit().putInt("timeout_seconds", 120).commit()
        // 100 000 ms after the last ping is past the default 60 s but within the stored 120 s.
        run(223_001)
        assertSame(second, TbaUploader.session)
        assertEquals(1, second.pingCount)
    }
}

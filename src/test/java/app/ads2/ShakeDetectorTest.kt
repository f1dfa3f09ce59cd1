/*
 * Tests ShakeDetector with accelerometer events built through Robolectric. The first test shows
 * that only an acceleration above 2.3 g reaches a MultiDispatcher listener, seen through
 * SessionState.sessionInitialized. The second shows that SafeCallGuard marks a detector whose
 * handling threw, and marks only that instance.
 */
package app.ads2

import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager.GRAVITY_EARTH
import app.datastore.DataStoreManager
import config.PingConfig
import core.attachTestApp
import guard.SafeCallGuard
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import sdk.Sdk
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShakeDetectorTest {

    /**
     * Builds an accelerometer event from values given in g, scaled to m/s² with GRAVITY_EARTH; the
     * first three values are read, one for each axis.
     */
    private fun shake(vararg g: Float) = SensorEventBuilder.newBuilder(
        ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), FloatArray(3) { g[it] * GRAVITY_EARTH }).build()

    @Test
    fun onlyAShakeAbove2point3gReachesMultiDispatcherOnShake() {
        attachTestApp()
        DataStoreManager.writeValue(true, "setup_setting_enabled")
        // Holds the session request that onShake starts, so the flag it sets stays readable.
        val gate = CountDownLatch(1)
        Sdk.getExecutor().execute { gate.await() }
        // Cleared first, so the assert after a shake shows the flag was set by that shake.
        SessionState.sessionInitialized = false
        val detector = ShakeDetector().apply { listener = MultiDispatcher(0, PingConfig(shakeEnabled = true), "app") }

        detector.onSensorChanged(shake(1f, 1f, 1f)) // sqrt(3) g
        assertFalse(SessionState.sessionInitialized)
        // 2.4 g along one axis is above the 2.3 g threshold.
        detector.onSensorChanged(shake(0f, 0f, 2.4f))
        assertTrue(SessionState.sessionInitialized)
        gate.countDown()
    }

    @Test
    fun aDetectorThatThrewIsDisabledByTheGuard() {
        // Any listener but a MultiDispatcher makes the cast throw into the guard.
        val detector = ShakeDetector().apply { listener = object : ShakeDetector.ShakeListener {} }
        // 3 g counts as a shake, so the listener is used, and the cast throws.
        detector.onSensorChanged(shake(0f, 0f, 3f))
        // The guard marks this detector while a new one stays unmarked, so the mark is kept for
        // each instance.
        assertTrue(SafeCallGuard.check(detector))
        assertFalse(SafeCallGuard.check(ShakeDetector()))
    }
}

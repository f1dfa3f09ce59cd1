/*
 * Turns accelerometer readings into shake events by comparing each reading's magnitude in g with a
 * threshold. Above the threshold, the listener, which must be a MultiDispatcher, gets onShake.
 */
package app.ads2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import guard.SafeCallGuard
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {

    @JvmField
    var listener: ShakeListener? = null

    override fun onSensorChanged(event: SensorEvent) {
        if (SafeCallGuard.check(this)) return
        try {
            // With no listener, readings are ignored. A listener of another type throws on the
            // cast, and the error goes to the guard.
            listener?.let {
                // Acceleration per axis in units of g; above 2.3 g counts as a shake
                val gX = (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
                val gY = (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ = (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble()
                // At rest this is about 1 g, while a reading of 0, 0 and 24.5 m/s² gives about 2.5
                // g and counts as a shake.
                val acc = sqrt(gX * gX + gY * gY + gZ * gZ)
                if (acc > 2.3) {
                    (it as MultiDispatcher).onShake()
                }
            }
        } catch (error: Throwable) {
            SafeCallGuard.handle(this, error)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (SafeCallGuard.check(this)) return
        try {
            // Sensor accuracy updates are not used.
        } catch (error: Throwable) {
            SafeCallGuard.handle(this, error)
        }
    }

    /**
     * Declares no methods, so onShake is reached by casting to MultiDispatcher.
     */
    interface ShakeListener
}

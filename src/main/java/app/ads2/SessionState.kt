/*
 * Holds process-wide session state: the shake detector, sensor manager, a lazily created session
 * id, and flags such as sessionInitialized, which MultiDispatcher sets before starting a session
 * request.
 */
package app.ads2

import android.hardware.SensorManager
import androidx.annotation.RestrictTo
import guard.SafeCallGuard
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object SessionState {
	@JvmField
	val shakeDetector = ShakeDetector()
	@JvmField
	var sensorManager: SensorManager? = null
	@JvmField
	var sessionId: String? = null
	@JvmField
	val cleanupInProgress = AtomicBoolean(false)
	@JvmField
	val initializationEnabled = java.util.concurrent.atomic.AtomicBoolean(true)
	@JvmField
	var sessionConfig: SessionConfig? = null
	@Volatile
	@JvmField
	var sessionInitialized = false

	/**
	 * Creates a random UUID on the first call and returns that same id afterwards. Returns null if
	 * the guard check is true or creation throws.
	 */
	@JvmStatic
	fun getSessionId(): String? {
		if (SafeCallGuard.check(SessionState::class.java)) return null
		return try {
			if (sessionId == null) {
				sessionId = UUID.randomUUID().toString()
			}
			sessionId as String
		} catch (error: Throwable) {
			SafeCallGuard.handle(SessionState::class.java, error)
			null
		}
	}
}

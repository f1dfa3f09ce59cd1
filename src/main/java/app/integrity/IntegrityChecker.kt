/*
 * Asks the native detector to classify a name and reports a violation when the predicted label is
 * not "none". Thrown errors are passed to SafeCallGuard.
 */
package app.integrity

import app.nativebridge.NativeDetector
import guard.SafeCallGuard

object IntegrityChecker {

    @JvmField
    var primaryFlag = false

    @JvmField
    var secondaryFlag = false

    fun isIntegrityViolated(name: String): Boolean {
        // Returns false at once while the guard reports this object as crashing.
        if (SafeCallGuard.isCrashing(this)) return false
        try {
            // 被拦截或预测失败时 prediction 保持为 null
            var prediction: String? = null
            if (!SafeCallGuard.isCrashing(this)) {
                try {
                    // The dense input is always thirty zeros, so only the name varies between
                    // calls.
                    val dense = FloatArray(30) { 0.0f }
                    val results = NativeDetector.predict(
                        NativeDetector.Task.MTML_INTEGRITY_DETECT,
                        arrayOf(dense),
                        arrayOf(name)
                    )
                    // A null results array counts as "none", meaning no violation.
                    prediction = results?.get(0) ?: "none"
                } catch (e: Throwable) {
                    SafeCallGuard.handleThrowable(this, e)
                }
            }
            return "none" != prediction
        } catch (e: Throwable) {
            // Any outer failure is handed to the guard and reported as no violation.
            SafeCallGuard.handleThrowable(this, e)
            return false
        }
    }
}

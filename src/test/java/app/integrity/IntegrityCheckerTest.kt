/*
 * Checks IntegrityChecker.isIntegrityViolated on plain text and on text holding a web address. It
 * also checks that after SafeCallGuard records a throwable for the checker, the checker answers
 * not violated.
 */
package app.integrity

import guard.SafeCallGuard
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IntegrityCheckerTest {

    @Test
    fun aLabelOtherThanNoneIsAViolationAndAfterAFailureNothingIs() {
        assertFalse(IntegrityChecker.isIntegrityViolated("hello"))
        assertTrue(IntegrityChecker.isIntegrityViolated("see www.example.com"))
        // A checker that failed once is disabled and answers not violated.
        SafeCallGuard.handleThrowable(IntegrityChecker, IllegalStateException())
        assertFalse(IntegrityChecker.isIntegrityViolated("see www.example.com"))
    }
}

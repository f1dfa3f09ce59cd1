/*
 * Checks that ReflectUtils' lookups return null for a missing method, that the miss leaves
 * ReflectUtils not disabled in SafeCallGuard, and that a later lookup still finds a method.
 */
package util.reflect

import guard.SafeCallGuard
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class ReflectUtilsTest {

    @Test
    fun missingMethodGivesNullWithoutDisablingTheHelpers() {
        assertNull(ReflectUtils.getDeclaredMethodSafely(String::class.java, "noSuchMethod"))
        assertNull(ReflectUtils.getMethodSafely(String::class.java, "noSuchMethod", Int::class.java))
        assertFalse(SafeCallGuard.isDisabled(ReflectUtils::class.java))
        assertNotNull(ReflectUtils.getMethodSafely(String::class.java, "length"))
    }
}

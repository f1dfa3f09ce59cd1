/*
 * Wraps reflection lookups and calls so they return null instead of throwing. Each method first
 * asks SafeCallGuard whether ReflectUtils is disabled. Expected misses are swallowed silently, and
 * any other Throwable goes to SafeCallGuard.handleThrowable. Because of this, null means not
 * found, failed or disabled.
 */
package util.reflect

import guard.SafeCallGuard
import java.lang.reflect.Method

object ReflectUtils {

  /**
   * 安全获取 [Class.getDeclaredMethod]
   */
  @JvmStatic
  fun getDeclaredMethodSafely(
    clazz: Class<*>,
    name: String,
    vararg parameterTypes: Class<*>
  ): Method? {
    // The guard is checked before any reflection, so while it is disabled every call returns null.
    if (SafeCallGuard.isDisabled(ReflectUtils::class.java)) {
      return null
    }
    var method: Method? = null
    try {
      method = clazz.getDeclaredMethod(name, *parameterTypes)
    } catch (throwable: NoSuchMethodException) {
    } catch (throwable: Throwable) {
      SafeCallGuard.handleThrowable(ReflectUtils::class.java, throwable)
    }
    return method
  }

  /**
   * 安全执行 [Method.invoke]
   */
  @JvmStatic
  fun invokeMethodSafely(
    clazz: Class<*>,
    method: Method,
    receiver: Any?,
    vararg args: Any?
  ): Any? {
    if (SafeCallGuard.isDisabled(ReflectUtils::class.java)) {
      return null
    }
    try {
      // Casting first makes a receiver of the wrong type throw ClassCastException, which goes to
      // the guard rather than being swallowed; a null receiver is passed through unchanged, as
      // static methods need.
      val castedReceiver = receiver?.let { clazz.cast(it) }
      return method.invoke(castedReceiver, *args)
    } catch (throwable: ReflectiveOperationException) {
    } catch (throwable: Throwable) {
      SafeCallGuard.handleThrowable(ReflectUtils::class.java, throwable)
    }
    return null
  }

  /**
   * [Class.forName]
   */
  @JvmStatic
  fun classForNameSafely(className: String): Class<*>? {
    if (SafeCallGuard.isDisabled(ReflectUtils::class.java)) {
      return null
    }
    var clazz: Class<*>? = null
    try {
      clazz = Class.forName(className)
    } catch (throwable: ClassNotFoundException) {
    } catch (throwable: Throwable) {
      SafeCallGuard.handleThrowable(ReflectUtils::class.java, throwable)
    }
    return clazz
  }

  /**
   * Unlike getDeclaredMethodSafely, getMethod finds only public methods, but it includes inherited
   * ones.
   */
  @JvmStatic
  fun getMethodSafely(
    clazz: Class<*>,
    name: String,
    vararg parameterTypes: Class<*>
  ): Method? {
    if (SafeCallGuard.isDisabled(ReflectUtils::class.java)) {
      return null
    }
    var method: Method? = null
    try {
      method = clazz.getMethod(name, *parameterTypes)
    } catch (throwable: NoSuchMethodException) {
    } catch (throwable: Throwable) {
      SafeCallGuard.handleThrowable(ReflectUtils::class.java, throwable)
    }
    return method
  }

  @JvmField
  val ZERO = 0
}

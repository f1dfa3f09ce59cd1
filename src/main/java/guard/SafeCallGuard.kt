package guard

import java.util.Collections

/**
 * Keeps optional features from failing twice: a class or object whose call threw is handed to
 * [handle] and is disabled from then on, which the callers check before they call it again.
 */
object SafeCallGuard {
    /**
     * Synchronized, so adds and checks from several threads see one consistent set.
     */
    private val disabled: MutableSet<Any> = Collections.synchronizedSet(HashSet())

    fun check(target: Any): Boolean = target in disabled

    fun isDisabled(target: Any): Boolean = check(target)

    fun isGuarded(target: Any): Boolean = check(target)

    fun isCrashing(target: Any): Boolean = check(target)

    fun handle(target: Any, error: Throwable) {
        // Targets are never removed, so a disabled one stays disabled for the life of the process.
        disabled.add(target)
    }

    fun handleThrowable(target: Any, error: Throwable) = handle(target, error)

    fun handleError(target: Any, error: Throwable) = handle(target, error)
}

/*
 * Builds asynchronous Handlers for a Looper, choosing the approach by API level. When the object
 * loads, it also tries to wrap the main looper's Handler as a dispatcher.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import java.lang.reflect.Constructor

internal object HandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // runCatching turns any failure in creating the handler into null.
        val mainDispatcher: ScheduledDispatcher? = runCatching {
            HandlerWrapper(createHandler(Looper.getMainLooper()))
        }.getOrNull()
    }
    
    @VisibleForTesting
    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // From API 28, the static createAsync factory is called through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        // Below API 28, the (Looper, Callback, boolean) constructor is looked up, and true is
        // passed for the flag.
        val declaredConstructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // If that constructor is absent, a plain Handler is returned instead.
            return Handler(looper)
        }
        return declaredConstructor.newInstance(looper, null, true)
    }
}

package core

import android.content.Context
import com.tools.cleaner.balance.app.App
import kotlinx.coroutines.CoroutineScope

/**
 * The application object, set by App.onCreate: it is the app's Context and its CoroutineScope.
 */
object AppContext {

    /**
     * All of these read App.app, so none may be used before App.onCreate. JvmName keeps these
     * getters from clashing on the JVM with getApp and getContext below.
     */
    val app: App
        @JvmName("application") get() = App.app

    val context: Context
        @JvmName("applicationContext") get() = App.app

    val scope: CoroutineScope
        @JvmName("coroutineScope") get() = App.app

    fun app(): App = App.app

    fun get(): App = App.app

    fun getApp(): App = App.app

    fun getContext(): Context = App.app

    fun appScope(): CoroutineScope = App.app
}

val appContext: App get() = App.app

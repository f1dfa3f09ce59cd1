package core

import android.content.Context
import com.tools.cleaner.balance.app.App
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Sets App.app to an App over the test's plain Application, without App.onCreate's start-up work. */
fun attachTestApp(): App = App().also {
    // Application.attach is not public: reflection gives the App the test Application as its base
    // context.
    ReflectionHelpers.callInstanceMethod<Any>(it, "attach", ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication()))
    App.app = it
}

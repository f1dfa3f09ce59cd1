/*
 * Each invocation calls openVpnAndFinish on the SplashActivity it was built with.
 */
package app.splash

import com.tools.cleaner.balance.ui.splash.SplashActivity

class SplashRetryAction(
    private val activity: SplashActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.openVpnAndFinish()
    }
}

/*
 * Callback that runs openVpnAndFinish on the splash activity it holds.
 */
package com.tools.cleaner.balance.ui.splash

class ProceedAfterAdAction(private val activity: SplashActivity) : () -> Unit {

    override fun invoke() {
        activity.openVpnAndFinish()
    }
}

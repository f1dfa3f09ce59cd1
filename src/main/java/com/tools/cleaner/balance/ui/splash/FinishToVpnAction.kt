/*
 * Callback that forwards to the held SplashActivity's openVpnAndFinish, so it can be passed where
 * a plain function is expected.
 */
package com.tools.cleaner.balance.ui.splash

class FinishToVpnAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.openVpnAndFinish()
    }
}

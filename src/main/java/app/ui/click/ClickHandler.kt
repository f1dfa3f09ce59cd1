/*
 * Routes a single View click to one action chosen by actionId, casting target to the type that
 * action needs. Actions 0 and 3 are wrapped in SafeCallGuard: work is skipped when the guard
 * reports the class or object, and errors go to handleError. The other ids cancel a dialog,
 * refresh a presenter, show a back interstitial, or track the VPN state and start the process. Any
 * id outside 0 to 5 falls to the VPN branch, and a target of the wrong type throws
 * ClassCastException.
 */
package app.ui.click

import android.view.View
import com.facebook.FacebookButtonBase
import com.facebook.internal.WebDialog
import com.tools.cleaner.balance.ui.vpn.activity.ResultDisActivity
import com.tools.cleaner.balance.ui.vpn.activity.ResultSuccessActivity
import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity
import events.EventLogger
import guard.SafeCallGuard
import app.ui.dialog.DialogPresenter
import app.ui.progress.ProgressController
import app.ad.showBackInterstitial
import analytics.EventTracker
import app.vpn.control.VpnManager

/**
 * 点击事件处理器
 * 用于统一处理各种View的点击事件
 */
class ClickHandler(@JvmField val target: Any, @JvmField val actionId: Int) : View.OnClickListener {
    /**
     * Only action 0 uses v, passing it unchanged to the button's listener.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                // 先记录按钮点击事件，再转发给外部或内部监听器
                val button = target as FacebookButtonBase
                // When the class is guarded, the whole branch is skipped, including listener
                // forwarding.
                if (!SafeCallGuard.isGuarded(FacebookButtonBase::class.java)) {
                    try {
                        val context = button.context
                        // When the button itself is guarded, only logging is skipped and the click
                        // still reaches a listener.
                        if (!SafeCallGuard.isGuarded(button)) {
                            try {
                                val eventLogger = EventLogger(context, null)
                                val eventName = button.analyticsButtonTappedEventName
                                // The logger is always built, but the event is logged only while
                                // FeatureToggle.isEnabled() is true.
                                if (FeatureToggle.isEnabled()) {
                                    eventLogger.logEvent(eventName, null)
                                }
                            } catch (error: Throwable) {
                                SafeCallGuard.handleError(button, error)
                            }
                        }
                        // The external listener wins, and the internal one runs only when it is
                        // null, so at most one fires.
                        val externalListener = button.externalOnClickListener
                        if (externalListener != null) {
                            externalListener.onClick(v)
                        } else {
                            val internalListener = button.internalOnClickListener
                            if (internalListener != null) {
                                internalListener.onClick(v)
                            }
                        }
                    } catch (error: Throwable) {
                        SafeCallGuard.handleError(FacebookButtonBase::class.java, error)
                    }
                }
            }
            1 -> {
                val webDialog = target as WebDialog
                webDialog.cancel()
            }
            2 -> {
                val dialogPresenter = target as DialogPresenter
                dialogPresenter.update()
            }
            3 -> {
                val progressController = target as ProgressController
                if (!SafeCallGuard.isGuarded(ProgressController::class.java)) {
                    try {
                        progressController.dismiss()
                    } catch (error: Throwable) {
                        SafeCallGuard.handleError(ProgressController::class.java, error)
                    }
                }
            }
            4 -> {
                val disActivity = target as ResultDisActivity
                disActivity.showBackInterstitial()
            }
            5 -> {
                val successActivity = target as ResultSuccessActivity
                successActivity.showBackInterstitial()
            }
            else -> {
                val vpnActivity = target as VpnActivity
                // If the state is neither connected nor connecting, nothing is tracked.
                if (VpnManager.currentState.isConnected()) {
                    EventTracker.trackEvent("balance_mast5")
                } else if (VpnManager.currentState.isConnecting()) {
                    EventTracker.trackEvent("balance_mast6")
                }
                // Runs in every state, after any tracking.
                vpnActivity.startProcess()
            }
        }
    }
}

/*
 * Turns the VPN manager's event stream into UI state: a connection state flow and a progress value
 * animated toward 1000. Two coroutines run in the activity's lifecycleScope. One watches the
 * foreground flow; when the app goes to the background it stops the animation, resets progress and
 * rolls back any connect or disconnect job still running. The other maps each VpnState event to
 * tracking, interstitials, animations and state updates. The Connected state is published only in
 * the last callback given to showInter, and the Waiting state starts the service once its
 * animation finishes.
 */
package app.vpn.control

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ad.InterstitialCache.FunctionInterstitialCache
import app.ad.showInter
import app.splash.LoadingAnimatorListener
import app.state.AppStateManager
import com.github.shadowsocks.Core
import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.balance.util.AdLog
import analytics.EventTracker
import vpnstate.ConnectedState
import vpnstate.ConnectingState
import vpnstate.DisconnectedState
import vpnstate.DisconnectingState
import vpnstate.IdleState
import vpnstate.VpnState
import vpnstate.VpnToggleState
import vpnstate.WaitingState

class VpnViewModel(activity: VpnActivity) {

    private val activity: FragmentActivity = activity

    /**
     * Seeded with the manager's current state so the UI is correct before the first event arrives.
     */
    val connectionState = MutableStateFlow<VpnState>(VpnManager.currentState)

    private var animator: ValueAnimator? = null
    /**
     * Animations always run from their start value to 1000, so 1000 is the resting value and is
     * restored when the app goes to the background.
     */
    val progress = MutableStateFlow(1000)

    init {
        activity.lifecycleScope.launch {
            AppStateManager.foregroundFlow.collectLatest {
                // Abort any pending connect or disconnect when the app leaves the foreground
                if (!it) {
                    // Listeners are removed before cancel because cancelling an Animator also
                    // fires onAnimationEnd, which would otherwise run a pending onEnd such as the
                    // Waiting state's Core.startService.
                    animator?.removeAllListeners()
                    animator?.cancel()
                    progress.value = 1000
                    // An active connect is undone by cancelling the job, setting the toggle to off
                    // and stopping the service. The disconnect block below does the reverse.
                    VpnManager.openVpnJob?.apply {
                        if (isActive) {
                            AdLog.log("取消连接")
                            cancel()
                            VpnManager.setState(VpnToggleState(false))
                            Core.stopService()
                        }
                    }
                    VpnManager.vpnJob?.apply {
                        if (isActive) {
                            AdLog.log("取消断开")
                            cancel()
                            VpnManager.setState(VpnToggleState(true))
                            Core.startService()
                        }
                    }
                }

            }
        }
        activity.lifecycleScope.launch {
            VpnManager.eventFlow.collectLatest {
                when (it) {
                    ConnectedState -> {
                        AdLog.log("连接成功")
                        EventTracker.track("zd_enter_3")
                        activity.showInter(
                            FunctionInterstitialCache,
                            {
                                EventTracker.track("zd_success_3")
                                EventTracker.track("balance_ad_success", "5")
                            },
                            {
                                EventTracker.track("zd_start_3")
                                EventTracker.track("balance_ad_start", "5")
                            }) {
                            connectionState.value = ConnectedState
                        }
                    }

                    ConnectingState -> {
                        AdLog.log("开始连接...")
                        // Runs linearly from 0 to 1000 over 15000 ms.
                        animateProgress(0, 15 * 1000)
                        connectionState.value = ConnectingState
                    }

                    DisconnectedState -> {
                        AdLog.log("连接断开")
                        EventTracker.track("balance_ad_enter","6")
                        EventTracker.track("zd_enter_4")
                        activity.showInter(
                            FunctionInterstitialCache,
                            SuccessTracker,
                            StartTracker,
                            SetVpnStatusAction(this@VpnViewModel),
                        )


                    }

                    DisconnectingState -> {
                        animateProgress(0, 3 * 1000)
                        AdLog.log("开始断开...")
                        connectionState.value = DisconnectingState
                    }

                    WaitingState -> {
                        EventTracker.track("balance_ad_enter","5")
                        // Resumes from the current progress and always finishes in 500 ms, however
                        // far it has to go. For example, from 400 it covers the remaining 600
                        // units in half a second. The service starts only after that, whether or
                        // not an ad was cached.
                        animateProgress(progress.value, 500) {
                            AdLog.log(if (FunctionInterstitialCache.hasCachedAd()) "广告加载成功，拉起通道" else "广告加载超时，拉起通道")
                            Core.startService()
                        }
                    }

                    is VpnToggleState -> {
                        // The toggle state is passed through unchanged.
                        connectionState.value = it
                    }

                    IdleState -> {
                        connectionState.value = IdleState
                    }
                }
            }
        }
    }

    /**
     * Keeps at most one animator. The previous one is stripped of its listeners and then
     * cancelled. Every cancel in this class removes listeners first, so onEnd runs only when an
     * animation completes on its own.
     */
    private fun animateProgress(start: Int, duration: Int, onEnd: (() -> Unit)? = null) {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = ValueAnimator.ofInt(start, 1000).apply {
            this.duration = duration.toLong()
            interpolator = LinearInterpolator()
            addListener(ProgressAnimatorListener(onEnd))
            addUpdateListener(LoadingAnimatorListener(this@VpnViewModel, 1))
            start()
        }
    }

    /**
     * Only the end of an animation triggers any action here.
     */
    private class ProgressAnimatorListener(
        private val onEnd: (() -> Unit)?
    ) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {

        }

        override fun onAnimationEnd(animator: Animator) {
            onEnd?.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationRepeat(animator: Animator) {
        }

    }
}

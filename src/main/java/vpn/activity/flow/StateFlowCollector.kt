package vpn.activity.flow

import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity

/**
 * Shows the view model's connection state on the VPN screen: connected, or idle and ready to
 * connect; states in between leave the screen to the progress animation.
 */
object StateFlowCollector {

    suspend fun collect(activity: VpnActivity) {
        activity.viewModel.connectionState.collect { state ->
            when {
                state.isConnected -> activity.showConnectedState()
                state.canConnect -> activity.showIdleState()
            }
        }
    }
}

package vpn.activity.flow

import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity

/**
 * Moves the VPN screen's progress bar with the view model's progress (0 to 1000).
 */
object ProgressFlowCollector {

    suspend fun collect(activity: VpnActivity) {
        // Returns only when the flow completes or the calling coroutine is cancelled.
        activity.viewModel.progress.collect { progress ->
            activity.binding.progressBar.progress = progress
        }
    }
}

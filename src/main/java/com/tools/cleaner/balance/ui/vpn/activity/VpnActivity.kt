/*
 * A screen that connects or disconnects a VPN tunnel from one progress-bar tap and redraws itself
 * as VPN state changes. initViews styles the system bars, logs events, preloads ads and starts two
 * collectors that are handed this activity. startProcess is the single entry for user taps and for
 * auto-start requests, which arrive through AutoVpn.pending or an autoVpn extra in initViews and
 * onNewIntent. It checks network and region, then picks connect or disconnect from
 * VpnManager.currentState. VpnManager.pendingResult decides whether a state change also opens a
 * result screen.
 */
package com.tools.cleaner.balance.ui.vpn.activity

import core.AppContext
import app.balance.util.AdLog
import analytics.EventTracker
import app.base.BaseBindingActivity
import ip.IpLookupState
import vpnstate.DisconnectingState
import vpn.activity.flow.ProgressFlowCollector
import vpn.activity.flow.StateFlowCollector
import app.ad.AppOpenCache
import app.ad.InterstitialCache
import app.ad.NativeAdCache
import app.state.ActivityTracker
import app.vpn.control.VpnManager
import app.vpn.control.VpnViewModel
import app.vpn.control.disconnect
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.VpnService
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ssonaut.cleaner.banlance.vpn.app.R
import com.tools.cleaner.balance.databinding.ActivityVpnBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VpnActivity : BaseBindingActivity<ActivityVpnBinding>() {
    val viewModel: VpnViewModel by lazy { VpnViewModel(this) }
    /**
     * Registered while the activity is being constructed, which the result API requires. Only
     * RESULT_OK opens the VPN; a cancelled consent dialog leaves the state unchanged.
     */
    private val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            VpnManager.openVpn()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater) = ActivityVpnBinding.inflate(layoutInflater)

    override fun initViews() {
        setupSystemBar()
        // When the launch intent has no "from" extra, the event carries "3".
        EventTracker.upload("balance_plpall", (intent.getIntExtra("from", 3)).toString())
        EventTracker.upload("balance_plp5")
        NativeAdCache.ResultNativeAdCache.loadAd()
        // The splash interstitial is preloaded only when no app-open ad is already cached.
        if (!AppOpenCache.DefaultAppOpenCache.hasCachedAd()) {
            InterstitialCache.SplashInterstitialCache.loadAd()
        }
        InterstitialCache.FunctionInterstitialCache.loadAd()

        mBinding.adView.init(lifecycle, NativeAdCache.HomeNativeAdCache)
        // Each collector runs in its own lifecycleScope coroutine, so neither waits on the other,
        // and both are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            StateFlowCollector.collect(this@VpnActivity)
        }
        lifecycleScope.launch {
            ProgressFlowCollector.collect(this@VpnActivity)
        }
        // The empty listener consumes taps so they do not reach the views beneath the overlay.
        binding.overlay.setOnClickListener { }
        mBinding.progressBar.setOnClickListener { startProcess() }

        if (AutoVpn.pending || intent.getBooleanExtra("autoVpn", false)) {
            AutoVpn.pending = false
            // A one-shot request is consumed even when it is dropped: if the tunnel is already up,
            // nothing is started.
            if (VpnManager.currentState.canDisconnect) {
                return
            }
            startProcess()
        }
    }

    fun showConnectedState() {
        InterstitialCache.FunctionInterstitialCache.loadAd()
        mBinding.serverName.text = VpnManager.serverConfig?.name
        mBinding.center.setImageResource(R.drawable.vok)
        mBinding.center.isVisible = true
        mBinding.idleText.isVisible = false
        // Both bars are full when connected; showIdleState keeps progressBar full but resets
        // connectProgress to 0.
        mBinding.progressBar.progress = 1000
        mBinding.connectProgress.progress = 1000
        mBinding.statusText.text = getString(R.string.connected)
        // The result screen is shown only once per pending request.
        if (VpnManager.pendingResult.getAndSet(false)) {
            val intent = Intent(this, ResultSuccessActivity::class.java)
            intent.putExtras(bundleOf())
            startActivity(intent)
        }
    }

    fun showIdleState() {
        mBinding.serverName.text = getString(R.string.smart_server)
        mBinding.center.setImageDrawable(null)
        mBinding.center.isVisible = false
        mBinding.idleText.isVisible = true
        mBinding.progressBar.progress = 1000
        mBinding.connectProgress.progress = 0
        mBinding.statusText.text = getString(R.string.start)
        if (VpnManager.pendingResult.getAndSet(false)) {
            val intent = Intent(this, ResultDisActivity::class.java)
            intent.putExtras(bundleOf())
            startActivity(intent)
        }
    }

    fun startProcess() {
        // A null activeNetwork means there is no default network, so the tap ends with a toast and
        // nothing changes.
        if (AppContext.get().getSystemService(ConnectivityManager::class.java)?.activeNetwork == null) {
            AdLog.showToast(getString(R.string.no_network))
            return
        }

        // VPN use is not allowed in restricted regions: notify, then close every open activity.
        if (IpLookupState.isInChina) {
            lifecycleScope.launch {
                AdLog.showToast("The laws and policies of Chinese Mainland do not support the use of VPN")
                delay(3000)
                // The loop runs over a snapshot so changes to the tracked list while activities
                // finish cannot disturb it. If this activity is destroyed during the 3000 ms
                // delay, the coroutine is cancelled and nothing is finished.
                ActivityTracker.activities.toList().forEach { it.finish() }
            }
            return
        }

        val state = VpnManager.currentState
        // If the state allows neither connecting nor disconnecting, the tap is ignored.
        if (state.canConnect) {
            // prepare returns null once VPN consent is granted; otherwise it returns the intent
            // for the system consent dialog, which goes through vpnPermissionLauncher.
            if (VpnService.prepare(AppContext.get()) == null) {
                VpnManager.openVpn()
            } else {
                val intent = VpnService.prepare(AppContext.get())
                EventTracker.upload("balance_connect_p_1")
                vpnPermissionLauncher.launch(intent)
            }
        } else if (state.canDisconnect) {
            // The state is set to disconnecting before the job starts. The job is launched from
            // AppContext.get() rather than lifecycleScope and stored in VpnManager.vpnJob.
            VpnManager.setState(DisconnectingState)
            VpnManager.vpnJob = AppContext.get().launch {
                disconnect()
            }
        }
    }

    override fun onBackPressed() {
        // Back sends the task to the background instead of finishing, so this activity and its
        // collectors stay alive.
        moveTaskToBack(true)
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Makes the status bar transparent, lets the layout draw beneath it, and switches to dark
         * status-bar icons.
         */
        private fun VpnActivity.setupSystemBar() {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        // Same one-shot auto-start handling as initViews, for requests that reach an existing
        // instance.
        if (AutoVpn.pending || intent.getBooleanExtra("autoVpn", false)) {
            AutoVpn.pending = false
            if (VpnManager.currentState.canDisconnect) {
                return
            }
            startProcess()
        }
    }

    override fun onResume() {
        super.onResume()
        // The function interstitial is requested again on every resume, as well as in initViews
        // and showConnectedState.
        InterstitialCache.FunctionInterstitialCache.loadAd()
        EventTracker.upload("balance_vshow1")
    }
}

// The binding's views under the names this screen reads them by.
private val VpnActivity.mBinding get() = binding
private val ActivityVpnBinding.serverName get() = countryText
private val ActivityVpnBinding.center get() = centerImage
private val ActivityVpnBinding.connectProgress get() = circleProgress
private val ActivityVpnBinding.statusText get() = progressText
private val ActivityVpnBinding.overlay get() = view

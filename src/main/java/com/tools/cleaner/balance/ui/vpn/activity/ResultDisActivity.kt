/*
 * Result screen built from the disconnect layout. It draws edge to edge under a transparent status
 * bar and shows a native ad from the result cache.
 */
package com.tools.cleaner.balance.ui.vpn.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import app.ad.NativeAdCache
import app.ad.showBackInterstitial
import com.tools.cleaner.balance.databinding.ActivityResultDisconnectBinding

class ResultDisActivity : BaseBindingActivity<ActivityResultDisconnectBinding>() {

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityResultDisconnectBinding {
        return ActivityResultDisconnectBinding.inflate(layoutInflater)
    }

    /**
     * Skips super, so system back never finishes the activity here directly; showBackInterstitial
     * handles it.
     */
    override fun onBackPressed() {
        showBackInterstitial()
    }

    override fun initViews() {
        // Clearing translucent status and drawing bar backgrounds lets the transparent
        // statusBarColor take effect, and the layout flags extend content beneath the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        // The on-screen back button finishes at once and bypasses the back interstitial.
        binding.back.setOnClickListener { finish() }
        binding.ad.init(this.lifecycle, NativeAdCache.ResultNativeAdCache)
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}

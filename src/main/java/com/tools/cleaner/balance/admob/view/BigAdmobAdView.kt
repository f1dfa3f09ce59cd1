/*
 * Fills a big-ad layout with a native ad's assets. The layout is inflated into this view the first
 * time the binding is read, which is in init. There the headline, icon, body, call-to-action and
 * media views are registered with the native ad view, and the clickable overlay gets its listener.
 * renderAd, called from the base showAd, hides the placeholder, shows the card, hands the ad to
 * the native ad view and sets its text and icon.
 */
package com.tools.cleaner.balance.admob.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.ad.NativeAdCache
import com.google.android.gms.ads.nativead.NativeAd
import com.tools.cleaner.balance.databinding.BigAdViewBinding
import ui.navigation.ClickRouter

class BigAdmobAdView(context: Context, attrs: AttributeSet?) :
    AdmobView(context, attrs) {
    /**
     * attachToParent is true, so the inflated layout becomes a child of this FrameLayout.
     */
    private val bindingLazy = lazy {
        BigAdViewBinding.inflate(LayoutInflater.from(context), this@BigAdmobAdView, true)
    }

    private val mBinding: BigAdViewBinding by bindingLazy

    override fun renderAd(nativeAd: NativeAd,adPosition: NativeAdCache) {

        mBinding.cardBackground.visibility = View.VISIBLE
        mBinding.holder.visibility = View.GONE

        mBinding.nativeAd.setNativeAd(nativeAd)
        mBinding.title.text = nativeAd.headline
        mBinding.desc.text = nativeAd.body

        // A missing icon sets a null drawable, which clears any icon left from a previous ad.
        mBinding.icon.setImageDrawable(nativeAd.icon?.drawable)
        mBinding.install.text = nativeAd.callToAction
        // The overlay is visible only for slots flagged onlyClickInstall.
        mBinding.clickableView.visibility = if(adPosition.onlyClickInstall) VISIBLE else GONE
    }

    init {

        // Asset views are registered once, before any setNativeAd call, so the native ad view
        // knows which child shows each asset.
        mBinding.nativeAd.headlineView = mBinding.title
        mBinding.nativeAd.iconView = mBinding.icon
        mBinding.nativeAd.bodyView = mBinding.desc
        mBinding.nativeAd.callToActionView = mBinding.install
        mBinding.nativeAd.mediaView = mBinding.media

        mBinding.nativeAd.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        mBinding.clickableView.setOnClickListener(ClickRouter(0))
    }
}

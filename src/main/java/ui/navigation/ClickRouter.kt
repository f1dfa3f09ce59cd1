package ui.navigation

import android.view.View
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Routes a tap on an ad's extra click area to the ad's call-to-action view, found in the
 * enclosing native ad view; [depth] ancestors are skipped before the search starts.
 */
class ClickRouter(private val depth: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        var parent = view.parent
        // A null parent stays null, so a depth past the root makes the tap do nothing.
        repeat(depth) { parent = parent?.parent }
        // If no NativeAdView encloses the view, no click is performed.
        while (parent != null && parent !is NativeAdView) parent = parent.parent
        (parent as? NativeAdView)?.callToActionView?.performClick()
    }
}

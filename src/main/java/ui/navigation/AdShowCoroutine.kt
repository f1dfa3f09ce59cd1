package ui.navigation

import androidx.lifecycle.Lifecycle
import app.ad.NativeAdCache
import com.tools.cleaner.balance.admob.view.AdmobView
import kotlinx.coroutines.delay

/**
 * Waits for a native ad of the position to load while the screen stays resumed, then shows it.
 */
object AdShowCoroutine {

    /**
     * Returns without showing if the screen leaves RESUMED, or if no ad arrives within the 30
     * checks.
     */
    suspend fun showDelay(lifecycle: Lifecycle, position: NativeAdCache, view: AdmobView) {
        position.loadAd()
        // Checked every half second for up to 15 s.
        repeat(30) {
            // Checked before every wait, so a paused or stopped screen never gets an ad.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
            if (position.hasCachedAd()) {
                view.showAd(lifecycle, position)
                return
            }
            delay(500)
        }
    }
}

/*
 * Resumes the native load coroutine with the loaded ad wrapped together with its unit ID;
 * NativeAdEventListener resumes the same kind of continuation with null on failure.
 */
package app.ads.loader

import model.CachedAd
import app.balance.util.AdLog
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class NativeAdLoadListener(
    private val adUnitId: String,
    private val continuation: CancellableContinuation<CachedAd<NativeAd>?>
) : NativeAd.OnNativeAdLoadedListener {
    // 原生广告加载成功回调
    override fun onNativeAdLoaded(ad: NativeAd) {
        AdLog.logAdmob("原生广告加载成功，广告ID：$adUnitId")
        continuation.resume(CachedAd<NativeAd>(adUnitId, ad))
    }
}

package ads

import androidx.fragment.app.FragmentActivity
import app.ad.AppOpenCache
import app.ad.ResumeShowLauncher
import app.ads.SplashAdCallback
import app.ads2.MultiDispatcher
import com.google.android.gms.ads.appopen.AppOpenAd
import model.CachedAd

/**
 * Shows the splash's app-open ad: its show and clicks are counted, its paid value is reported,
 * and onFinish runs once the ad is dismissed or fails to show.
 */
fun showAppOpenAd(cachedAd: CachedAd<AppOpenAd>, activity: FragmentActivity, onShown: () -> Unit, onFinish: () -> Unit) {
    val appOpenAd = cachedAd.ad
    appOpenAd.onPaidEventListener = MultiDispatcher(0, cachedAd, AppOpenCache.DefaultAppOpenCache)
    val callback = SplashAdCallback()
    callback.onShowCallback = onShown
    callback.onDismissCallback = ResumeShowLauncher(activity, onFinish)
    // The paid listener and both callbacks are attached before show, so the ad's first events
    // already reach them.
    appOpenAd.fullScreenContentCallback = callback
    appOpenAd.show(activity)
}

/** With no app-open ad to show, the splash goes straight on. */
fun openVpnWhenAdMissing(onFinish: () -> Unit) = onFinish()

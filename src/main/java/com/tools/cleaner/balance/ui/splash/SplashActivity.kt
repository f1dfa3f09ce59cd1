/*
 * Shows a loading screen whose progress bar paces the route into VpnActivity, with an ad shown
 * first when one is cached. initViews styles the system bars and runs SplashInitCoroutine once the
 * activity is started. startProcess picks the route. If only an app-open ad is cached, the bar
 * jumps to full and that ad is shown. Otherwise the bar animates in two steps, and an interstitial
 * is chosen by cache priority. Each route either hands openVpnAndFinish on as the closing callback
 * or calls it directly. progressAnimator is the one piece of animation state, and onPause and
 * onResume pause and resume it.
 */
package com.tools.cleaner.balance.ui.splash

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ad.AppOpenCache.DefaultAppOpenCache
import app.ad.InterstitialCache.FunctionInterstitialCache
import app.ad.InterstitialCache.SplashInterstitialCache
import ads.openVpnWhenAdMissing
import ads.showAppOpenAd
import app.ad.showInter
import app.splash.SplashInitCoroutine
import analytics.EventTracker
import app.base.BaseBindingActivity
import config.AppConfig
import app.datastore.DataStoreManager
import app.state.ActivityTracker
import com.tools.cleaner.balance.databinding.ActivityLoadingBinding
import com.tools.cleaner.balance.ui.vpn.activity.VpnActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseBindingActivity<ActivityLoadingBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): ActivityLoadingBinding = ActivityLoadingBinding.inflate(inflater)

    /**
     * Holds the single running progress animation, so that a new call can replace it and lifecycle
     * callbacks can pause it.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * Opens VpnActivity only when ActivityTracker holds no instance of it, matched by class name,
     * so an existing one is not duplicated. The splash finishes in both cases.
     */
    fun openVpnAndFinish() {
        val vpnActivityOpen = ActivityTracker.activities.any {
            it.javaClass.name == VpnActivity::class.java.name
        }
        if (!vpnActivityOpen) {
            // Here `intent` is still the activity's launch intent. The local val declared next
            // shadows it only after this line. If there are no extras, an empty bundle is copied.
            val data = intent.extras ?: bundleOf()
            val intent = Intent(this, VpnActivity::class.java).apply {
                putExtras(data)
            }
            startActivity(intent)
        }
        finish()
    }

    /**
     * Animates the bar from its current progress to targetValue over duration ms. For example,
     * startProcess runs 0→500 in 2001 ms, then 500→1000 in 999 ms. onEnd runs from onAnimationEnd.
     */
    fun animateProgress(duration: Long, targetValue: Int, onEnd: () -> Unit) {
        // Listeners are stripped before cancel because cancel also triggers onAnimationEnd.
        // Without this step, the replaced animation's onEnd would fire and run the next step
        // twice.
        progressAnimator?.removeAllListeners()
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(binding.progressBar.progress, targetValue).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { animation: ValueAnimator -> binding.progressBar.progress = animation.animatedValue as Int }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) = onEnd()
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Left empty with no super call, so the back button does nothing while the splash runs.
     */
    override fun onBackPressed() {}

    /**
     * Handles an intent delivered to the existing splash. The notification block matches
     * handleNotifyIntent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getBooleanExtra("fromNotify", false) == true) {
            DataStoreManager.writeValue(System.currentTimeMillis(), "latestClickNotifyTime")
            EventTracker.logEvent("balance_go_away1", "true")
            fromNotification = true
        }
        val restart = intent?.getBooleanExtra("relaunch", false) ?: false
        if (restart) {
            // The reset is needed because animateProgress starts from the bar's current value.
            // startProcess also cancels any animation still running.
            binding.progressBar.progress = 0
            startProcess()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the animation's position, so the chained onEnd steps run after the user
        // returns instead of while the app is in the background.
        progressAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        progressAnimator?.resume()
    }

    /**
     * Makes the status and navigation bars transparent, draws the layout behind them, and requests
     * dark status bar icons.
     */
    override fun initViews(): Unit = with(window) {
        this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(this, this.decorView).isAppearanceLightStatusBars =
            true

        this.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // This assignment replaces the value set above rather than adding to it. The final flags
        // are LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION.
        this.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.navigationBarColor = Color.TRANSPARENT

        // The init coroutine is held back until the activity reaches at least STARTED.
        lifecycleScope.launchWhenStarted {
            SplashInitCoroutine(this@SplashActivity).invoke()
        }
    }


    fun startProcess() {
        // The fast path applies only when neither interstitial cache has an ad but an app-open ad
        // is cached. For example, an app-open ad alone leads here, while any interstitial leads to
        // the animated path.
        if (!SplashInterstitialCache.hasCachedAd() && !FunctionInterstitialCache.hasCachedAd() && DefaultAppOpenCache.hasCachedAd()) {
            EventTracker.logEvent("zd_enter_1")
            binding.progressBar.progress = 1000
            lifecycleScope.launchWhenResumed {
                // Debug builds skip the 500 ms pause before the ad.
                if (!AppConfig.isDebug) {
                    delay(500)
                }
                EventTracker.logEvent("zd_start_1")
                val finishAction: () -> Unit = { openVpnAndFinish() }
                val successAction: () -> Unit = { EventTracker.logEvent("zd_success_1") }
                val ad = DefaultAppOpenCache.takeCachedAd()
                // takeCachedAd may return null, or a wrapper whose ad is null. Both cases go to
                // openVpnWhenAdMissing with the same finish callback.
                if (ad?.ad != null) {
                    this@SplashActivity.lifecycleScope.launchWhenResumed {
                        showAppOpenAd(ad, this@SplashActivity, successAction, finishAction)
                    }
                } else {
                    this@SplashActivity.lifecycleScope.launchWhenResumed {
                        openVpnWhenAdMissing(finishAction)
                    }
                }
            }
        } else {
            // The caches are checked again once the bar reaches 500, so an ad that became
            // available during the 2001 ms wait is still used.
            animateProgress(2001, 500) {
                EventTracker.logEvent("zd_enter_1")
                when {
                    SplashInterstitialCache.hasCachedAd() -> {
                        animateProgress(999, 1000, ShowAdAction(this@SplashActivity))
                    }

                    FunctionInterstitialCache.hasCachedAd() -> {
                        animateProgress(999, 1000) {
                            EventTracker.logEvent("balance_ad_enter", "1")
                            this@SplashActivity.showInter(
                                FunctionInterstitialCache,
                                LogAdSuccessAction,
                                LogStartAction,
                                FinishToVpnAction(this@SplashActivity)
                            )
                        }
                    }

                    else -> lifecycleScope.launch {
                        showAdAndEnter(this@SplashActivity)
                    }
                }
            }

        }
    }
    

    companion object {
        var fromNotification: Boolean = false
        var isFirstStart = true

        /**
         * Picks the splash interstitial first, then the function interstitial. Otherwise it goes
         * straight to VpnActivity. Each showInter call gets openVpnAndFinish as its last callback.
         */
        fun showAdAndEnter(activity: SplashActivity) {
            when {
                SplashInterstitialCache.hasCachedAd() -> {
                    EventTracker.logEvent("balance_ad_enter", "1")
                    activity.showInter(
                        SplashInterstitialCache,
                        { EventTracker.logEvent("zd_success_1") },
                        { EventTracker.logEvent("zd_start_1") },
                        { activity.openVpnAndFinish() })
                }

                FunctionInterstitialCache.hasCachedAd() -> {
                    EventTracker.logEvent("balance_ad_enter", "1")
                    activity.showInter(
                        FunctionInterstitialCache,
                        { EventTracker.logEvent("balance_ad_success", "1") },
                        { EventTracker.logEvent("balance_ad_start", "1") },
                        { activity.openVpnAndFinish() }
                    )
                }

                else -> {
                    activity.openVpnAndFinish()
                }
            }
        }

        /**
         * Static version of the notification check in onNewIntent. It stores the click time in
         * milliseconds under "latestClickNotifyTime", logs an event and sets the shared
         * fromNotification flag.
         */
        fun handleNotifyIntent(intent: Intent) {
            //如果是从通知栏打开需要记录时间
            if (intent.getBooleanExtra("fromNotify", false)) {
                DataStoreManager.writeValue(System.currentTimeMillis(), "latestClickNotifyTime")
                EventTracker.logEvent("balance_go_away1", "true")
                fromNotification = true
            }
        }

    }
}

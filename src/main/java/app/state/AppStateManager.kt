package app.state

import core.AppContext
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import app.vpn.control.VpnManager
import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdActivity
import com.tools.cleaner.balance.ui.splash.SplashActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes

object AppStateManager : Application.ActivityLifecycleCallbacks {
	/**
	 * Overflow drops the oldest value, so tryEmit from lifecycle callbacks doesn't fail when
	 * collectors lag.
	 */
	val foregroundFlow = EventTracker.createFlow<Boolean>(
		replay = 0,
		extraBufferCapacity = 1,
		onBufferOverflow = BufferOverflow.DROP_OLDEST,
	)

	private var stopJob: Job? = null
	private var activityCount = 0

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

	override fun onActivityStarted(activity: Activity) {
		activityCount++

		// if any coroutine is waiting for stop, cancel it
		stopJob?.cancel()

		// The count reaches 1 at a cold start and on each return to the foreground; the splash
		// screen then opens after a 200 ms pause. At a cold start the splash itself is on top and
		// singleTop, so the intent reaches its onNewIntent and no second splash opens.
		if (activityCount == 1) {
			AppContext.scope.launch {
				delay(200)
				val bundle = bundleOf()
				val intent = android.content.Intent(activity, SplashActivity::class.java)
				intent.putExtras(bundle)
				activity.startActivity(intent)
			}
			foregroundFlow.tryEmit(true)
		}
	}

	override fun onActivityResumed(activity: Activity) = Unit
	override fun onActivityPaused(activity: Activity) = Unit

	override fun onActivityStopped(activity: Activity) {
		activityCount--
		if (activityCount == 0) {
			// wait some time before stopping service
			stopJob = AppContext.scope.launch {
				delay(10.minutes.inWholeMilliseconds)
				// The count is checked again, because the service must stay up if any activity has
				// started during the ten minutes.
				if (activityCount == 0) {
					if (VpnManager.currentState.isConnected()) {
						VpnManager.pendingResult.set(false)
						Core.stopService()
					}
				}
			}
			foregroundFlow.tryEmit(false)
			// Only an ad screen left on top is closed; otherwise the callback returns here.
			val lastActivity = ActivityTracker.activities.lastOrNull() as? AdActivity ?: return
			AppContext.scope.launch {
				delay(200)
				lastActivity.finish()
			}
		}
	}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
	override fun onActivityDestroyed(activity: Activity) = Unit
}

/*
 * Keeps a list of live activities, adding each when created and removing it when destroyed; when
 * the list becomes empty, Core.stopService() is called. The other lifecycle callbacks do nothing.
 */
package app.state

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.github.shadowsocks.Core

object ActivityTracker : Application.ActivityLifecycleCallbacks {
	/**
	 * Kept in creation order, so the last element is the newest live activity, which
	 * AppStateManager reads.
	 */
	val activities = ArrayList<Activity>()

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
		activities += activity
	}

	override fun onActivityDestroyed(activity: Activity) {
		activities -= activity
		if (activities.isEmpty()) {
			Core.stopService()
		}
	}

	override fun onActivityPaused(activity: Activity) {
	}

	override fun onActivityResumed(activity: Activity) {
	}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
	}

	override fun onActivityStarted(activity: Activity) {
	}

	override fun onActivityStopped(activity: Activity) {
	}
}

/*
 * When a network becomes available, uploadTbaEvents runs in a coroutine on the app scope, but only
 * while TbaHelper.busyFlag reads false.
 */
package app.state

import core.AppContext
import android.net.ConnectivityManager
import android.net.Network
import app.tba.TbaHelper
import app.tba.uploadTbaEvents
import kotlinx.coroutines.launch

object NetworkAvailableCallback : ConnectivityManager.NetworkCallback() {
	override fun onAvailable(network: Network) {
		super.onAvailable(network)
		if (!TbaHelper.busyFlag.get()) {
			AppContext.scope.launch { uploadTbaEvents() }
		}
	}
}

package app.state

import analytics.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.hours

// logs the "start_a" event once every hour, forever
suspend fun HourlyEventCoroutine() {
	withContext(Dispatchers.IO) {
		while (true) {
			EventTracker.logEvent("start_a")
			// The first event is logged before any delay, so one fires as soon as the coroutine
			// starts.
			delay(1.hours.inWholeMilliseconds)
		}
	}
}

package analytics

import android.os.Bundle
import app.balance.util.AdLog
import app.tba.AlwaysTrueLambda
import app.tba.UploadEventRequest
import app.tba.UploadEventRequest2
import core.AppContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Records the app's events: each one is posted to the TBA collector as its model's JSON. When
 * [keepOnFailure] is true a failed post is kept in the database and sent again.
 */
object EventTracker {

    /** Reports on the collector's own requests; they are only logged, since posting one would make another request to report on. */
    private const val REQUEST_REPORT = "balance_tes_"

    fun logEvent(name: String, value: String? = null, keepOnFailure: Boolean = true) {
        AdLog.log("event $name ${value.orEmpty()}", "BalanceEvent")
        // Checked after logging, so a request report still reaches the log but is never posted.
        if (name.startsWith(REQUEST_REPORT)) return
        // The callback answers whether a failed post is kept; with keepOnFailure false it always
        // answers false.
        val callback: (Boolean) -> Boolean = if (keepOnFailure) AlwaysTrueLambda else { _ -> false }
        // Launched on the app scope, so the caller never waits for the network.
        AppContext.appScope().launch {
            UploadEventRequest2(value.orEmpty(), name, callback).upload()
        }
    }

    /** Posts a revenue event whose values come in [params]. */
    fun logEvent(params: Bundle, name: String) {
        AppContext.appScope().launch {
            UploadEventRequest(name, params, AlwaysTrueLambda)()
        }
    }

    fun track(name: String, value: String? = null, keepOnFailure: Boolean = true) = logEvent(name, value, keepOnFailure)

    fun trackEvent(name: String, value: String? = null) = logEvent(name, value)

    fun upload(name: String, value: String? = null) = logEvent(name, value)

    fun trackClientReq(name: String, value: String? = null, keepOnFailure: Boolean = true) = logEvent(name, value, keepOnFailure)

    /**
     * With the defaults nothing is replayed or buffered: emit waits for slow subscribers, and
     * values sent with no subscriber are lost.
     */
    fun <T> createFlow(replay: Int = 0, extraBufferCapacity: Int = 0, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND) =
        MutableSharedFlow<T>(replay, extraBufferCapacity, onBufferOverflow)
}

/*
 * Connects to the install referrer service, suspends until it answers, and reads the referrer only
 * on OK. It then closes the connection before storing flags and telling observers through
 * ReferStats.
 */
package refer

import app.balance.util.AdLog
import app.datastore.DataStoreManager
import app.tba.InstallEventUploader
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import core.AppContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Reads the install referrer once: a referred install stores "referBoolean" and uploads the
 * install event; any final answer of the referrer service stores "refer_handled".
 */
class ReferInitCoroutine {

    suspend fun run() {
        val client = InstallReferrerClient.newBuilder(AppContext.getContext()).build()
        // The callback resumes with the response code, or with null on disconnect; isActive keeps
        // it from resuming twice or after cancellation.
        val answer = suspendCancellableCoroutine { continuation ->
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    if (continuation.isActive) continuation.resume(responseCode)
                }

                override fun onInstallReferrerServiceDisconnected() {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        }
        AdLog.log("install referrer answer = $answer", "BalanceRefer")
        val details: ReferrerDetails? = if (answer == InstallReferrerClient.InstallReferrerResponse.OK) {
            runCatching { client.installReferrer }.getOrNull()
        } else {
            null
        }
        // Ended even when setup failed; a failure to end it is ignored.
        runCatching { client.endConnection() }
        if (details != null && !details.installReferrer.isNullOrEmpty()) {
            DataStoreManager.writeValue(true, "referBoolean")
            InstallEventUploader(details).uploadInstallEvent()
        }
        // A null answer or SERVICE_UNAVAILABLE leaves refer_handled unset; any other code, even a
        // failure code, sets it.
        if (answer != null && answer != InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE) {
            DataStoreManager.writeValue(true, "refer_handled")
        }
        // Posted rather than set, so this works from any thread.
        ReferStats.handledLiveData.postValue(AdLog.hasReferrer())
    }
}

/*
 * Posts the given body to the configured collector URL through the shared HTTP client and returns
 * the raw response. balance_tes_start is tracked before every call.
 */
package app.tba

import android.os.Build
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import analytics.EventTracker
import config.AppConfig
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class TbaRequestCoroutine(
    private val body: RequestBody
) {
    operator fun invoke(): Response {
        EventTracker.track("balance_tes_start")
        val client = TbaManager.httpClient.value
        val request = Request.Builder()
            .url(AppConfig.collectorUrl)
            .apply {
                method("POST", body)
                header("carney", Build.BRAND)
            }
            .build()
        // Runs synchronously, failures throw rather than being tracked, and the caller must close
        // the response.
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
        if (response.isSuccessful){
            EventTracker.track("balance_tes_true")
        }
        return response
    }
}

/*
 * Posts a tracking event once on Dispatchers.IO, and passes it to TbaManager.retry when the post
 * does not succeed. run serializes common with a Moshi adapter built from a Session type token,
 * sends it through TbaManager.postRequest and then checks the Result. A successful status closes
 * the response and calls TbaManager.uploadFailRequest. An unsuccessful status, or any exception
 * thrown while serializing or posting, logs a balance_tes_false event and calls retry with the
 * same common and eventName.
 */
package app.tba

import com.tools.cleaner.balance.tba.model.Common
import com.tools.cleaner.balance.tba.model.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import config.AppConfig as BuildConfig
import okhttp3.RequestBody.Companion.toRequestBody
import moshi.StandardAdapters
import moshi.TypeToken
import analytics.EventTracker
import java.net.SocketTimeoutException

class UploadSessionCoroutine(private val common: Common, private val eventName: String) {
    /**
     * Both tokens resolve to Session, so common is written with the Session adapter even though
     * the adapter is typed as Common.
     */
    class PayloadSessionTypeToken : TypeToken<Session>() {}
    class SessionTypeToken : TypeToken<Session>() {}

    suspend fun run() = withContext(Dispatchers.IO) {
        val logBuilder = StringBuilder(eventName)
        if (BuildConfig.DEBUG) {
            TbaManager.logMessage("准备上报：${eventName}事件")
            logBuilder.append(" --------> 开始上报\n请求参数:\n")
            // A serialization error here yields an empty string instead of stopping run, because
            // this copy is only used for debug output.
            logBuilder.append("${TbaManager.decodeJsonString(runCatching {
                StandardAdapters.MOSHI.adapter<Common>(PayloadSessionTypeToken().type).toJson(common)
            }.getOrDefault(""))}\n")
        }
        val response = runCatching {
            // Serializing inside runCatching means a Moshi failure reaches onFailure and goes to
            // retry in the same way as a network error.
            TbaManager.postRequest(
                StandardAdapters.MOSHI.adapter<Common>(SessionTypeToken().type)
                    .toJson(common).toRequestBody()
            )
        }
        response.onSuccess {
            if (!it.isSuccessful) {
                logBuilder.append("${eventName} --------> 上报失败").append("\n")
                    .append(it.body?.string()).append("\n")
                EventTracker.track("balance_tes_false", it.message, false)
                TbaManager.logMessage(logBuilder.toString())
                // 上报失败时转入重试流程
                TbaManager.retry(common, eventName)
                // Leaves withContext, so the success steps below are skipped.
                return@withContext
            }
            logBuilder.append("${eventName} --------> 上报成功 ")
            it.close()
            logBuilder.append("\n")
            TbaManager.uploadFailRequest()
            TbaManager.logMessage(logBuilder.toString())
        }
        response.onFailure {
            if (it is SocketTimeoutException) {
                EventTracker.track("balance_tes_false", "0", false)
            } else {
                EventTracker.track("balance_tes_false", it.message ?: "", false)
            }
            logBuilder.append(it.message).append("\n")
            logBuilder.append("${eventName} --------> 上报失败 ")
            TbaManager.logMessage(logBuilder.toString())
            TbaManager.retry(common, eventName)
        }
    }
}

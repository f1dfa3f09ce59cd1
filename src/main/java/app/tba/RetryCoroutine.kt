/*
 * Makes one delayed second attempt to post a tracking event, and saves the event through
 * TbaManager.saveToDatabase if that attempt fails. run waits ten seconds, fills in a missing
 * device id, refreshes an Install timestamp, serializes once and posts through
 * TbaManager.postRequest. A successful response is closed and followed by
 * TbaManager.uploadFailRequest. An unsuccessful status or a thrown exception both log a
 * balance_tes_false event and save the same JSON.
 */
package app.tba

import com.tools.cleaner.balance.tba.model.Common
import com.tools.cleaner.balance.tba.model.Install
import config.AppConfig as BuildConfig
import analytics.EventTracker
import kotlinx.coroutines.delay
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.SocketTimeoutException

class RetryCoroutine(private val common: Common, private val eventName: String) {
    suspend fun run() {
        // 等待 10 秒后再重试
        delay(10 * 1000L)
        if (common.deviceId.isNullOrEmpty()) {
            // A null or empty id is replaced by TbaHelper.serverId before serializing, so both the
            // request and any saved copy carry it.
            common.deviceId = TbaHelper.serverId
        }
        // Install 事件记录当前时间
        if (common is Install) {
            common.timestamp = System.currentTimeMillis()
        }
        // Serialized once after those edits, so the posted string and the saved string are the
        // same.
        val json = TbaManager.serializeCommon(common)
        val logBuilder = StringBuilder(eventName)

        if (BuildConfig.DEBUG) {
            logBuilder.append(" --------> 开始重试\n请求参数:\n")
            logBuilder.append("${TbaManager.decodeJsonString(json)}\n")
        }
        val response = runCatching {
            TbaManager.postRequest(json.toRequestBody())
        }
        response.onSuccess {
            if (!it.isSuccessful) {
                logBuilder.append("${eventName} --------> 重试失败, 插入数据库").append("\n")
                    .append(it.body?.string()).append("\n")
                TbaManager.logMessage(logBuilder.toString())
                EventTracker.track("balance_tes_false", it.message, false)
                TbaManager.saveToDatabase(common, json)
                return@onSuccess
            }
            logBuilder.append("${eventName} --------> 重试成功 ")
            it.close()
            TbaManager.uploadFailRequest()
            TbaManager.logMessage(logBuilder.toString())
            // Non-local return from run, since onSuccess is inline.
            return
        }
        response.onFailure {
            // Timeouts are tracked with "0" instead of the exception message.
            if (it is SocketTimeoutException) {
                EventTracker.track("balance_tes_false", "0", false)
            } else {
                EventTracker.track("balance_tes_false", it.message ?: "", false)
            }
            logBuilder.append(it.message).append("\n")
            logBuilder.append("${eventName} --------> 重试失败, 插入数据库")
            TbaManager.logMessage(logBuilder.toString())
            TbaManager.saveToDatabase(common, json)
        }
    }
}

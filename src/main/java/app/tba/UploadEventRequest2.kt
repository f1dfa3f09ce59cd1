/*
 * Sends one analytics event to a server as JSON. upload picks a TrackParam record when extraInfo
 * is non-empty, or a TrackEmpty record otherwise, then launches a coroutine in the app scope that
 * moves to Dispatchers.IO and calls sendRecord. sendRecord serializes the record with Moshi, posts
 * it through TbaManager.postRequest and reports the outcome to resultCallback. On failure, the
 * callback's Boolean return decides whether the record is passed to TbaManager.uploadRecord. A log
 * text is built alongside, and it includes the request JSON only in debug builds.
 */
package app.tba

import analytics.EventTracker
import com.tools.cleaner.balance.tba.model.Common
import com.tools.cleaner.balance.tba.model.TrackEmpty
import com.tools.cleaner.balance.tba.model.TrackParam
import config.AppConfig as BuildConfig
import core.AppContext
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import moshi.StandardAdapters
import moshi.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * resultCallback receives false on an exception or a non-successful response and true otherwise;
 * its return value is used only on failure.
 */
internal class UploadEventRequest2(private val extraInfo: String, private val eventName: String,private val resultCallback: (Boolean) -> Boolean) {

    suspend fun upload() {
        // An empty extraInfo selects TrackEmpty, so no paramValue is sent; e.g. extraInfo "" with
        // eventName "x" sends only the ad id and the name.
        if(extraInfo.isNotEmpty()) {
            val record = TrackParam(
                commonValue = TbaHelper.getGoogleAdId(),
                name = eventName,
                paramValue = extraInfo
            )
            // Because the send is launched in the app scope, upload returns before the request
            // finishes, and the request outlives the caller's scope.
            AppContext.appScope().launch {
                uploadTrackParam(
                    name = "打点",
                    record = record
                )
            }
        }else{
            val record = TrackEmpty(
                googleId = TbaHelper.getGoogleAdId(),
                name = eventName,
            )
            AppContext.appScope().launch {
                uploadTrackEmpty(
                    name = "打点",
                    record = record
                )
            }
        }
    }

    /**
     * 上报带有event和extraInfo字段的事件
     */
    private suspend fun uploadTrackParam(name: String, record: TrackParam) {
        return withContext(Dispatchers.IO) {
            sendRecord(record, name, object : TypeToken<TrackParam>() {}.type, object : TypeToken<TrackParam>() {}.type)
        }
    }


    private suspend fun uploadTrackEmpty(name: String, record: TrackEmpty) {
        return withContext(Dispatchers.IO) {
            sendRecord(record, name, object : TypeToken<TrackEmpty>() {}.type, object : TypeToken<TrackEmpty>() {}.type)
        }
    }

    private suspend fun sendRecord(
        record: Common,
        name: String,
        debugType: Type,
        type: Type
    ) {
        // data buffers the log text, starting with the label; in non-debug builds it still
        // receives the result lines.
        val data = StringBuilder(name)
        // 请求参数
        if (BuildConfig.DEBUG) {
            TbaManager.logMessage("准备上报：${name}事件")
            data.append(" --------> 开始上报\n请求参数:\n")
            data.append(
                TbaManager.decodeJsonString(kotlin.runCatching {
                    StandardAdapters.MOSHI.adapter<Any>(debugType).toJson(record)
                }.getOrDefault(""))
            )
            data.append("\n")
        }
        // If serialization fails, jsonPara is an empty string, and that empty body is still posted
        // instead of the send being stopped.
        val jsonPara = runCatching {
            StandardAdapters.MOSHI.adapter<Any>(type).toJson(record)
        }.getOrDefault("")
        // runCatching turns network exceptions into the isFailure branch instead of letting them
        // propagate.
        val response = runCatching {
            TbaManager.postRequest(jsonPara.toRequestBody())
        }
        when {
            response.isSuccess -> {
                val response = response.getOrThrow()
                // The callback runs before the response is closed and before anything is logged.
                val keepOnFailure = resultCallback(response.isSuccessful)
                // After close, only message and code are read, and both come from the response
                // status rather than its body.
                response.close()
                if (response.isSuccessful.not()) {
                    // 上报失败
                    data.append("${name} --------> 上报失败")
                    data.append("\n")
                    data.append(response.message)
                    data.append("\n")
                    // 上报错误日志
                    EventTracker.logEvent("balance_tes_false",response.code.toString(),false)
                    TbaManager.logMessage(data.toString())
                    if (keepOnFailure.not()) {
                    } else {
                        TbaManager.uploadRecord(record,name)
                    }
                } else {
                    // 上报成功
                    data.append("${name} --------> 上报成功 ").append("\n")
                    // TbaManager.uploadFailRequest is called only after a successful post.
                    TbaManager.uploadFailRequest()
                    TbaManager.logMessage(data.toString())
                }
            }

            response.isFailure -> {
                val e = response.exceptionOrNull() ?: return
                // Timeouts are logged with "0" in place of an HTTP code; other exceptions log
                // their message, or "" if it is null.
                if (e is SocketTimeoutException) {
                    // SocketTimeoutException 上报特殊处理 code=0 访问超时
                    EventTracker.logEvent("balance_tes_false","0",false)
                } else {
                    // 上报错误日志
                    EventTracker.logEvent("balance_tes_false", e.message ?: "",false)
                }
                val keepOnFailure = resultCallback.invoke(false)
                data.append(e.message)
                    .append("\n")
                    .append("${name} --------> 上报失败 ")
                TbaManager.logMessage(data.toString())
                // As in the non-successful response path, a true return hands the record and its
                // label to TbaManager.uploadRecord.
                if (keepOnFailure) {
                    TbaManager.uploadRecord(record,name)
                }
            }
        }
    }
}

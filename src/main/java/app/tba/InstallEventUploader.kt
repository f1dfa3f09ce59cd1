package app.tba

import analytics.EventTracker
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tools.cleaner.balance.tba.model.Install
import config.AppConfig as BuildConfig
import core.AppContext
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstallEventUploader(private val details: ReferrerDetails) {

    /**
     * Returns once the payload is built and the upload is launched; it does not wait for the
     * request to finish.
     */
    suspend fun uploadInstallEvent() {
        val tag = "安装"
        // The payload combines the Google ad id, the referrer details and a flag that is 1 when
        // limit-ad-tracking is on and 0 otherwise; the flag lookup runs on Dispatchers.IO because
        // the ad-id client blocks, and any exception it throws reaches the caller before any
        // upload starts.
        val data = Install(
            TbaHelper.getGoogleAdId(),
            details,
            withContext(Dispatchers.IO) {
                if (AdvertisingIdClient.getAdvertisingIdInfo(AppContext.getApp()).isLimitAdTrackingEnabled) 1 else 0
            })
        // The app object serves as both the context and the coroutine scope
        AppContext.getApp().launch {
            withContext(Dispatchers.IO) {
                val message = StringBuilder().append(tag)
                // Request parameters are added to the log text only in debug builds, so in release
                // builds the log starts with just the tag.
                if (BuildConfig.DEBUG) {
                    TbaManager.logMessage("准备上报：${message}事件")
                    message.append(" --------> 开始上报\n请求参数:\n")
                        .append(
                            TbaManager.decodeJsonString(
                                data.toJsonString().getOrDefault("")
                            )
                        ).append('\n')
                }

                // Any exception from serializing or posting is routed to onFailure instead of
                // escaping the launched coroutine.
                runCatching {
                    val body: RequestBody = data.toJsonString().getOrDefault("").toRequestBody()
                    TbaManager.postRequest(body)
                }.onSuccess {
                    // An HTTP response that is not successful is tracked with the response
                    // message, logged, and the payload is passed to uploadRecord under the same
                    // tag.
                    if (!it.isSuccessful) {
                        message.append("$tag --------> 上报失败").append("\n")
                            .append(it.body?.string()).append("\n")
                            .also { _ ->
                                EventTracker.trackClientReq(
                                    "balance_tes_false", it.message, false
                                )

                                TbaManager.logMessage(message.toString())
                                TbaManager.uploadRecord(data, tag)
                            }
                    } else {
                        // Only this branch closes the response and calls uploadFailRequest.
                        message.append("$tag --------> 上报成功 ").append("\n")
                        it.close()
                        TbaManager.uploadFailRequest()
                        TbaManager.logMessage(message.toString())
                    }
                }.onFailure { exception ->
                    when (exception) {
                        is SocketTimeoutException -> {
                            // A timeout is tracked with the fixed text "0" rather than the
                            // exception message.
                            EventTracker.trackClientReq(
                                "balance_tes_false", "0", false
                            )
                        }

                        else -> {
                            EventTracker.trackClientReq(
                                "balance_tes_false", (exception.message ?: ""), false
                            )
                        }
                    }
                    // Exceptions end like unsuccessful responses: the text is logged and the
                    // payload is passed to uploadRecord.
                    message.append(exception.message).append("\n")
                        .append("$tag --------> 上报失败 ")
                        .also {
                            // 上报失败
                            TbaManager.logMessage(message.toString())
                            TbaManager.uploadRecord(data, tag)
                        }
                }
            }
        }
    }
}

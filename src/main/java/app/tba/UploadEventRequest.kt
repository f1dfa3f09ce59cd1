/*
 * Sends one of two named revenue events to the TBA endpoint through TbaManager. The outer invoke
 * reads fields from the Bundle into a model and launches the upload in the app scope. A wrapper
 * then moves the work onto Dispatchers.IO, where an attempt class serializes the model with Moshi,
 * posts it and sorts the result into success, HTTP failure or thrown exception. In every outcome
 * the caller's callback gets the success flag, and its Boolean reply decides whether a failed
 * model goes to TbaManager.uploadRecord.
 */
package app.tba

import analytics.EventTracker
import android.os.Bundle
import com.tools.cleaner.balance.tba.model.AdImpressionRevenue
import com.tools.cleaner.balance.tba.model.Common
import com.tools.cleaner.balance.tba.model.TotalAdsRevenue001
import config.AppConfig
import core.AppContext
import java.net.SocketTimeoutException
import moshi.StandardAdapters.MOSHI
import moshi.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The callback's return value is ignored on success and matters only on failure, where true hands
 * the model to TbaManager.uploadRecord.
 */
class UploadEventRequest(
    private val eventName: String,
    private val args: Bundle,
    private val callback: (Boolean) -> Boolean
) {
    /**
     * Returns as soon as the upload is launched, so the caller does not wait for the network
     * result. Any other event name does nothing, and the callback is never invoked for it.
     */
    suspend operator fun invoke() {
        if (eventName == "Ad_Impression_Revenue") {
            // Missing Bundle keys fall back to 0.0 for value and empty strings for the text
            // fields, so a partial Bundle still produces a postable model.
            val revenueModel = AdImpressionRevenue(TbaHelper.getGoogleAdId())
            revenueModel.value = args.getDouble("value", 0.0)
            revenueModel.currency = args.getString("currency", "")
            revenueModel.precisionType = args.getString("precisionType", "")
            revenueModel.adNetwork = args.getString("adNetwork", "")
            // Runs in the application-wide scope, so the upload continues even if the caller's own
            // coroutine is cancelled.
            AppContext.appScope().launch {
                UploadAdCoroutine(revenueModel, "打点", callback).invoke()
            }
        } else if (eventName == "Total_Ads_Revenue_001") {

            // Takes only value and currency. This model goes through the Common path, which
            // serializes with the TotalAdsRevenue001 adapter.
            val revenueModel = TotalAdsRevenue001(TbaHelper.getGoogleAdId())
            revenueModel.value = args.getDouble("value", 0.0)
            revenueModel.currency = args.getString("currency", "")
            AppContext.appScope().launch {
                UploadCommonCoroutine(revenueModel, "打点", callback).invoke()
            }

        }
    }

    private class UploadAdCoroutine(
        private val revenue: Common,
        private val trackName: String,
        private val callback: (Boolean) -> Boolean
    ) {
        suspend operator fun invoke() {
            // Moves the blocking post and the response-body read off the caller's dispatcher.
            withContext(Dispatchers.IO) {
                UploadAdAttempt(revenue, trackName, callback).invoke()
            }
        }

        private class UploadAdAttempt(
            private val revenue: Common,
            private val trackName: String,
            private val callback: (Boolean) -> Boolean
        ) {
            /**
             * Logs a line in every outcome, but the serialized request JSON is added only when
             * AppConfig.DEBUG is set.
             */
            suspend operator fun invoke() {
                val log = StringBuilder(trackName)
                if (AppConfig.DEBUG) {
                    TbaManager.logMessage("准备上报：${trackName}事件")
                    log.append(" --------> 开始上报\n请求参数:\n")
                    log.append(
                        TbaManager.decodeJsonString(
                            runCatching {
                                MOSHI
                                    .adapter<Any>(object : TypeToken<AdImpressionRevenue>() {}.type)
                                    .toJson(revenue)
                            }.getOrDefault("")
                        ) + "\n"
                    )
                }
                // The outer runCatching catches exceptions from postRequest, such as timeouts, and
                // routes them to the else branch. The inner one turns a serialization failure into
                // an empty request body instead of aborting.
                val resp = runCatching {
                    val json = runCatching {
                        MOSHI.adapter<Any>(object : TypeToken<AdImpressionRevenue>() {}.type).toJson(revenue)
                    }.getOrDefault("")
                    val requestBody = json.toRequestBody()
                    TbaManager.postRequest(requestBody)
                }
                if (resp.isSuccess) {
                    val body = resp.getOrThrow()
                    // Each attempt invokes the callback exactly once: here with the HTTP success
                    // flag, or later with false when an exception was thrown.
                    val upRecord = callback.invoke(body.isSuccessful)
                    if (!body.isSuccessful) {
                        log.append(trackName + " --------> 上报失败")
                            .append("\n")
                            .append(body.body?.string())
                            .append("\n")
                        // A non-2xx reply is tracked with the HTTP status message as the reason.
                        EventTracker.track("balance_tes_false", body.message, false)
                        TbaManager.logMessage(log.toString())
                        if (upRecord) TbaManager.uploadRecord(revenue, trackName)
                        return
                    }
                    log.append(trackName + " --------> 上报成功 ").append("\n")
                    // Closes the successful response before the follow-up call, so its connection
                    // is released first.
                    body.close()
                    // Runs only after a successful post, so earlier failed requests are triggered
                    // again only once the endpoint has just answered successfully.
                    TbaManager.uploadFailRequest()
                    TbaManager.logMessage(log.toString())
                } else {
                    resp.exceptionOrNull()?.also {
                        // Timeouts are tracked with the fixed reason "0". Other exceptions use
                        // their message, or an empty string when it is null.
                        if (it is SocketTimeoutException) {
                            EventTracker.track("balance_tes_false", "0", false)
                        } else {
                            EventTracker.track("balance_tes_false", it.message ?: "", false)
                        }
                        val upRecord = callback.invoke(false)
                        log.append(it.message).append("\n")
                            .append(trackName + " --------> 上报失败 ")
                        TbaManager.logMessage(log.toString())
                        // Mirrors the HTTP-failure path, so a thrown exception and a non-2xx reply
                        // hand the model over in the same way when the callback returns true.
                        if (upRecord) TbaManager.uploadRecord(revenue, trackName)
                    }
                }
            }

        }
    }

    /**
     * Same flow as UploadAdCoroutine. Only the Moshi adapter type differs, so a change to the ad
     * path usually has to be made here too.
     */
    private class UploadCommonCoroutine(
        private val revenue: Common,
        private val trackName: String,
        private val callback: (Boolean) -> Boolean
    ) {
        suspend operator fun invoke() {
            withContext(Dispatchers.IO) {
                UploadCommonAttempt(revenue, trackName, callback).invoke()
            }
        }

        private class UploadCommonAttempt(
            private val revenue: Common,
            private val trackName: String,
            private val callback: (Boolean) -> Boolean
        ) {
            suspend operator fun invoke() {
                val log = StringBuilder(trackName)
                if (AppConfig.DEBUG) {
                    TbaManager.logMessage("准备上报：${trackName}事件")
                    log.append(" --------> 开始上报\n请求参数:\n")
                    log.append(
                        TbaManager.decodeJsonString(
                            runCatching {
                                MOSHI
                                    .adapter<Any>(object : TypeToken<TotalAdsRevenue001>() {}.type)
                                    .toJson(revenue)
                            }.getOrDefault("")
                        ) + "\n"
                    )
                }
                val resp = runCatching {
                    val json = runCatching {
                        // Serializes with the TotalAdsRevenue001 adapter. As in the ad path, a
                        // serialization failure leads to an empty request body being posted.
                        MOSHI.adapter<Any>(object : TypeToken<TotalAdsRevenue001>() {}.type).toJson(revenue)
                    }.getOrDefault("")
                    val requestBody = json.toRequestBody()
                    TbaManager.postRequest(requestBody)
                }
                if (resp.isSuccess) {
                    val body = resp.getOrThrow()
                    // The callback decides retry bookkeeping. For example, if the server answers
                    // 500, the callback gets false, and a true reply sends the model to
                    // uploadRecord.
                    val upRecord = callback.invoke(body.isSuccessful)
                    if (!body.isSuccessful) {
                        log.append(trackName + " --------> 上报失败")
                            .append("\n")
                            .append(body.body?.string())
                            .append("\n")
                        EventTracker.track("balance_tes_false", body.message, false)
                        TbaManager.logMessage(log.toString())
                        if (upRecord) TbaManager.uploadRecord(revenue, trackName)
                        return
                    }
                    log.append(trackName + " --------> 上报成功 ").append("\n")
                    body.close()
                    // Called only after a successful response, the same as on the ad path.
                    TbaManager.uploadFailRequest()
                    TbaManager.logMessage(log.toString())
                } else {
                    resp.exceptionOrNull()?.also {
                        // Timeout handling matches the ad path, so both event types report the
                        // same reasons for failures.
                        if (it is SocketTimeoutException) {
                            EventTracker.track("balance_tes_false", "0", false)
                        } else {
                            EventTracker.track("balance_tes_false", it.message ?: "", false)
                        }
                        val upRecord = callback.invoke(false)
                        log.append(it.message).append("\n")
                            .append(trackName + " --------> 上报失败 ")
                        TbaManager.logMessage(log.toString())
                        if (upRecord) TbaManager.uploadRecord(revenue, trackName)
                    }
                }
            }

        }
    }


}

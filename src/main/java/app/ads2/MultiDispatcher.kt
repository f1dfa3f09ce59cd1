/*
 * Serves as one callback object for many unrelated interfaces, keeping each callback's context in
 * the untyped target and payload fields, which every method casts to the types it needs. Only
 * execute and paid-event handling branch on kind. ShakeDetector casts its listener to this class
 * to reach onShake. Paid ad events go through dispatchPaidEvent into triggerAdEvent, which reports
 * each event to both the revenue accumulator and the upload manager.
 */
package app.ads2

import app.ad.AppOpenCache
import app.ad.InterstitialCache
import model.CachedAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import events.EventLogger
import config.PingConfig
import config.AppConfig
import download.Downloader
import events.Event
import events.Listeners
import fetch.RetryableException
import guard.SafeCallGuard
import health.ErrorCodes
import kotlin.random.Random
import app.revenue.AdRevenueReporter
import sdk.Sdk
import sdk.UserSettings
import session.SessionObserver
import app.tba.TbaManager
import upload.EventStore
import worker.SlavePool.SlaveTask
import worker.SlaveState
import java.io.File
import java.util.Date

/**
 * Target and payload must match the callback in use, or the first cast in that method throws
 * ClassCastException before any work is done.
 */
class MultiDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : ShakeDetector.ShakeListener,
    SessionObserver.Listener,
    EventLogger.Listener,
    Downloader.Callback,
    Listeners.Sink,
    Continuation<Any?, Any?>,
    OnPaidEventListener {

    /**
     * Kind 3 marks the events in payload as successful. Any other kind reads payload as a map from
     * String key to Int count and reports each count as dropped. For example, a map of "a" to 2
     * and "b" to 5 gives two recordDropped calls, with 2L and 5L, and an empty map records
     * nothing.
     */
    override fun execute(): Any? {
        when (kind) {
            3 -> {
                val store = target as EventStore
                val events = payload as Iterable<*>
                store.persistence.recordSuccess(events)
                return null
            }
            else -> {
                val store = target as EventStore
                val droppedCounts = payload as Map<*, *>
                for ((key, count) in droppedCounts) {
                    store.healthMetrics.recordDropped(
                        (count as Int).toLong(),
                        ErrorCodes.ErrorCode.INVALID_PAYLOD,
                        key as String,
                    )
                }
                return null
            }
        }
    }

    /**
     * If the first sink throws, the second never receives the event.
     */
    override fun onEvent(event: Event) {
        val first = target as Listeners.Sink
        val second = payload as Listeners.Sink
        first.onEvent(event)
        second.onEvent(event)
    }

    fun onShake() {
        val appSettings = target as PingConfig?
        val appId = payload as String
        if (SafeCallGuard.check(SessionState::class.java)) return
        try {
            var setupEnabled = false
            val enabledForApp = appSettings != null && appSettings.shakeEnabled
            // If loading the settings throws, setupEnabled stays false and the shake is ignored.
            if (!SafeCallGuard.check(UserSettings::class.java)) {
                try {
                    UserSettings.load()
                    setupEnabled = UserSettings.setupSetting.isEnabled()
                } catch (error: Throwable) {
                    SafeCallGuard.handle(UserSettings::class.java, error)
                }
            }
            // A null PingConfig counts as disabled.
            if (enabledForApp && setupEnabled) {
                if (!SafeCallGuard.check(SessionState)) {
                    try {
                        // Only one request is started until the flag is reset
                        if (!SessionState.sessionInitialized) {
                            // The flag is set before the task is submitted, so a shake that
                            // arrives while the request runs finds it already set.
                            SessionState.sessionInitialized = true
                            Sdk.getExecutor()
                                .execute(SessionRequestTask(appId, 4))
                        }
                    } catch (error: Throwable) {
                        SafeCallGuard.handle(SessionState, error)
                    }
                }
            }
        } catch (error: Throwable) {
            SafeCallGuard.handle(SessionState::class.java, error)
        }
    }

    override fun onFile(file: File) {
        val slave = target as SlaveTask
        val state = payload as SlaveState
        // State and file are assigned before onReady runs so that the callback sees both. A null
        // onReady leaves only the assignments.
        slave.state = state
        slave.file = file
        slave.onReady?.run()
    }

    override fun then(task: Task<Any?>): Any? {
        val fetchHandler = target as com.google.firebase.remoteconfig.internal.ConfigFetchHandler
        val fetchTime = payload as Date
        if (task.isSuccessful) {
            val metadataClient = fetchHandler.frcMetadata
            // The status -1 and the fetch time from payload are written together under
            // frcInfoLock.
            synchronized(metadataClient.frcInfoLock) {
                metadataClient.frcMetadata.edit().putInt("last_fetch_status", -1)
                    .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
            }
        } else {
            val exception = task.exception
            // A failed task with no exception leaves the metadata untouched. A RetryableException
            // is recorded as throttled, and any other exception as failed.
            if (exception != null) {
                if (exception is RetryableException) {
                    fetchHandler.frcMetadata.updateLastFetchAsThrottled()
                } else {
                    fetchHandler.frcMetadata.updateLastFetchAsFailed()
                }
            }
        }
        // The task is returned unchanged, so later continuations see the same result.
        return task
    }

    override fun onPaidEvent(adValue: AdValue) {
        dispatchPaidEvent(kind, adValue)
    }

    private fun dispatchPaidEvent(type: Int, adValue: AdValue) {
        // Kind 7 pairs the ad with an InterstitialCache and any other kind with an AppOpenCache.
        // That cache type then decides how rawAd is cast.
        when (type) {
            7 -> {
                val ad = target as CachedAd<*>
                val cache = payload as InterstitialCache
                triggerAdEvent(ad, cache, adValue)
            }
            else -> {
                val ad = target as CachedAd<*>
                val cache = payload as AppOpenCache
                triggerAdEvent(ad, cache, adValue)
            }
        }
    }

    private fun triggerAdEvent(ad: CachedAd<*>, cache: Any, adValue: AdValue) {
        var value = adValue.valueMicros
        // Debug builds report a random revenue value
        if (AppConfig.DEBUG) {
            value = Random.Default.nextLong()
        }
        when (cache) {
            is AppOpenCache -> {
                val appOpenAd = ad.rawAd as AppOpenAd
                // A missing adapter name becomes an empty string for the accumulator, but the
                // upload call receives the raw, possibly null, name.
                val adapter = appOpenAd.responseInfo.mediationAdapterClassName ?: ""
                AdRevenueReporter.accumulateRevenue(value, adValue, adapter)
                TbaManager.uploadAdvertRequest(
                    value,
                    adValue,
                    appOpenAd.responseInfo.mediationAdapterClassName,
                    cache,
                    ad,
                    appOpenAd.adUnitId,
                )
            }

            is InterstitialCache -> {
                val interstitialAd = ad.rawAd as InterstitialAd
                val adapter = interstitialAd.responseInfo.mediationAdapterClassName ?: ""
                AdRevenueReporter.accumulateRevenue(value, adValue, adapter)
                TbaManager.uploadAdvertRequest(
                    value,
                    adValue,
                    interstitialAd.responseInfo.mediationAdapterClassName,
                    cache,
                    ad,
                    interstitialAd.adUnitId,
                )
            }
        }
    }
}

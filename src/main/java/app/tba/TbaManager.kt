package app.tba

import analytics.EventTracker
import app.ad.AdCache
import app.balance.util.AdLog
import com.tools.cleaner.balance.tba.db.TbaDatabaseManager
import com.google.android.gms.ads.AdValue
import com.tools.cleaner.balance.tba.model.Ad
import com.tools.cleaner.balance.tba.model.Common
import core.AppContext
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.CachedAd
import moshi.StandardAdapters
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import query.BalanceEntity

/**
 * Sends TBA records to the collector and keeps the ones whose upload failed in the database, to
 * send them again.
 */
object TbaManager {

    /**
     * Built on first use; each collector post gets up to 15 s to connect and 15 s per read.
     */
    val httpClient = lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    /** Posts one body to the collector; blocking, and the caller closes the response. */
    fun postRequest(body: RequestBody): Response = TbaRequestCoroutine(body)()

    /** Posts [json] to the collector; true when the collector took it, false on any failure. */
    fun post(json: String): Boolean = runCatching { postRequest(json.toRequestBody()).use { it.isSuccessful } }.getOrDefault(false)

    /** Tries a failed record once more after 10 s; if that fails too it is stored. */
    suspend fun retry(common: Common, name: String) = RetryCoroutine(common, name).run()

    /**
     * The adapter is for the record's runtime class, so a subclass such as Ad has its own fields
     * written too.
     */
    fun serializeCommon(common: Common): String =
        StandardAdapters.MOSHI.adapter<Common>(common.javaClass).toJson(common)

    fun saveToDatabase(common: Common, json: String) {
        TbaDatabaseManager.getInstance().tbaDao().insert(BalanceEntity(platform = common.getPlatform().tag, json = json))
    }

    /** Keeps a record whose upload failed, to be sent again. */
    fun uploadRecord(record: Common, name: String) {
        logMessage("$name --------> 存入数据库")
        saveToDatabase(record, serializeCommon(record))
    }

    /** Sends the stored records again and removes those the collector took; one run at a time. */
    suspend fun uploadFailRequest() {
        // A second caller returns at once instead of sending the same stored records twice.
        if (!TbaHelper.busyFlag.compareAndSet(false, true)) return
        try {
            withContext(Dispatchers.IO) {
                val dao = TbaDatabaseManager.getInstance().tbaDao()
                for (record in dao.getAll()) {
                    // A record is deleted only after the collector took it; a failed one stays for
                    // the next run.
                    if (post(record.json)) dao.delete(record)
                }
            }
        } finally {
            // Cleared in finally, so a database error cannot leave later runs locked out.
            TbaHelper.busyFlag.set(false)
        }
    }

    fun logMessage(message: String) = AdLog.log(message, "BalanceTba")

    /** The JSON laid out for the debug log; text that isn't a JSON object stays as it is. */
    fun decodeJsonString(json: String): String = runCatching { JSONObject(json).toString(2) }.getOrDefault(json)

    fun trackEvent(name: String) = EventTracker.trackEvent(name)

    /** Posts an ad's paid event as an [Ad] record; a failed post is kept and sent again. */
    fun uploadAdvertRequest(value: Long, adValue: AdValue, adapterName: String?, cache: AdCache<*>, cachedAd: CachedAd<*>, adUnitId: String) {
        // On IO because post blocks on the network and the fallback writes to the database.
        AppContext.appScope().launch(Dispatchers.IO) {
            val record = Ad(TbaHelper.getGoogleAdId(), value, adValue, adapterName, cache, cachedAd, adUnitId)
            if (post(serializeCommon(record))) {
                logMessage("广告 --------> 上报成功 ")
                // Stored records are sent again only after a fresh post succeeds; a failed post
                // just adds one more.
                uploadFailRequest()
            } else {
                uploadRecord(record, "广告")
            }
        }
    }
}

/**
 * A serialization error comes back as a failed Result instead of being thrown.
 */
fun Common.toJsonString(): Result<String> = runCatching { TbaManager.serializeCommon(this) }

/** Sends the stored records again. */
suspend fun uploadTbaEvents() = TbaManager.uploadFailRequest()

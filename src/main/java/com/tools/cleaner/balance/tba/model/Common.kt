/*
 * Collects device, locale, storage, network and app values into one object whose Moshi-named
 * properties become the JSON body that CommonJsonAdapter reads and writes. Every default is
 * computed once, when the instance is built, so later changes to locale, storage or the settings
 * it reads are not picked up by an existing instance. The delegated properties near the end are
 * extra names that read and write the same backing fields, so setting either name changes the one
 * JSON value. Subclasses can override getPlatform to report a different TypeTag.
 */
package com.tools.cleaner.balance.tba.model

import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import core.AppContext
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.tools.cleaner.balance.ui.splash.SplashActivity
import app.datastore.DataStoreManager
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import refer.ReferStats
import app.tba.TbaHelper

@JsonClass(generateAdapter = true)
open class Common(
    @Json(ignore = true) referrer: String? = ""
) {

    @Json(name = "avocado") var avocado: String? = referrer

    @Json(name = "baird") var baird: String? = AppContext.getContext().packageName

    /**
     * For a language of "en" and a country of "US" this gives "en_US".
     */
    @Json(name = "egghead") var egghead: String? =
        Locale.getDefault()?.language + '_' + Locale.getDefault()?.country

    @Json(name = "spunk") var spunk: String? = AppContext.getContext().resources.displayMetrics.densityDpi.toString()

    @Json(name = "wet") var wet: String? = TbaHelper.deviceId

    @Json(name = "victory") var victory: String? = Build.HARDWARE

    /**
     * A fresh random UUID is made for each instance, so two payloads never share this value unless
     * it is overwritten.
     */
    @Json(name = "terre") var terre: String = UUID.randomUUID().toString()

    @Json(name = "happen") var happen: String? = "1.1.4"

    @Json(name = "carney") var carney: String? = Build.BRAND

    @Json(name = "pawn") var pawn: String? = Build.MODEL

    @Json(name = "suit") var suit: String? = "android"

    @Json(name = "adjoin") var adjoin: String? = Build.VERSION.RELEASE

    /**
     * rawOffset leaves out daylight saving, and integer division drops fractional hours:
     * 19,800,000 ms (UTC+5:30) becomes 5, and -18,000,000 ms becomes -5.
     */
    @Json(name = "quirky") var quirky: Int? = (TimeZone.getDefault().rawOffset / (3600 * 1000L)).toInt()

    @Json(name = "elan") var elan: Long? = System.currentTimeMillis()

    @Json(name = "sordid") var sordid: String? = Locale.getDefault().country

    // Used storage space in megabytes
    @Json(name = "zazen") var zazen: Long = (if ("mounted" == Environment.getExternalStorageState()) {
        // Only the external-storage branch falls back to 0 when an exception is thrown.
        runCatching {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            // Used bytes are total bytes minus available bytes. With 4096-byte blocks, 1,000,000
            // blocks and 250,000 available, this gives 3,072,000,000 bytes, which becomes 2929
            // after the division by 1,048,576 truncates.
            stat.blockSizeLong * stat.blockCountLong - stat.blockSizeLong * stat.availableBlocksLong
        }.getOrElse { 0L }
    } else {
        val path = AppContext.getContext().cacheDir.absolutePath
        val stat = StatFs(path)
        stat.blockSizeLong * stat.blockCountLong - stat.blockSizeLong * stat.availableBlocksLong
    }).let { (it.toDouble() / (1024 * 1024)).toLong() }

    @Json(name = "fragment") var ip: String? = TbaHelper.getServerId()

    // Mobile country code followed by the mobile network code
    @Json(name = "bar") var bar: String? = AppContext.getContext().getSystemService(TelephonyManager::class.java)
        ?.networkOperator.orEmpty().run {
        // Parsing each part as an Int drops leading zeros: "310260" gives "310260", but "46001"
        // gives "4601". An empty or too-short operator string makes substring or toInt throw,
        // which yields "".
        runCatching {
            "${substring(0, 3).toInt()}${substring(3).toInt()}"
        }.getOrElse { "" }
    }

    @Json(name = "plushy") var plushy: String = TbaHelper.deviceId

    @Json(name = "loaf") var loaf: String? = Build.MANUFACTURER

    /**
     * Falls back to 5 when the stored key is absent.
     */
    @Json(name = "inaction|balance_analysis2") var balanceAnalysis2 : Int = DataStoreManager.getInt("balance_analysis2", 5)

    /**
     * Reads the SplashActivity flag at the moment of construction.
     */
    @Json(name = "inaction|balance_go_away1") var balanceGoAway1: Boolean = SplashActivity.fromNotification

    @Json(name = "inaction|androidVersion") var androidVersion: String = Build.VERSION.RELEASE

    @Json(name = "inaction|device") var device: String = Build.MANUFACTURER


    // The same fields under the names that the models' generated adapters use.
    var androidRelease by this::adjoin
    var referrer by this::avocado
    var packageName by this::baird
    var carrierCode by this::bar
    var brand by this::carney
    var vendor by this::device
    var locale by this::egghead
    var timestamp by this::elan
    var appVersion by this::happen
    /**
     * deviceId and fragment both alias ip, so a write through either name changes the "fragment"
     * JSON value.
     */
    var deviceId by this::ip
    var fragment by this::ip
    var manufacturer by this::loaf
    var model by this::pawn
    var kernel by this::plushy
    var timeZoneOffset by this::quirky
    var country by this::sordid
    var screenDensity by this::spunk
    var osName by this::suit
    var uuid by this::terre
    var hardware by this::victory
    var networkType by this::wet
    var storageMegabytes by this::zazen
    /**
     * This second group of names aliases the same backing fields as the group above, so each field
     * can be reached under several names.
     */
    var bhi by this::avocado
    var bug by this::baird
    var coax by this::bar
    var wrap by this::carney
    var connect by this::egghead
    var exe by this::happen
    var fury by this::ip
    var fy by this::loaf
    var ga by this::pawn
    var ganymede by this::sordid
    var neptune by this::spunk
    var pol by this::suit
    var pun by this::victory
    var qemu by this::wet

    /**
     * The value is discarded; the line only evaluates the handledLiveData getter when an instance
     * is built.
     */
    init {
        ReferStats.handledLiveData
    }

    /**
     * Returns TagZero unless a subclass overrides it.
     */
    open fun getPlatform(): TypeTag = TypeTag.TagZero

}

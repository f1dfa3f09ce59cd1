package model

import android.os.SystemClock

/**
 * A loaded ad with the unit id that filled it and the time it was loaded (elapsed realtime).
 */
class CachedAd<T : Any>(val adUnitId: String, val ad: T) {

    /**
     * Elapsed realtime keeps running in deep sleep and ignores wall-clock changes, so an ad's age
     * stays right.
     */
    val cachedAt: Long = SystemClock.elapsedRealtime()

    val time: Long get() = cachedAt

    val loadTime: Long get() = cachedAt

    val rawAd: Any get() = ad

    /** The ad unit the ad was requested for, as the ad events report it. */
    val adPosId: String get() = adUnitId

    /** The unit that answered with the ad, as the ad events report it. */
    val adRitId: String get() = adUnitId
}

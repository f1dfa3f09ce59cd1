package net.zalvilix

import app.ad.NativeAdCache
import app.revenue.AdRevenueReporter
import app.tba.TbaManager
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import model.CachedAd

/**
 * Reports the paid value of a native ad shown at [position]: revenue accumulation and the TBA ad
 * event, as for the full-screen ads. A native ad names no mediation adapter.
 */
class PaidEventListener(
    private val nativeAd: NativeAd,
    private val position: NativeAdCache,
    private val cachedAd: CachedAd<*>,
    private val kind: Int,
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        AdRevenueReporter.accumulateRevenue(adValue.valueMicros, adValue, "")
        // valueMicros is in millionths of the currency, so 2500 means 0.0025; both reports get the
        // raw number.
        TbaManager.uploadAdvertRequest(adValue.valueMicros, adValue, null, position, cachedAd, cachedAd.adUnitId)
    }
}

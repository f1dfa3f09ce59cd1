/*
 * Turns ad revenue reported in micros into currency amounts and logs them as analytics events.
 * accumulateRevenue is the entry point. It adds each impression to a running total stored under
 * "balance_ad_micros", passes that total to reportTotalRevenue, and then logs the single
 * impression. Once the total reaches 0.01, it is reported as a total-revenue event and a purchase,
 * and the stored value is reset to zero; otherwise the new total is saved. The stored value holds
 * the converted amount, not micros.
 */
package app.revenue

import analytics.EventTracker
import android.os.Bundle
import app.datastore.DataStoreManager
import com.google.android.gms.ads.AdValue
import core.AppContext
import events.EventLogger
import eventsetup.LoggerSetup
import guard.SafeCallGuard
import app.balance.util.AdLog
import java.math.BigDecimal
import java.util.Currency

object AdRevenueReporter {

    /**
     * 上报单次广告收益（Ad_Impression_Revenue）
     */
    @JvmStatic
    fun reportImpressionRevenue(valueMicros: Long, adValue: AdValue, adNetwork: String?) {
        val params = Bundle().apply {
            // Micros to units: 1_500_000 becomes 1.5.
            putDouble("value", valueMicros.toDouble() / 1_000_000.0)
            // The label is fixed as USD; adValue's own currency code is not consulted for this
            // event.
            putString("currency", "USD")
            putString("precisionType", adValue.precisionType.toString())
            putString("adNetwork", adNetwork)
        }
        EventTracker.logEvent(params, "Ad_Impression_Revenue")
    }

    /**
     * 累计收益达到 0.01 时上报并清零，否则保存累计值
     */
    @JvmStatic
    fun reportTotalRevenue(adValue: AdValue, totalRevenue: BigDecimal) {
        // Any exception is discarded, so the caller never sees a failure.
        runCatching {
            AdLog.log("本地ValueMicros值 = $totalRevenue","BalanceLTV")
            // Compared as a double, so a total of 0.009734 stays below the threshold and is only
            // stored.
            if (totalRevenue.toDouble() >= 0.01) {
                val params = Bundle().apply {
                    putDouble("value", totalRevenue.toDouble())
                    putString("currency", "USD")
                }
                EventTracker.logEvent(params, "Total_Ads_Revenue_001")
                // 购买事件，出错时交给 SafeCallGuard 处理
                runCatching {
                    val eventLogger = EventLogger(AppContext.getApp(), null)
                    // An unrecognised code throws here; the enclosing runCatching absorbs it, and
                    // the stored total is still reset afterwards.
                    val currency = Currency.getInstance(adValue.currencyCode)
                    if (!SafeCallGuard.isDisabled(eventLogger)) {
                        try {
                            if (!SafeCallGuard.isDisabled(eventLogger)) {
                                try {
                                    LoggerSetup.prepare()
                                    eventLogger.logPurchase(totalRevenue, currency, null, false)
                                } catch (e: Throwable) {
                                    SafeCallGuard.handleThrowable(eventLogger, e)
                                }
                            }
                        } catch (e: Throwable) {
                            SafeCallGuard.handleThrowable(eventLogger, e)
                        }
                    }
                }
                // 然后归零记录
                DataStoreManager.writeValue("0.0", "balance_ad_micros")
            } else {
                // 记录累计
                DataStoreManager.writeValue(totalRevenue.toString(), "balance_ad_micros")
            }
        }
    }

    @JvmStatic
    fun accumulateRevenue(valueMicros: Long, adValue: AdValue, adNetwork: String?) {
        runCatching {
            AdLog.log("广告ValueMicros值 = $valueMicros","BalanceLTV")
            val micros = BigDecimal(valueMicros.toString())
            val divisor = BigDecimal("1000000.0")
            val previous = runCatching {
                // A missing or non-numeric stored value falls back to zero.
                DataStoreManager.getString("balance_ad_micros", "0.0").toBigDecimal()
            }.getOrElse { BigDecimal("0.0") }
            // Dividing by one million always terminates: 1234 micros added to a stored 0.0085
            // gives 0.009734.
            val total = previous + micros.divide(divisor)
            // The total is checked and stored before the per-impression event is logged.
            reportTotalRevenue(adValue, total)
            reportImpressionRevenue(valueMicros, adValue, adNetwork)
        }
    }
}

package events

import android.content.Context
import android.os.Bundle
import app.balance.util.AdLog
import java.math.BigDecimal
import java.util.Currency

/**
 * Writes the app's purchase and click events to its log.
 */
class EventLogger(private val context: Context, private val applicationId: String?) {

    fun logPurchase(amount: BigDecimal, currency: Currency, parameters: Bundle?, implicitlyLogged: Boolean) {
        // A null bundle prints as empty text instead of the word null.
        AdLog.log("purchase $amount ${currency.currencyCode} ${parameters ?: ""}", "BalanceLTV")
    }

    fun logEvent(name: String?, parameters: Bundle?) {
        // A null name is printed as "null".
        AdLog.log("event $name ${parameters ?: ""}", "BalanceEvent")
    }

    /** Told when the logger has something to hand on. */
    interface Listener
}

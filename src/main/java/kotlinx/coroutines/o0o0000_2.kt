package kotlinx.coroutines

import app.balance.util.AdLog
import app.datastore.DataStoreManager

/**
 * Today's ad shows and clicks, kept in DataStore under keys of the day, so a new day starts at 0.
 */
object o0o0000_2 {

    /** Today's shows. */
    fun o00o0OO0(): Int = DataStoreManager.getInt("ad_show_count_" + AdLog.today(), 0)

    /** Today's clicks. */
    fun oOOo00O(): Int = DataStoreManager.getInt("ad_click_count_" + AdLog.today(), 0)

    /** Sets today's shows. */
    fun OooOoo(count: Int) = DataStoreManager.writeValue(count, "ad_show_count_" + AdLog.today())

    /** Sets today's clicks. */
    fun ooooOO0O(count: Int) = DataStoreManager.writeValue(count, "ad_click_count_" + AdLog.today())
}

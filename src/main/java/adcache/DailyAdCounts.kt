package adcache

import app.balance.util.AdLog
import app.datastore.DataStoreManager

/**
 * Today's ad shows and clicks, kept in DataStore under keys of the day, so a new day starts at 0.
 */
object DailyAdCounts {

    /** Today's shows. */
    fun todayShowCount(): Int = DataStoreManager.getInt("ad_show_count_" + AdLog.today(), 0)

    /** Today's clicks. */
    fun todayClickCount(): Int = DataStoreManager.getInt("ad_click_count_" + AdLog.today(), 0)

    /** Sets today's shows. */
    fun setTodayShowCount(count: Int) = DataStoreManager.writeValue(count, "ad_show_count_" + AdLog.today())

    /** Sets today's clicks. */
    fun setTodayClickCount(count: Int) = DataStoreManager.writeValue(count, "ad_click_count_" + AdLog.today())
}

/*
 * Orders ad configs by ascending level, so lower levels come first in sorted id lists.
 */
package app.ad

import com.tools.cleaner.balance.admob.model.AdConfig
import java.util.Comparator

/**
 *  广告位渠道排序
 */
class AdConfigComparator : Comparator<AdConfig> {

    override fun compare(o1: AdConfig, o2: AdConfig): Int {
        return compareValues(o1.level, o2.level)
    }

}

/*
 * Ties the app-open position to its own AppOpenAdLoader and supplies app-open unit ids from remote
 * config, ordered by level; DefaultAppOpenCache is the one concrete instance.
 */
package app.ad

import com.google.android.gms.ads.appopen.AppOpenAd
import app.remoteconfig.AdConfig2
import app.ads.loader.AppOpenAdLoader
import app.ads.loader.BaseAdLoader

abstract class AppOpenCache : AdCache<AppOpenAd>("开屏") {

    val appOpenLoader = AppOpenAdLoader()

    override fun adIds(): ArrayList<String> {
        // Re-reads the config on each call, so updated ids apply at the next load or take.
        return ArrayList<String>(AdConfig2.config().appOpenAdConfigs.sortedWith(AdConfigComparator()).map { it.id })
    }

    override fun loader(): BaseAdLoader<AppOpenAd> {
        return appOpenLoader
    }

    object DefaultAppOpenCache : AppOpenCache()
}

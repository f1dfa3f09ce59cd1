/*
 * Defines the home and result native positions, which share the NativeAdLoader object and its
 * cached queue and both read the level-ordered native ids from remote config.
 */
package app.ad

import com.google.android.gms.ads.nativead.NativeAd
import app.remoteconfig.AdConfig2
import app.ads.loader.BaseAdLoader
import app.ads.loader.NativeAdLoader

abstract class NativeAdCache(key: String, val onlyClickInstall: Boolean) : AdCache<NativeAd>(key) {

    val adLoader = NativeAdLoader

    var lastLoadTime: Long = 0L

    /**
     * onlyClickInstall is read once, when the object is first accessed; later config updates do
     * not change it for this instance.
     */
    object HomeNativeAdCache : NativeAdCache("home", AdConfig2.config().nativeConfig.onlyClickInstall)

    object ResultNativeAdCache : NativeAdCache("result", AdConfig2.config().nativeConfig.onlyClickInstall)

    override fun adIds(): ArrayList<String> {
        return ArrayList(AdConfig2.config().nativeConfig.configs.sortedWith(AdConfigComparator()).map { it.id })
    }

    override fun loader(): BaseAdLoader<NativeAd> {
        return adLoader
    }
}

/*
 * Defines the splash, function and back interstitial positions, which differ only by key. All of
 * them read the same level-ordered interstitial ids and return the single InterstitialAdLoader
 * object, so they share one queue of cached ads.
 */
package app.ad

import com.google.android.gms.ads.interstitial.InterstitialAd
import app.remoteconfig.AdConfig2
import app.ads.loader.BaseAdLoader
import app.ads.loader.InterstitialAdLoader

abstract class InterstitialCache(key: String) : AdCache<InterstitialAd>(key) {

    /**
     * Shared object, not a new loader, so an ad loaded by one position can be taken by another.
     */
    val interstitialLoader = InterstitialAdLoader

    object SplashInterstitialCache : InterstitialCache("splash")


    /**
     * 功能全屏广告
     */
    object FunctionInterstitialCache : InterstitialCache("function")


    /**
     * 返回全屏广告
     */
    object BackInterstitialCache : InterstitialCache("back")

    override fun adIds(): ArrayList<String> {
        return ArrayList<String>(AdConfig2.config().interstitialAdConfigs.sortedWith(AdConfigComparator()).map { it.id })
    }

    override fun loader(): BaseAdLoader<InterstitialAd> {
        return interstitialLoader
    }
}

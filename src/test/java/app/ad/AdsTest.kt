/*
 * Robolectric tests for the interstitial cache and the home native ad position: id order and the
 * retry pass, expiry after fifty minutes, the daily show and click limits, show counting and
 * finish callbacks, revenue accumulation and how often the native view may change its ad. Each
 * test starts loads, then waits with runUntil while the main looper runs, and reads the events the
 * app posted to HostApp.server as JSON. The Before hook empties both loaders' caches. The After
 * hook destroys every screen opened through screen, restores the time zone and closes ScreenHost,
 * so no ad, screen or zone carries over to the next test.
 */
package app.ad

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ads.InterstitialAdCallback
import app.ads.loader.InterstitialAdLoader
import app.ads.loader.NativeAdLoader
import app.balance.util.AdLog
import app.datastore.DataStoreManager
import app.revenue.AdRevenueReporter
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.ssonaut.cleaner.banlance.vpn.app.R
import com.tools.cleaner.balance.admob.view.BigAdmobAdView
import com.tools.cleaner.balance.app.HostApp
import com.tools.cleaner.balance.app.ScreenHost
import com.tools.cleaner.balance.app.ScreenHost.Companion.runUntil
import java.time.Duration
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import adcache.DailyAdCounts
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Shared by all tests; the Before hook clears InterstitialAdLoader.cachedAds, so each test
     * starts with nothing cached here.
     */
    private val cache = InterstitialCache.FunctionInterstitialCache
    /**
     * Saved once, so restore can undo the zone changes made by the daily-limit test.
     */
    private val zone = TimeZone.getDefault()
    /**
     * Every controller built by screen, so restore can tear down the ones that are not destroyed
     * yet.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    /**
     * Builds an activity and runs it up to resumed with setup, then records its controller for
     * teardown; passing a started intent opens the ad screen that a show asked for.
     */
    private fun <T : Activity> screen(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }

    /**
     * Puts the ad configuration in place as a remote config default: the JSON is Base64-encoded
     * with NO_WRAP, so the value is a single line.
     */
    private fun useAdConfig(json: String) {
        AdLog.getRemoteConfig().setDefaultsAsync(mapOf("balance_ad_remote_configuration113" to Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)))
    }

    /**
     * Bodies the test server has received so far, parsed as JSON and kept when their mushroom
     * field equals name; the list only grows, so callers compare counts taken before and after.
     */
    private fun events(name: String) = HostApp.server.received().map(::JSONObject).filter { it.optString("mushroom") == name }

    @Before
    fun emptyCaches() {
        InterstitialAdLoader.cachedAds.clear()
        NativeAdLoader.cachedAds.clear()
    }

    @After
    fun restore() {
        // Screens are closed and the loads in flight end, so that the next test starts afresh.
        screens.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        TimeZone.setDefault(zone)
        ScreenHost().close()
    }

    @Test
    fun idsAreTriedByLevelAndTheWholeListOnceMoreWhenNoneFills() {
        // The ids are listed out of level order, so the assert shows that adIds sorts them by
        // level, lowest first.
        useAdConfig("""{"inter":[{"id":"fail-b","level":2},{"id":"fail-a","level":1}]}""")
        assertEquals(listOf("fail-a", "fail-b"), cache.adIds())
        val failures = events("balance_ad_request_fail").size
        val job = cache.loadAd()
        runUntil { job.isCompleted }
        // Four failures, each of the two ids once and then the whole list once more; counting from
        // the total taken before the load leaves out earlier posts, and the wait covers posts that
        // arrive after the job ends.
        runUntil { events("balance_ad_request_fail").size == failures + 4 }
        assertFalse(cache.hasCachedAd())
    }

    @Test
    fun anAdOlderThanFiftyMinutesIsDroppedAndAReloadStarts() {
        val job = cache.loadAd()
        runUntil { job.isCompleted && cache.hasCachedAd() }
        // Robolectric's clock jumps 51 minutes, which puts the ad loaded above past the
        // fifty-minute limit.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(51))
        // The stale ad is neither reported nor handed out, and a reload follows without another
        // loadAd call, filled again from inter-1.
        assertFalse(cache.hasCachedAd())
        assertNull(cache.takeCachedAd())
        runUntil { cache.hasCachedAd() }
        assertEquals("inter-1", cache.takeCachedAd()!!.adUnitId)
    }

    @Test
    fun theDailyShowLimitStopsLoadingUntilTheNextDay() {
        // Twelve hours behind UTC it is still today when, fourteen hours ahead, it is already tomorrow.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"))
        // Thirty shows today reach the limit, so the load below ends with the cache still empty.
        DailyAdCounts.setTodayShowCount(30)
        val job = cache.loadAd()
        runUntil { job.isCompleted }
        // One second of main-looper time lets late callbacks run before the cache is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertFalse(cache.hasCachedAd())
        // The zone moves 26 hours ahead, so the stored count now falls on an earlier date: today's
        // count reads 0 and loading works again.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"))
        assertEquals(0, DailyAdCounts.todayShowCount())
        cache.loadAd()
        runUntil { cache.hasCachedAd() }
    }

    @Test
    fun aShowIsCountedAndItsFinishRunsOnceAfterTheDismissOrAFailedShow() {
        // A plain FragmentActivity hosts the show; the ad opens AdActivity from it.
        val activity = screen(FragmentActivity::class.java).get()
        val job = cache.loadAd()
        runUntil { job.isCompleted && cache.hasCachedAd() }
        var finished = 0
        val sent = HostApp.server.received().size
        // finished counts the runs of the finish callback, which must run once per show, whether
        // the ad is dismissed or fails to show.
        activity.showInter(cache) { finished++ }
        // Robolectric only records the started intent, so the ad screen is built from it here.
        val adScreen = screen(AdActivity::class.java, shadowOf(activity).nextStartedActivity)
        runUntil { DailyAdCounts.todayShowCount() == 1 }
        // The paid value goes to the collector as the ad record: unit id and value in micros.
        runUntil { HostApp.server.received().drop(sent).map(::JSONObject).any { it.optJSONObject("gag")?.run { optString("tweed") == "inter-1" && optLong("miriam") == 700L } == true } }
        // Closing the ad screen dismisses the ad, which runs the finish callback.
        adScreen.get().finish()
        runUntil { finished == 1 }
        // One more second of looper time shows that the callback does not run a second time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, finished)
        // A new callback given a show failure runs its dismiss action before returning, so
        // finished is 2 without any looping.
        InterstitialAdCallback(cache).apply { onDismissCallback = { finished++ } }.onAdFailedToShowFullScreenContent(AdError("no"))
        assertEquals(2, finished)
    }

    @Test
    fun aClickIsCountedAndAtTheClickLimitNoAdIsLoadedOrShown() {
        // A click limit of 1, with a single id.
        useAdConfig("""{"click":1,"inter":[{"id":"inter-1","level":1}]}""")
        val activity = screen(FragmentActivity::class.java).get()
        val job = cache.loadAd()
        runUntil { job.isCompleted && cache.hasCachedAd() }
        activity.showInter(cache) {}
        val adScreen = screen(AdActivity::class.java, shadowOf(activity).nextStartedActivity).get()
        // AdActivity's "Open" call to action reports a click.
        arrayListOf<View>().also { adScreen.window.decorView.findViewsWithText(it, "Open", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        runUntil { DailyAdCounts.todayClickCount() == 1 }
        adScreen.finish()
        // The show started a reload while no click was counted yet; once it is in, the cache is emptied.
        runUntil { cache.hasCachedAd() }
        // The ad from that reload is thrown away, so the next load has to decide with the click
        // already counted.
        InterstitialAdLoader.cachedAds.clear()
        val reload = cache.loadAd()
        runUntil { reload.isCompleted }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // One click reaches the limit of 1, so the load leaves the cache empty.
        assertFalse(cache.hasCachedAd())
        var finished = false
        // With no ad to show, showInter runs the finish callback before it returns.
        activity.showInter(cache) { finished = true }
        assertTrue(finished)
    }

    @Test
    fun paidValuesAccumulateAndTheTotalIsReportedFromOneCent() {
        // The stored sum starts at zero, kept as a decimal string.
        DataStoreManager.writeValue("0.0", "balance_ad_micros")
        // Each paid value is 4000 micros, that is 0.004 in the currency.
        val value = AdValue(3, "USD", 4000)
        AdRevenueReporter.accumulateRevenue(4000, value, "net")
        AdRevenueReporter.accumulateRevenue(4000, value, "net")
        // Two values make 0.008, below one cent, so the sum stays stored.
        assertEquals("0.008", DataStoreManager.getString("balance_ad_micros", ""))
        AdRevenueReporter.accumulateRevenue(4000, value, "net")
        // The third makes 0.012, at least one cent, so the total is reported and the stored sum
        // goes back to 0.0.
        assertEquals("0.0", DataStoreManager.getString("balance_ad_micros", ""))
        runUntil { events("Total_Ads_Revenue_001").any { it.getDouble("tassel<value") == 0.012 } }
        // Each value is also reported by itself, with the network name that was passed in.
        runUntil { events("Ad_Impression_Revenue").any { it.getString("tassel<adNetwork") == "net" && it.getDouble("tassel<value") == 0.004 } }
    }

    @Test
    fun theNativeViewRendersAnAdAndShowsNoOtherWithinElevenSeconds() {
        val position = NativeAdCache.HomeNativeAdCache
        // The clock starts near 0 here, not at a device's time since boot.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12))
        // The ad is loaded before any view asks for it, so the first render needs no network wait.
        val job = position.loadAd()
        runUntil { job.isCompleted && position.hasCachedAd() }
        val controller = screen(FragmentActivity::class.java)
        // The view is bound to the screen's lifecycle and the position; the pause and resume below
        // lead it to render an ad.
        val view = BigAdmobAdView(controller.get(), null)
        view.init(controller.get().lifecycle, position)
        controller.pause().resume()
        runUntil { view.nativeAd != null }
        val first = view.nativeAd
        // The ad's headline is rendered into the title view.
        assertEquals(first!!.headline, view.findViewById<TextView>(R.id.title)!!.text)
        // The position fills again after its ad was shown.
        runUntil { position.hasCachedAd() }
        controller.pause().resume()
        // Less than eleven seconds after the first render, a resume keeps the same ad, although
        // another one is cached.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertSame(first, view.nativeAd)
        // Eleven more seconds on the clock let the next resume render a different ad.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        controller.pause().resume()
        runUntil { view.nativeAd !== first }
        assertNotSame(first, view.nativeAd)
    }
}

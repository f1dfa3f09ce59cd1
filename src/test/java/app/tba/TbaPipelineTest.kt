package app.tba

import analytics.EventTracker
import app.balance.util.AdLog
import app.datastore.DataStoreManager
import refer.ReferStats
import com.tools.cleaner.balance.app.HostApp
import com.tools.cleaner.balance.tba.db.TbaDatabaseManager
import com.tools.cleaner.balance.tba.model.Install
import com.tools.cleaner.balance.tba.model.Session
import com.tools.cleaner.balance.tba.model.TrackEmpty
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import moshi.StandardAdapters
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TbaPipelineTest {
    private val server = HostApp.server

    /** Waits until the server got a body that [match]es, running the main looper meanwhile. */
    private fun awaitBody(match: (JSONObject) -> Boolean): JSONObject {
        repeat(200) {
            server.received().map(::JSONObject).lastOrNull(match)?.let { return it }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        throw AssertionError("no such body among ${server.received().size}")
    }

    /** Lets the posts of App's start-up and of the upload worker finish, so they don't meet a failure meant for the test. */
    private fun settle() {
        var quiet = 0
        var last = -1
        while (quiet < 10) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            val size = server.received().size
            quiet = if (size == last && !TbaHelper.busyFlag.get()) quiet + 1 else 0
            last = size
        }
    }

    @Test
    fun trackedEventsPostTheirModelWithAndWithoutAValue() {
        EventTracker.logEvent("test_plain")
        EventTracker.track("test_valued", "v1")
        val plain = awaitBody { it.optString("mushroom") == "test_plain" }
        assertFalse(plain.has("tassel<balance"))
        assertEquals("v1", awaitBody { it.optString("mushroom") == "test_valued" }.getString("tassel<balance"))
        // The common fields go along under their JSON names.
        assertEquals("com.ssonaut.cleaner.banlance.vpn.app", plain.getString("baird"))
    }

    @Test
    fun modelsGoThroughTheirGeneratedAdapters() {
        val session = JSONObject(StandardAdapters.MOSHI.adapter(Session::class.java).toJson(Session()))
        assertTrue(session.has("infest") && session.has("terre"))
        val install = JSONObject(TbaManager.serializeCommon(Install(mcneil = 1)))
        assertEquals(1, install.getJSONObject("cowpox").getInt("mcneil"))
        val read = StandardAdapters.MOSHI.adapter(Install::class.java).fromJson(install.toString())!!
        assertEquals(install.getString("terre"), read.uuid)
    }

    @Test
    fun aFailedPostIsStoredAndSentAgainByTheNextResend() = runBlocking {
        settle()
        val dao = TbaDatabaseManager.getInstance().tbaDao()
        TbaManager.uploadFailRequest()
        server.failNextPosts(1)
        val sent = server.received().size
        TbaManager.uploadRecord(TrackEmpty("", "test_resend"), "打点")
        assertEquals(1, dao.getAll().size)
        // The first resend meets the failure and keeps the record; the next one sends it.
        TbaManager.uploadFailRequest()
        assertEquals(1, dao.getAll().size)
        TbaManager.uploadFailRequest()
        assertEquals(0, dao.getAll().size)
        assertEquals("test_resend", JSONObject(server.received().drop(sent).last()).getString("mushroom"))
    }

    @Test
    fun aFailedSessionIsRetriedAfterTenSecondsAndStoredWhenTheRetryFails() = runTest {
        settle()
        TbaManager.uploadFailRequest()
        val dao = TbaDatabaseManager.getInstance().tbaDao()
        server.failNextPosts(1)
        val sent = server.received().size
        TbaManager.retry(Session(), "Session")
        assertEquals(10_000L, testScheduler.currentTime)
        assertEquals(sent, server.received().size)
        assertEquals(1, dao.getAll().size)
        TbaManager.retry(Session(), "Session")
        assertTrue(JSONObject(server.received().last()).has("infest"))
    }

    @Test
    fun firstOpenIsSentOnceAndThenFlagged() = runBlocking {
        // Every test starts App; only the first start sends it.
        awaitBody { it.optString("mushroom") == "first_open" }
        assertTrue(DataStoreManager.getBoolean("balance_is_uploaded_first_Open"))
        assertEquals(1, server.received().count { JSONObject(it).optString("mushroom") == "first_open" })
    }

    @Test
    fun theReferrerIsReadOnceAndWithoutAPlayStoreTheAppIsNotReferred() {
        // App.onCreate started the read; without the Play Store the library answers that it is not there.
        repeat(100) { if (ReferStats.handledLiveData.value == null) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) } }
        assertEquals(false, ReferStats.handledLiveData.value)
        assertFalse(AdLog.hasReferrer())
        // The answer is final, so later starts don't ask again.
        assertTrue(DataStoreManager.getBoolean("refer_handled"))
    }
}

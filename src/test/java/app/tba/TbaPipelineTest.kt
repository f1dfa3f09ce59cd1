/*
 * Robolectric tests of the event pipeline: tracked events and models posted to HostApp.server, the
 * Moshi adapters of the models, failed posts stored in the dao and sent again by uploadFailRequest
 * or the upload worker, the ten-second retry, and the one-time first_open and referrer read. The
 * posts complete asynchronously, so awaitBody and settle poll the bodies the server received while
 * they run the main looper. Tests that make a post fail call settle first, so the failure meets
 * their own post.
 */
package app.tba

import analytics.EventTracker
import androidx.work.WorkManager
import app.balance.util.AdLog
import app.datastore.DataStoreManager
import app.vpn.control.VpnManager
import refer.ReferStats
import com.tools.cleaner.balance.app.HostApp
import com.tools.cleaner.balance.app.ScreenHost.Companion.runUntil
import com.tools.cleaner.balance.model.ServerConfig
import com.tools.cleaner.balance.tba.db.TbaDatabaseManager
import com.tools.cleaner.balance.tba.model.Install
import com.tools.cleaner.balance.tba.model.Session
import com.tools.cleaner.balance.tba.model.TrackEmpty
import com.tools.cleaner.balance.tba.work.TbaWorkManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import vpnstate.VpnState

@RunWith(RobolectricTestRunner::class)
class TbaPipelineTest {
    private val server = HostApp.server

    /** Waits until the server got a body that [match]es, running the main looper meanwhile. */
    private fun awaitBody(match: (JSONObject) -> Boolean): JSONObject {
        // At most 200 rounds, each 50 ms of looper time and 20 ms of real sleep; the latest
        // matching body is returned.
        repeat(200) {
            server.received().map(::JSONObject).lastOrNull(match)?.let { return it }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        throw AssertionError("no such body among ${server.received().size}")
    }

    /** Lets the posts of App's start-up and of the upload worker finish, so they don't meet a failure meant for the test. */
    private fun settle() {
        // Done after ten rounds in a row with no new body and TbaHelper.busyFlag clear; a new post
        // or a busy flag sets the count back to zero.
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
        // logEvent posts without a value and track with one; the value goes under tassel<balance.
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
        // Even a default Session writes both fields.
        val session = JSONObject(StandardAdapters.MOSHI.adapter(Session::class.java).toJson(Session()))
        assertTrue(session.has("infest") && session.has("terre"))
        // serializeCommon nests Install's own field under cowpox.
        val install = JSONObject(TbaManager.serializeCommon(Install(mcneil = 1)))
        assertEquals(1, install.getJSONObject("cowpox").getInt("mcneil"))
        // Reading the body back maps terre to uuid.
        val read = StandardAdapters.MOSHI.adapter(Install::class.java).fromJson(install.toString())!!
        assertEquals(install.getString("terre"), read.uuid)
    }

    @Test
    fun aTrackedEventWhosePostFailsIsStoredAndSentByTheNextResend() = runBlocking {
        settle()
        val dao = TbaDatabaseManager.getInstance().tbaDao()
        // Resending first empties the table, so the single record checked below is this event's.
        TbaManager.uploadFailRequest()
        // Only the next post fails, and that post is the event's own.
        server.failNextPosts(1)
        EventTracker.logEvent("test_resend")
        runUntil { dao.getAll().isNotEmpty() }
        assertEquals("test_resend", JSONObject(dao.getAll().single().json).getString("mushroom"))
        // The resend deletes the stored record and posts it again.
        TbaManager.uploadFailRequest()
        assertEquals(0, dao.getAll().size)
        awaitBody { it.optString("mushroom") == "test_resend" }
        Unit
    }

    @Test
    fun theUploadWorkerSendsStoredRecordsAndQueuesItselfAgain() = runBlocking {
        settle()
        val dao = TbaDatabaseManager.getInstance().tbaDao()
        TbaManager.uploadFailRequest()
        TbaManager.uploadRecord(TrackEmpty("", "test_worker"), "打点")
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        // Ids of work queued earlier, so the check below finds the run queued by this one.
        val queued = work.getWorkInfosForUniqueWork("SecTUploadReqTask").get().map { it.id }
        // Queues the upload with no delay.
        TbaWorkManager.enqueueUploadDelayed(RuntimeEnvironment.getApplication(), 0)
        awaitBody { it.optString("mushroom") == "test_worker" }
        assertEquals(0, dao.getAll().size)
        // The run queues the next one, 63 s later.
        runUntil { work.getWorkInfosForUniqueWork("SecTUploadReqTask").get().any { it.id !in queued && it.initialDelayMillis == 63_000L } }
    }

    @Test
    fun aFailedPostIsRetriedAfterTenSecondsWithTheDeviceIdAndTheInstallTimeAndStoredAsPosted() = runTest {
        settle()
        TbaManager.uploadFailRequest()
        val dao = TbaDatabaseManager.getInstance().tbaDao()
        // While connected the device id is the server's address.
        VpnManager.serverConfig = ServerConfig(address = "127.0.0.1")
        VpnManager.currentState = VpnState.Connected
        // The first retry's post fails: nothing is added to the server's bodies and the body is
        // stored instead.
        server.failNextPosts(1)
        val sent = server.received().size
        TbaManager.retry(Install().apply { deviceId = null; timestamp = 1L }, "Install")
        // retry waits ten seconds on the test scheduler's virtual clock before it posts.
        assertEquals(10_000L, testScheduler.currentTime)
        assertEquals(sent, server.received().size)
        val stored = JSONObject(dao.getAll().single().json)
        TbaManager.retry(Install().apply { deviceId = null; timestamp = 1L }, "Install")
        // Set back, so later tests do not start connected.
        VpnManager.currentState = VpnState.Disconnected
        // Both the stored body and the one posted by the second retry carry the address as device
        // id and a time greater than the timestamp of 1 that the retry was given.
        for (body in listOf(stored, JSONObject(server.received()[sent]))) {
            assertEquals("127.0.0.1", body.getString("fragment"))
            assertTrue(body.getLong("elan") > 1L)
        }
    }

    @Test
    fun firstOpenIsSentOnceAndThenFlagged() = runBlocking {
        // Every test starts App; only the first start sends it.
        awaitBody { it.optString("mushroom") == "first_open" }
        assertTrue(DataStoreManager.getBoolean("balance_is_uploaded_first_Open"))
        // Exactly one first_open among all the bodies received, however many times App has
        // started.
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

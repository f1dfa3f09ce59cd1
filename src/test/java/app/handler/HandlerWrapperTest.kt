/*
 * Checks that HandlerWrapper, used as the coroutine dispatcher over a main-looper handler, resumes
 * a delay exactly when the looper's clock reaches it, and removes the pending resume when the job
 * is cancelled.
 */
package app.handler

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HandlerWrapperTest {

    @Test
    fun delayResumesOnTheHandlerAndIsRemovedOnCancel() {
        val looper = shadowOf(Looper.getMainLooper())
        val scope = CoroutineScope(HandlerWrapper(HandlerFactory.createHandler(Looper.getMainLooper())))
        val steps = mutableListOf<String>()
        scope.launch { steps += "start"; delay(1_000); steps += "resumed" }
        // At 999 ms the delay has not run out; one more millisecond resumes it.
        looper.idleFor(Duration.ofMillis(999))
        assertEquals(listOf("start"), steps)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("start", "resumed"), steps)

        val job = scope.launch { delay(1_000); steps += "late" }
        // Idling runs the new job up to its delay.
        looper.idle()
        job.cancel()
        looper.idle()
        // Nothing is left scheduled after cancel, so the delayed resume was removed from the
        // handler instead of being left to run.
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("start", "resumed"), steps)
    }
}

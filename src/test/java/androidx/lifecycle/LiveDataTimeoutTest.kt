/*
 * Checks that a liveData block with a five-second timeout keeps running through a four-second gap
 * without observers, so a returning observer gets its value again with no restart, and that the
 * block is cancelled once a gap outlasts the timeout.
 */
package androidx.lifecycle

import android.os.Looper.getMainLooper
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class LiveDataTimeoutTest {

    @Test
    fun blockOutlivesItsLastObserverForTheTimeoutOnly() {
        var starts = 0
        var cancelled = false
        val data = liveData(EmptyCoroutineContext, Duration.ofSeconds(5)) {
            starts++
            emit(starts)
            try { awaitCancellation() } finally { cancelled = true }
        }
        val values = mutableListOf<Int>()
        val observer = Observer<Int> { values += it }
        val looper = shadowOf(getMainLooper())
        data.observeForever(observer)
        looper.idle()
        data.removeObserver(observer)
        // Four seconds is inside the five-second timeout, so the block is not cancelled and the
        // returning observer is given the kept value 1 again.
        looper.idleFor(Duration.ofSeconds(4))
        data.observeForever(observer)
        looper.idle()
        assertFalse(cancelled)
        assertEquals(listOf(1, 1), values)
        data.removeObserver(observer)
        looper.idleFor(Duration.ofSeconds(6))
        assertTrue(cancelled)
        assertEquals(1, starts)
    }
}

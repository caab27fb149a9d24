/*
 * Exercises the timer, lock and thread helpers: a fixed-rate task that cancels itself on its third
 * run while its timer still takes work, taking a write lock under a read hold, lock release on a
 * throw, thread settings, and getOrSet retrying null results.
 */
package app.concurrent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock

class ConcurrentTest {

    @Test
    fun timerTaskCancelsItselfAndCancelledTimerRefusesWork() {
        val runs = AtomicInteger()
        val done = CountDownLatch(1)
        val timer = fixedRateTimer("rate", daemon = true, period = 5) { task ->
            if (runs.incrementAndGet() == 3) { task.cancel(); done.countDown() }
        }
        assertTrue(done.await(5, SECONDS))
        val once = CountDownLatch(1)
        timer.scheduleOnce(0) { once.countDown() }
        assertTrue(once.await(5, SECONDS))
        // Still 3: the cancelled task ran no more while the one-shot job ran.
        assertEquals(3, runs.get())
        timer.cancel()
        assertThrows(IllegalStateException::class.java) { timer.scheduleRepeating(0, 10) {} }
        // A negative delay is refused even on a fresh, live timer.
        assertThrows(IllegalArgumentException::class.java) { newTimer(null, true).scheduleRepeating(-1, 10) {} }
    }

    @Test(timeout = 5000) // a write lock asked for under a read hold would wait forever
    fun writeLockTakenUnderReadLockGivesTheReadHoldsBack() {
        val lock = ReentrantReadWriteLock()
        lock.withReadLock {
            // The write lock is taken while the read lock is held, and afterwards the read hold
            // count is back to one.
            assertTrue(lock.withWriteLock { lock.isWriteLockedByCurrentThread })
            assertEquals(1, lock.readHoldCount)
        }
        assertFalse(lock.isWriteLocked)
        val plain = ReentrantLock()
        assertThrows(IllegalStateException::class.java) { plain.withLock { throw IllegalStateException() } }
        assertFalse(plain.isLocked)
    }

    @Test
    fun newThreadAppliesItsSettingsAndGetOrSetRetriesNull() {
        var seen: String? = null
        val thread = newThread(daemon = true, name = "worker") { seen = Thread.currentThread().name }
        thread.join(5000)
        assertEquals("worker", seen)
        assertTrue(thread.isDaemon)
        assertEquals(Thread.State.NEW, newThread(start = false) {}.state)
        val local = ThreadLocal<String?>()
        var calls = 0
        // A null result is not stored, so each call runs the block again: two calls, two runs.
        repeat(2) { local.getOrSet { calls++; null } }
        assertEquals(2, calls)
        local.getOrSet { "kept" }
        assertEquals("kept", local.getOrSet { "new" })
    }
}

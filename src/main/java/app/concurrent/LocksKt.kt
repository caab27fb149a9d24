/*
 * Inline helpers that hold a lock while a block runs and release it in finally, so the lock is
 * released even if the block throws.
 */
package app.concurrent

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

inline fun <T> ReentrantReadWriteLock.withReadLock(action: () -> T): T {
    val lock = this.readLock()
    lock.lock()
    try {
        return action.invoke()
    } finally {
        lock.unlock()
    }
}

inline fun <T> Lock.withLock(action: () -> T): T {
    this.lock()
    try {
        return action.invoke()
    } finally {
        this.unlock()
    }
}

inline fun <T> ReentrantReadWriteLock.withWriteLock(action: () -> T): T {
    val readLock = this.readLock()
    // Read locks cannot be upgraded to the write lock, so the thread first releases its own read
    // holds, unless it already owns the write lock.
    val readCount = if (this.writeHoldCount != 0) 0 else this.readHoldCount
    for (i in 0 until readCount) readLock.unlock()
    val writeLock = this.writeLock()
    writeLock.lock()
    try {
        return action.invoke()
    } finally {
        // Taking read locks while still holding the write lock is a permitted downgrade, so two
        // released read holds are taken back as two before the write unlock.
        for (i in 0 until readCount) readLock.lock()
        writeLock.unlock()

    }
}

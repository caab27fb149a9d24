// PlatformImplementations is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.platform

import kotlin.internal.PlatformImplementations

/**
 * Routes the standard library's suppressed-exception hooks straight to Throwable's own
 * addSuppressed and suppressed members.
 */
internal open class SuppressedExceptionsImpl : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    override fun getSuppressed(exception: Throwable): List<Throwable> {
        // Wraps the array from Throwable; it is empty when nothing was added.
        return exception.suppressed.asList()
    }
}

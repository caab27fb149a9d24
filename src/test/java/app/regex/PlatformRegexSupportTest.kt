/*
 * Checks named-group lookup on a Matcher, that a plain MatchResult is refused, the platform
 * Random's bounds, and how suppressed exceptions are recorded against their cause.
 */
package app.regex

import app.platform.SuppressedExceptionsImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.regex.Pattern

// Robolectric: the platform Random reads android.os.Build, which only its sandbox provides
@RunWith(RobolectricTestRunner::class)
class PlatformRegexSupportTest {
    private val platform = PlatformRegexSupport()

    @Test
    fun namedGroupsAndRandom() {
        val matcher = Pattern.compile("(?<key>\\w+)=(?<value>\\d+)?").matcher("size=")
        matcher.find()
        val key = platform.getMatchResultNamedGroup(matcher, "key")!!
        assertEquals("size", key.value)
        // The range is inclusive: size spans characters 0 to 3.
        assertEquals(0..3, key.range)
        // The optional value group matched nothing in size=, so its lookup gives null rather than
        // an empty group.
        assertNull(platform.getMatchResultNamedGroup(matcher, "value"))
        assertThrows(UnsupportedOperationException::class.java) {
            platform.getMatchResultNamedGroup(matcher.toMatchResult(), "key")
        }
        // nextInt(5, 6) has a single possible value, so the result is always 5.
        assertEquals(5, platform.defaultPlatformRandom().nextInt(5, 6))
    }

    @Test
    fun suppressedExceptions() {
        val cause = IllegalStateException()
        val extra = RuntimeException()
        val suppressed = SuppressedExceptionsImpl()
        suppressed.addSuppressed(cause, extra)
        assertEquals(listOf(extra), suppressed.getSuppressed(cause))
    }
}

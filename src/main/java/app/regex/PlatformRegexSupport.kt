// PlatformThreadLocalRandom and the members overridden here are internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.regex

import app.platform.SuppressedExceptionsImpl
import kotlin.random.jdk8.PlatformThreadLocalRandom
import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.random.Random

internal class PlatformRegexSupport : SuppressedExceptionsImpl() {

    override fun defaultPlatformRandom(): Random = PlatformThreadLocalRandom()

    override fun getMatchResultNamedGroup(matchResult: MatchResult, name: String): MatchGroup? {
        // Lookup by name needs a Matcher; any other MatchResult throws.
        val matcher = matchResult as? Matcher
            ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
        // Matcher.end is exclusive, so start 2 and end 5 give the inclusive range 2..4.
        val range = matcher.start(name)..(matcher.end(name) - 1)
        // A negative start means the named group did not take part in the match
        if (range.first < 0) return null
        return MatchGroup(matcher.group(name), range)
    }
}

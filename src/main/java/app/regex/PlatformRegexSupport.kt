package app.regex

import platform.PlatformSupport
import random.PlatformRandom
import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.random.Random

class PlatformRegexSupport : PlatformSupport() {

    override fun createRandom(): Random = PlatformRandom()

    override fun findNamedGroup(matchResult: MatchResult, name: String): MatchGroup? {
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

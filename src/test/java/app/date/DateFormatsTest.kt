/*
 * Checks formatSmart's three forms for a timestamp in seconds (time for today, month and day
 * within this year, full date otherwise), that parse gives null on a mismatch, and that
 * parseTimestamp drops the milliseconds.
 */
package app.date

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar

class DateFormatsTest {

    @Test
    fun formatSmartShortensTodayAndThisYear() {
        val c = Calendar.getInstance()
        fun smart() = DateFormats.formatSmart(c.timeInMillis / 1000)
        assertEquals(SimpleDateFormat("HH:mm").format(c.time), smart())
        // Moves to day 1 of the year, or to day 2 when today is day 1, so the date stays in this
        // year but is not today.
        c[Calendar.DAY_OF_YEAR] = if (c[Calendar.DAY_OF_YEAR] == 1) 2 else 1
        assertEquals(SimpleDateFormat("MM-dd").format(c.time), smart())
        c.add(Calendar.YEAR, -1)
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(c.time), smart())
    }

    @Test
    fun parseGivesNullOnMismatchAndTimestampsLoseTheirMillis() {
        assertNull(DateFormats.parse("not a date", DateFormats.DATE))
        assertEquals(1_700_000_000_000L, DateFormats.parseTimestamp(1_700_000_000_500L)!!.time)
        assertEquals("2023-11-14", DateFormats.format(DateFormats.parse("2023-11-14", DateFormats.DATE)!!, DateFormats.DATE))
    }
}

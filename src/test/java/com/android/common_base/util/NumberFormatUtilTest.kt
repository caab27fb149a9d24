/*
 * Pins NumberFormatUtil's count, rounding and money formats with worked values, plus two roundings
 * run under a comma-decimal locale that is restored afterwards.
 */
package com.android.common_base.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

class NumberFormatUtilTest {

    @Test
    fun countsTakeTheirUnitAndRounding() {
        // 万 is 10^4: 1234567 / 10^4 = 123.4567 rounds to 123.46; below 10^4, 999.5 keeps two
        // decimals with no unit.
        assertEquals("123.46万", NumberFormatUtil.formatCount(1234567.0))
        assertEquals("123.55万", NumberFormatUtil.formatCount(1235467.0))
        // 99999999 shows as 1.00亿 rather than 10000.00万.
        assertEquals("1.00亿", NumberFormatUtil.formatCount(99999999.0))
        assertEquals("2.50亿", NumberFormatUtil.formatCount(250000000.0))
        assertEquals("999.50", NumberFormatUtil.formatCount(999.5))
        assertEquals("1.8w", NumberFormatUtil.formatCountOneDecimal(18166.0))
        assertEquals("1.2w", NumberFormatUtil.formatCountOneDecimal(11600.0))
        // Same digits as 123456789 / 10^8 = 1.23; below ten thousand the value is cut, not
        // rounded, so 120.9 gives 120.
        assertEquals("1.2bn", NumberFormatUtil.formatCountOneDecimal(123456789.0))
        assertEquals("120", NumberFormatUtil.formatCountOneDecimal(120.9))
    }

    @Test
    fun decimalsAndMoney() {
        // The double nearest 2.675 lies just below it, so 2.68 shows half-up rounding on the
        // decimal form; false cuts toward zero.
        assertEquals(2.68, NumberFormatUtil.roundScale(2.675, 2, true), 0.0)
        assertEquals(-1.23, NumberFormatUtil.roundScale(-1.239, 2, false), 0.0)
        assertEquals("1.50", NumberFormatUtil.formatWithScale(1.5, 2))
        // Scale 0 truncates 3.7 to 3.
        assertEquals("3", NumberFormatUtil.formatWithScale(3.7, 0))
        assertEquals("12", NumberFormatUtil.toIntString(12.9))
        assertEquals("12345678", NumberFormatUtil.toIntString(12345678.0))
        // 150 + 5 = 155 hundredths, shown as ￥1.55.
        assertEquals("￥1.55", NumberFormatUtil.formatYuanSum(150, 5))
        // Negative inputs come out as zero here and in roundOneDecimal.
        assertEquals("0.00", NumberFormatUtil.format2Decimal(-3.0))
        assertEquals(0.0, NumberFormatUtil.roundOneDecimal(-1.0), 0.0)
    }

    @Test
    fun roundingReadsBackWhereTheDecimalMarkIsAComma() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals(1.5, NumberFormatUtil.roundOneDecimal(1.46), 0.0)
            assertEquals(1.25f, NumberFormatUtil.roundFloatTwoDecimals(1.249f), 0f)
        } finally {
            Locale.setDefault(saved)
        }
    }
}

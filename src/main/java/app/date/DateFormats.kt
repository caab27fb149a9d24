/*
 * Holds SimpleDateFormat pattern strings and static helpers that format instants, parse strings
 * and compute day, week and month boundaries. Each helper builds a fresh SimpleDateFormat or
 * Calendar per call, using the default zone and locale, and the helpers share only the constant
 * patterns. The boundary getters return epoch seconds as Int. Some formatters take epoch seconds
 * and others take milliseconds, so the caller has to pass the unit that each method expects.
 */
package app.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateFormats {
    companion object {
        /**
         * Z writes the offset as +hhmm with no colon, for example +0800.
         */
        const val DATETIME_MILLIS_OFFSET = "yyyy-MM-dd HH:mm:ss.SSSZ"// 带毫秒和时区的回溯时间
        const val DATETIME_ISO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"// ISO 8601 格式
        /**
         * Same pattern as DATETIME_ISO_MILLIS.
         */
        const val ISO_8601_DATETIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"// ISO 8601 格式
        const val DATETIME = "yyyy-MM-dd HH:mm:ss"// 完整的日期时间
        const val DATETIME_ZONE_NAME = "yyyy-MM-dd HH:mm:ss zzzz"// 包含时区名称（如GMT）
        const val DATETIME_WEEK_ZONE_NAME = "EEEE yyyy-MM-dd HH:mm:ss zzzz"// 包含星期和时区的完整格式
        /**
         * Quoted parts are literal, so the output reads DATE(yyyy-MM-dd) TIME(HH:mm:ss) followed
         * by the full zone name.
         */
        const val DATETIME_LABELED_ZONE_NAME = "'DATE('yyyy-MM-dd')' 'TIME('HH:mm:ss')' zzzz"// 带DATE/TIME文字标记和时区名称
        const val DATE = "yyyy-MM-dd"// 仅日期
        const val DATE_HOUR_MINUTE = "yyyy-MM-dd HH:mm"// 日期和小时分钟
        const val DATETIME_COMPACT_MINUTE = "yyyyMMddHHmm" // 紧凑的日期时间格式（无分隔符）
        const val COMPACT_DATETIME_ZONE = "yyMMddHHmmssZ"   // 紧凑的日期时间（含时区）
        const val DATE_COMPACT = "yyyyMMdd" // 紧凑日期格式
        const val TIME_HMS = "HH:mm:ss" // 24小时制时间
        const val TIME_HOUR_MINUTE = "HH:mm"  // 仅小时分钟（24小时制）
        const val TIME_HOUR_MINUTE_ZONE_NAME = "HH:mm zzzz"// 小时分钟和完整时区名称
        const val TIME_HOUR_MINUTE_ZONE = "HH:mm z"// 小时分钟和时区名称
        const val TIME_HOUR_MINUTE_OFFSET = "HH:mm Z"// 小时分钟和时区偏移

        const val DATE_FORMAT_CN = "yyyy年MM月dd日" // 中文日期
        const val TIME_12H = "h:mm a"// 12小时制带AM/PM
        const val TIME_12H_K = "K:mm a"// 12小时制（K表示小时0-11）
        /**
         * Two apostrophes inside quotes print one apostrophe, so the hour is followed by the text
         * o'clock.
         */
        const val TIME_12H_CLOCK_ZONE = "hh 'o''clock' a, zzzz" // 12小时制带时钟符号和时区
        const val DATE_ERA_TEXT = "yyyy.MM.dd G 'at' HH:mm:ss z" // 带时代标记和时区的完整日期
        /**
         * yyyyy pads the year with zeros to five digits, and MMMMM prints the full month name.
         */
        const val DATE_ERA_CLOCK_TEXT = "yyyyy.MMMMM.dd GGG hh:mm aaa" // 更复杂的时代文本格式
        /**
         * ''yy prints an apostrophe before the two-digit year.
         */
        const val DATE_ENGLISH_SHORT = "EEE, MMM d, ''yy" // 短英文格式（如Wed, Jul 10, '96）
        const val DATE_WEEK_FORMAT_CN = "yyyy年MM月dd日 E" // 中文日期+星期

        // RFC 相关标准格式
        const val RFC_1123_DATE = "EEE, d MMM yyyy HH:mm:ss Z"// RFC 1123格式（互联网时间标准）
        const val RFC_822_DATE = "EEE, d MMM yyyy HH:mm:ss Z"// RFC 822格式（兼容邮件时间）
        const val RFC_2822_DATE = "EEE, d MMM yyyy HH:mm:ss Z"
        const val RFC_5322_DATE = "EEE, d MMM yyyy HH:mm:ss Z"
        /**
         * Has no zone field, so the output carries no offset.
         */
        const val RFC_HTTP_DATE = "EEE, d MMM yyyy HH:mm:ss"// 不含时区的星期日期时间格式

        /**
         * An invalid pattern letter makes the SimpleDateFormat constructor throw
         * IllegalArgumentException.
         */
        fun format(data: Date, formatType: String): String = SimpleDateFormat(formatType).format(data)

        /**
         * 获取当前星期
         */
        fun getDayOfWeek(): Int {
            //当前日期
            val date = Date()
            //创建calendar对象
            val calendar = Calendar.getInstance()
            //把date值塞入日历
            calendar.time = date

            //返回星期值，小于0时返回0
            return if (calendar.get(Calendar.DAY_OF_WEEK) < 0) 0 else calendar
                .get(Calendar.DAY_OF_WEEK)
        }

        /**
         * Takes epoch seconds and picks the shortest label. It prints HH:mm when the time falls on
         * today, MM-dd when it falls in the current year, and yyyy-MM-dd otherwise. For example,
         * yesterday in the same year gives MM-dd.
         */
        fun formatSmart(time: Long): String {
            val c = Calendar.getInstance()
            c.timeInMillis = time * 1000
            val sdf1 = SimpleDateFormat("yyyy-MM-dd")
            val sdf2 = SimpleDateFormat("yyyy")
            // The comparisons use this reparsed copy, while the output formats c.time. If parsing
            // fails, the null result goes through ?: to the full yyyy-MM-dd form.
            val date = parseTimestamp(c.timeInMillis)
            return (if (date == null) null else if (sdf1.format(date).toString() == sdf1.format(
                    Date()
                )
                    .toString()
            ) SimpleDateFormat("HH:mm").format(c.time) else if (sdf2.format(date)
                    .toString() == sdf2.format(Date())
                    .toString()
            ) SimpleDateFormat("MM-dd").format(
                c.time
            ) else SimpleDateFormat("yyyy-MM-dd")
                .format(c.time))
                ?: SimpleDateFormat("yyyy-MM-dd").format(c.time)
        }

        /**
         * Takes milliseconds and subtracts today's local midnight, so a time of 01:30 today gives
         * 5400. Earlier days give negative values, and later days give values of 86400 or more.
         */
        fun getSecondsOfDay(timeStamp: Long): Int {
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.MILLISECOND] = 0
            return ((timeStamp - calendar.timeInMillis) / 1000).toInt()
        }

        /**
         * 获取当前月的第一天
         */
        fun getMonthStartSeconds(): Int {
            val c = Calendar.getInstance()
            // The six-argument set keeps the current year, month and day and sets the hour, minute
            // and second to 0. Milliseconds are left as they are, but dividing by 1000 drops them.
            c[c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH], 0, 0] =
                0
            //设置为1号,当前日期既为本月第一天
            c[Calendar.DAY_OF_MONTH] = c.getActualMinimum(Calendar.DAY_OF_MONTH)
            // Seconds of the 1st of this month at 00:00:00.
            return (c.timeInMillis / 1000).toInt()
        }

        /**
         * 获取当前月的结束（即下月第一天 00:00:00）
         */
        fun getMonthEndSeconds(): Int {
            val c = Calendar.getInstance()
            c[c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH], 0, 0] =
                0
            //设置为当前月的最后一天
            c[Calendar.DAY_OF_MONTH] = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            //将小时设为24，即次日零点
            c[Calendar.HOUR_OF_DAY] = 24
            // On the lenient default Calendar, HOUR_OF_DAY 24 rolls over to 00:00 of the next day.
            // On a 30-day month, day 30 plus 24 hours becomes the 1st of the next month, which is
            // an exclusive end.
            return (c.timeInMillis / 1000).toInt()
        }

        /**
         * 获取当前周的第一天
         */
        fun getWeekStartSeconds(): Int {
            val c = Calendar.getInstance()
            c[c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH], 0, 0] =
                0
            val weekday = Calendar.MONDAY //设置为本周第一天是周一
            // Which week is meant follows the locale's first day of the
            // week. With weeks that start on Sunday, a Sunday moves forward to the next day.
            c[Calendar.DAY_OF_WEEK] = weekday
            // Seconds of that Monday at 00:00:00.
            return (c.timeInMillis / 1000).toInt()
        }

        /**
         * 获取当前周的最后一天
         */
        fun getWeekEndSeconds(): Int {
            val c = Calendar.getInstance()
            c[c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH], 0, 0] =
                0
            val weekday = Calendar.MONDAY //设置为本周第一天是周一
            c[Calendar.DAY_OF_WEEK] = weekday
            // 7 × 24 × 3600 × 1000 = 604,800,000 ms. Added to Monday 00:00, this gives the
            // following Monday as an exclusive end, in the same style as the day and month end
            // getters.
            val week = 7.toLong() * 24 * 3600 * 1000 //七天
            return ((c.time.time + week) / 1000).toInt()
        }


        /**
         * 获取当前日的开始 ,时间为: 00:00:00
         */
        fun getDayStartSeconds(): Int {
            // Clears the time fields of the current instant, so 15:42:10.500 becomes 00:00:00.000
            // of the same day.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.MILLISECOND] = 0
            return (calendar.timeInMillis / 1000).toInt()
        }

        /**
         * 获取当前日的结束 , 即次日 00:00:00
         */
        fun getDayEndSeconds(): Int {
            val calendar = Calendar.getInstance()
            // HOUR_OF_DAY 24 rolls over to the next midnight. On a day with no clock change, the
            // result is 86,400 seconds after getDayStartSeconds.
            calendar[Calendar.HOUR_OF_DAY] = 24
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.MILLISECOND] = 0
            return (calendar.timeInMillis / 1000).toInt()
        }

        /**
         * 获取中午12:00:00 秒
         */
        fun getNoonSeconds(): Int {
            val calendar = Calendar.getInstance()
            // Gives 12:00:00 of the current day, whether the call is made before or after noon.
            calendar[Calendar.HOUR_OF_DAY] = 12
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.MILLISECOND] = 0
            return (calendar.timeInMillis / 1000).toInt()
        }


        /**
         * Takes milliseconds and round-trips them through HH:mm:ss yyyy-MM-dd. The returned Date
         * equals the input with its milliseconds dropped, so an input ending in 789 ms comes back
         * ending in 000.
         */
        fun parseTimestamp(currentTime: Long): Date? {
            return this.normalizeDate(currentTime, TIME_HMS + " " + DATE)
        }

        /**
         * 按指定格式格式化后再解析，去掉格式之外的精度
         */
        fun normalizeDate(currentTime: Long, formatType: String): Date? {
            // Any precision the pattern leaves out is lost. With DATE alone, for example, the
            // result is local midnight of that day.
            val mDate = Date(currentTime)
            val strDate = format(mDate, formatType)
            return parse(strDate, formatType)
        }

        /**
         * On a ParseException this prints the stack trace and returns null. DateFormat.parse reads
         * from the start of the string and can ignore trailing text.
         */
        fun parse(strTime: String, formatType: String): Date? {
            val formatter = SimpleDateFormat(formatType)
            var date: Date? = null
            try {
                date = formatter.parse(strTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return date
        }


        /**
         * Takes epoch seconds, and the pattern puts two spaces between HH:mm and the date.
         */
        fun formatHourMinuteDate(time: Long): String {
            val format = SimpleDateFormat(TIME_HOUR_MINUTE + "  " + DATE)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time * 1000
            return format.format(calendar.time)
        }

        /**
         * Takes milliseconds, not seconds, and formats them with the caller's pattern.
         */
        fun formatTimestamp(time: Long, pattern: String): String {
            val format = SimpleDateFormat(pattern)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            return format.format(calendar.time)
        }

        fun formatShortTimestamp(time: Long): String {

            // Every field prints as two digits separated by colons, including a two-digit year, so
            // 5 seconds prints as 05.
            val format = SimpleDateFormat("yy:MM:dd:HH:mm:ss")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            return format.format(calendar.time)
        }

        fun formatEpochSeconds(time: Long, pattern: String): String {
            val format = SimpleDateFormat(pattern)
            val calendar = Calendar.getInstance()
            // Converts seconds to milliseconds. With pattern mm:ss, an input of 90 prints 01:30 in
            // a zone whose offset is whole hours.
            calendar.timeInMillis = time * 1000
            return format.format(calendar.time)
        }

        fun formatEpochHourMinute(time: Long): String {
            // Seconds are cut off rather than rounded, so 10:15:59 prints as 10:15.
            val format = SimpleDateFormat(TIME_HOUR_MINUTE)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time * 1000
            return format.format(calendar.time)
        }
    }
}

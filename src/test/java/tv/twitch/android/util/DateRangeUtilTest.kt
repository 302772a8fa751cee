/*
 * Checks DateRangeUtil on fixed days of one month: the whole-day ranges before and after a date,
 * the range that ends on a date, and whether a date falls in a day or a range with both ends
 * counted.
 */
package tv.twitch.android.util

import java.util.Calendar
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DateRangeUtilTest {
    private val dateRangeUtil = DateRangeUtil(CalendarProvider())

    private fun date(day: Int, hour: Int = 12, minute: Int = 0, second: Int = 0, millis: Int = 0): Date =
        Calendar.getInstance().apply {
            // clear() zeroes every field first, so no part of the current time leaks into the
            // expected values.
            clear()
            set(2024, Calendar.MARCH, day, hour, minute, second)
            set(Calendar.MILLISECOND, millis)
        }.time

    @Test
    fun neighbouringRangesCoverWholeDaysBeforeAndAfter() {
        // With a length of 7, the range before the 8th runs from midnight on the 1st to the last
        // millisecond of the 7th, whatever the hour of the input.
        assertEquals(
            DateRange(date(1, 0), date(7, 23, 59, 59, 999)),
            dateRangeUtil.getPreviousDateRange(date(8, 15), 7)
        )
        assertEquals(
            DateRange(date(8, 0), date(14, 23, 59, 59, 999)),
            dateRangeUtil.getNextDateRange(date(7, 9), 7)
        )
        // The range up to a date includes that day, so 7 days ending on the 8th start at midnight
        // on the 2nd.
        assertEquals(
            DateRange(date(2, 0), date(8, 23, 59, 59, 999)),
            dateRangeUtil.getDateRangeUpToDate(date(8, 10), 7)
        )
    }

    @Test
    fun dayAndRangeChecksIncludeTheirEnds() {
        assertTrue(dateRangeUtil.isDateInDay(date(8, 0), date(8, 23, 59)))
        assertFalse(dateRangeUtil.isDateInDay(date(9, 0), date(8, 23, 59)))

        val range = dateRangeUtil.getDateRangeUpToDate(date(8), 7)
        assertTrue(dateRangeUtil.isDateInDateRangeInclusive(date(8, 23, 59, 59, 999), range))
        assertTrue(dateRangeUtil.isDateInDateRangeInclusive(date(2, 0), range))
        assertFalse(dateRangeUtil.isDateInDateRangeInclusive(date(9, 0), range))
    }
}

/*
 * Builds day-aligned date ranges and checks dates against days and ranges, using calendars from
 * the injected CalendarProvider. Range starts are set to 00:00:00.000 and ends to 23:59:59.999 by
 * the two private helpers. Because of this, ranges from getPreviousDateRange and getNextDateRange
 * sit right next to the range they step from, with no gap or overlap.
 */
package tv.twitch.android.util

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DateRangeUtil @Inject constructor(private val calendarProvider: CalendarProvider) {

    /**
     * The start is midnight of the day that is days - 1 before today, and the end is the current
     * moment. For days = 7 the range covers today plus the six days before it; days = 0 gives a
     * start at tomorrow's midnight, which is after the end.
     */
    fun getDateRangeIncludingToday(days: Int): DateRange {
        val endDate = calendarProvider.calendarInstance.time
        val calendar = calendarProvider.calendarInstance
        calendar.time = endDate
        calendar.add(Calendar.DATE, -days + 1)
        setToBeginningOfDay(calendar)
        val startDate = calendar.time
        return DateRange(startDate, endDate)
    }

    fun getDateRangeUpToDate(date: Date, days: Int): DateRange {
        val calendarEnd = calendarProvider.calendarInstance
        calendarEnd.time = date
        setToEndOfDay(calendarEnd)
        val endDate = calendarEnd.time
        val calendarStart = calendarProvider.calendarInstance
        calendarStart.time = date
        calendarStart.add(Calendar.DATE, -days + 1)
        setToBeginningOfDay(calendarStart)
        val startDate = calendarStart.time
        return DateRange(startDate, endDate)
    }

    /**
     * For currentFromDate on the 10th and days = 7, the range runs from the 3rd at 00:00 to the
     * 9th at 23:59:59.999. It ends just before currentFromDate's day begins.
     */
    fun getPreviousDateRange(currentFromDate: Date, days: Int): DateRange {
        val start = calendarProvider.calendarInstance
        start.time = currentFromDate
        start.add(Calendar.DATE, -days)
        setToBeginningOfDay(start)
        val startAfter = start.time
        val end = calendarProvider.calendarInstance
        end.time = currentFromDate
        end.add(Calendar.DATE, -1)
        setToEndOfDay(end)
        val endAfter = end.time
        return DateRange(startAfter, endAfter)
    }

    /**
     * For currentToDate on the 10th and days = 7, the range covers the whole days from the 11th to
     * the 17th.
     */
    fun getNextDateRange(currentToDate: Date, days: Int): DateRange {
        val start = calendarProvider.calendarInstance
        start.time = currentToDate
        start.add(Calendar.DATE, 1)
        setToBeginningOfDay(start)
        val startAfter = start.time
        val end = calendarProvider.calendarInstance
        end.time = currentToDate
        end.add(Calendar.DATE, days)
        setToEndOfDay(end)
        val endAfter = end.time
        return DateRange(startAfter, endAfter)
    }

    fun isDateToday(date: Date): Boolean {
        return isDateInDay(date, calendarProvider.calendarInstance.time)
    }

    /**
     * Both dates are cut to midnight and compared by millisecond value, so this is true for any
     * two times on the same calendar day.
     */
    fun isDateInDay(date: Date, day: Date): Boolean {
        val calendar = calendarProvider.calendarInstance
        calendar.time = day
        setToBeginningOfDay(calendar)
        val minDate = calendar.time
        val calendar2 = calendarProvider.calendarInstance
        calendar2.time = date
        setToBeginningOfDay(calendar2)
        val date2 = calendar2.time
        return date2 == minDate
    }

    fun isDateRangeBeyondToday(dateRange: DateRange): Boolean {
        val today = calendarProvider.calendarInstance.time
        // This compares with the current moment, not the end of today, so a range that ends later
        // today still counts as beyond today.
        return dateRange.endDate.after(today)
    }

    fun isDateInDateRangeInclusive(date: Date, range: DateRange): Boolean {
        return date >= range.startDate && date <= range.endDate
    }

    private fun setToBeginningOfDay(calendar: Calendar) {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }

    private fun setToEndOfDay(calendar: Calendar) {
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
    }

    fun minutesBetweenNowAnd(targetDate: Date): Long {
        val today = calendarProvider.calendarInstance.timeInMillis
        val difference = today - targetDate.time
        // The result is positive for past dates, and toMinutes truncates, so 90 seconds ago gives
        // 1.
        return TimeUnit.MILLISECONDS.toMinutes(difference)
    }
}

/*
 * Injectable wrapper that forwards every call unchanged to the static DateUtil functions, so
 * callers can get these date helpers through dependency injection. Only the relative-date call
 * uses the injected Context; the timespan call takes its own.
 */
package tv.twitch.android.core.strings

import android.content.Context
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DateUtilWrapper @Inject constructor(private val context: Context) {
    fun getRelativeTimeDate(date: Date): CharSequence {
        return DateUtil.getRelativeTimeDate(context, date)
    }
    fun timeSinceDateString(dateString: String): String {
        return DateUtil.timeSinceDateString(dateString)
    }
    fun formatTimespanFromTimeUnit(timespan: Long, timeUnit: TimeUnit, context: Context, shortened: Boolean = false, includeSeconds: Boolean = false): String {
        return DateUtil.formatTimespanFromTimeUnit(timespan, timeUnit, context, shortened, includeSeconds)
    }
    /**
     * The now argument defaults to the current time at the moment of the call, and can be passed
     * explicitly to fix the reference point.
     */
    fun secondsBetweenTodayAnd(targetDate: Date, now: Calendar = Calendar.getInstance()): Long {
        return DateUtil.secondsBetweenTodayAnd(targetDate, now)
    }
}

/*
 * Formats a Date into short, locale-dependent display strings using three fixed SimpleDateFormat
 * patterns. Each call builds a fresh formatter with the device's default locale, so month and
 * weekday names follow that locale and no formatter instance is shared between calls.
 */
package tv.twitch.android.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class ReadableDateUtil @Inject constructor() {

    companion object {
        /**
         * The "dd" field always pads the day to two digits, so the 8th prints as 08, while "MMM"
         * gives the abbreviated month name.
         */
        private const val SHORT_MONTH_DAY_YEAR_DATE_FORMAT = "MMM dd, yyyy"
        private const val SHORT_WEEKDAY_SHORT_MONTH_DAY_DATE_FORMAT = "EEE, MMM dd"
        private const val SHORT_MONTH_DAY_DATE_FORMAT = "MMM dd"
    }

    /**
     * Ex. "Jan 08, 1994"
     */
    fun getShortMonthDayYearDateString(date: Date): String {
        val dateFormat = SimpleDateFormat(SHORT_MONTH_DAY_YEAR_DATE_FORMAT, Locale.getDefault())
        return dateFormat.format(date)
    }

    /**
     * Ex. "Mon, Jan 08"
     */
    fun getShortWeekdayShortMonthDayDateString(date: Date): String {
        val dateFormat = SimpleDateFormat(SHORT_WEEKDAY_SHORT_MONTH_DAY_DATE_FORMAT, Locale.getDefault())
        return dateFormat.format(date)
    }

    /**
     * Ex. "Jan 08"
     */
    fun getShortMonthDayDateString(date: Date): String {
        val dateFormat = SimpleDateFormat(SHORT_MONTH_DAY_DATE_FORMAT, Locale.getDefault())
        return dateFormat.format(date)
    }
}

package tv.twitch.android.core.strings

import android.content.Context
import java.text.DateFormat
import java.text.FieldPosition
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.replaceAtEnd

/**
 * Provides static methods used for date formatting Twitch-wide.
 */
class DateUtil @Inject constructor() {

    companion object {

        /**
         * Get the current time for a standard short hand datetime string, e.g: yyyyMMdd_HHmmss
         */
        val currentTimeAsSecondPrecisionString: String
            get() {

                // Uses the default locale and time zone. The fixed-width, most-significant-first
                // layout makes these strings sort in time order.
                val format = "yyyyMMdd_HHmmss"
                val formatter = SimpleDateFormat(format)
                return formatter.format(Date())
            }

        /**
         * Converts provided seconds to an array of time
         *
         * @param totalSeconds Seconds to be converted into period of time
         * @return Static array of time periods and their durations
         */
        @JvmStatic
        fun convertSecondsToHMSArray(totalSeconds: Long): LongArray {
            // Hours are not wrapped at 24: 3725 gives [1, 2, 5] and 90000 gives [25, 0, 0].
            // Negative input yields negative parts, because Kotlin % keeps the sign of the
            // dividend.
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600

            return longArrayOf(hours, minutes, seconds)
        }

        /**
         * Take an amount of seconds and convert it to a HH:MM:SS or MM:SS timeFormat
         *
         * @param totalSeconds Seconds to be converted into period of time
         * @param forceHours Optional condition to include hours in the HMS array (even if zero)
         * @return Clean display string with chunks of time separated by colons
         */
        @JvmStatic
        fun convertSecondsToHMS(totalSeconds: Long, forceHours: Boolean = false): String {
            val hmsArray = convertSecondsToHMSArray(totalSeconds)
            return if (forceHours) {
                String.format("%02d:%02d:%02d", hmsArray[0], hmsArray[1], hmsArray[2])
            } else {
                // Hours are left out when zero: 125 gives "2:05" and 3725 gives "1:02:05". With
                // forceHours, 125 gives "00:02:05".
                if (hmsArray[0] > 0) {
                    String.format("%d:%02d:%02d", hmsArray[0], hmsArray[1], hmsArray[2])
                } else {
                    String.format("%d:%02d", hmsArray[1], hmsArray[2])
                }
            }
        }

        /**
         * Takes a Unix time code and returns a formatted time and date string
         *
         * @param context Android context object
         * @param unixTimeValue Unix time stamp of date time value
         * @param referenceDate Date value to compare against
         * @return Formatted date string
         */
        fun getFormattedDateString(context: Context, unixTimeValue: Long, referenceDate: Date = Date()): String {
            // Drops the absolute/relative flag and keeps only the text.
            return getFormattedDateString(context, Date(unixTimeValue), referenceDate = referenceDate).first
        }

        /**
         * Takes a Standard date time string and returns a formatted relative date.
         *
         * Ex: today
         */
        @JvmStatic
        fun formatRelativeDateString(context: Context, dateString: String): String {
            // A string that fails to parse yields "" rather than an exception.
            return try {
                val convertedDate = CoreDateUtil().getStandardizeDateString(dateString)
                getFormattedDateString(context, convertedDate).first
            } catch (e: ParseException) {
                ""
            }
        }

        /**
         * The Boolean is true only for absolute dates (month/day or medium date) and false for
         * relative words. getLastLiveDateString uses it to pick a template.
         */
        fun getFormattedDateString(context: Context, date: Date, locale: Locale = Locale.getDefault(), referenceDate: Date = Date()): Pair<String, Boolean> {
            val referenceCalendar = Calendar.getInstance()
            referenceCalendar.time = referenceDate
            val dateCalendar = Calendar.getInstance()
            dateCalendar.time = date

            // Any date after referenceDate gives a negative difference, which is also <= 10, so
            // future dates read as "just now" too. The boundary is inclusive, so 10 min 59 s ago
            // still counts.
            if (TimeUnit.MILLISECONDS.toMinutes(referenceCalendar.timeInMillis - dateCalendar.timeInMillis) <= 10) {
                return Pair(context.getString(R.string.just_now), false)
            }

            // If it was earlier today
            if (isSameDay(dateCalendar, referenceCalendar)) {
                return Pair(context.getString(R.string.today), false)
            }
            // Shifts the reference back one day so the next same-day check means "yesterday". The
            // same-year check after it compares against this shifted day, so on January 1 it
            // matches the previous year.
            referenceCalendar.add(Calendar.DAY_OF_YEAR, -1)

            // If it was yesterday
            if (isSameDay(dateCalendar, referenceCalendar)) {
                return Pair(context.getString(R.string.yesterday), false)
            }
            // If it was earlier this year, just return Month, day of month.
            if (isSameYear(dateCalendar, referenceCalendar)) {
                return Pair(localizedDayMonthDate(date, locale), true)
            }

            return Pair(DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date), true)
        }

        fun localizedDayMonthDate(date: Date, locale: Locale): String {
            val fullDate = StringBuffer()
            // After formatting, the FieldPosition holds the start and end of the year digits in
            // fullDate. If the pattern has no year field, both are 0 and the replace below changes
            // nothing.
            val fieldPosition = FieldPosition(DateFormat.YEAR_FIELD)

            DateFormat.getDateInstance(DateFormat.LONG, locale).format(
                date,
                fullDate,
                fieldPosition
            )
            // Remove the year by deleting year field.
            fullDate.replace(fieldPosition.beginIndex, fieldPosition.endIndex, "")
            // Remove any separators left at either end ie: ',/.-'.
            return fullDate.toString().trimStart('年', '년').trim(' ', '.', ',', '-', '/')
                // Spanish
                .replaceAtEnd(" de", "")
                //Russian
                .replaceAtEnd("  г", "")
                // Vietnamese
                .replaceAtEnd(" n\u0103m", "")
                // Thai
                .replaceAtEnd(" \u0E04.\u0E28", "")
                // Fixes instances where extra ',' or '/' are inserted in non-Latin languages
                .replace(" , ", " ", false).replace("  ", " ", false)
        }

        /**
         * Compares two dates and determines if the two dates are on the same day
         *
         * @param dateCalendar Calendar object containing a date in whether the first one occurs or not
         * @param stateCalendar Calendar object containing the current date
         * @return Whether or not the dates fall on the same day
         */
        fun isSameDay(dateCalendar: Calendar, stateCalendar: Calendar): Boolean {
            // DAY_OF_YEAR repeats every year, so the year must match too.
            return isSameYear(dateCalendar, stateCalendar) && dateCalendar.get(Calendar.DAY_OF_YEAR) == stateCalendar.get(Calendar.DAY_OF_YEAR)
        }

        /**
         * Compares two dates and determines if the two dates are in the same year
         *
         * @param dateCalendar Calendar object containing the date as it relates to the current date
         * @param nowValue Calendar object containing the value all other calendar objects are being checked against
         * @return Whether the two dates fall within the same year
         */
        private fun isSameYear(dateCalendar: Calendar, nowValue: Calendar): Boolean {
            return dateCalendar.get(Calendar.YEAR) == nowValue.get(Calendar.YEAR)
        }

        /**
         * Calculates the time in HH:mm:ss format between the given date and the current time
         *
         * @param dateString  Date the function is measuring in HH:mm:ss format against
         * @return Time difference between the given date and the current time, or an empty string if it can't be parsed
         */
        fun timeSinceDateString(dateString: String): String {
            try {
                val beforeCal = Calendar.getInstance()
                val stateCal = Calendar.getInstance()

                val dateValue = CoreDateUtil().getStandardizeDateString(dateString)

                beforeCal.time = dateValue

                // Hours are not wrapped at 24, so 26 hours reads "26:00:00". A date after now
                // makes every part negative.
                val diff = stateCal.timeInMillis - beforeCal.timeInMillis

                return String.format(
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(diff),
                    TimeUnit.MILLISECONDS.toMinutes(diff) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(diff) % TimeUnit.MINUTES.toSeconds(1)
                )
            } catch (e: ParseException) {
                return ""
            }

        }

        /**
         * Returns true if is in the future
         */
        fun isDateInFuture(targetDate: Date, now: Calendar = Calendar.getInstance()): Boolean {
            // Strictly after: a date equal to now is not in the future.
            return targetDate.after(now.time)
        }

        fun daysBetweenTodayAnd(targetDate: Date, now: Calendar): Long {
            // abs makes argument order irrelevant. toDays truncates, so 47 hours gives 1.
            val diffInMillis = Math.abs(now.timeInMillis - targetDate.time)
            return TimeUnit.MILLISECONDS.toDays(diffInMillis)
        }

        fun hoursBetweenTodayAnd(targetDate: Date, now: Calendar): Long {
            val diffInMillis = Math.abs(now.timeInMillis - targetDate.time)
            return TimeUnit.MILLISECONDS.toHours(diffInMillis)
        }

        fun minutesBetweenTodayAnd(targetDate: Date, now: Calendar = Calendar.getInstance()): Long {
            val diffInMillis = Math.abs(now.timeInMillis - targetDate.time)
            return TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
        }

        fun secondsBetweenTodayAnd(targetDate: Date, now: Calendar = Calendar.getInstance()): Long {
            val diffInMillis = Math.abs(now.timeInMillis - targetDate.time)
            return TimeUnit.MILLISECONDS.toSeconds(diffInMillis)
        }

        /**
         * Returns the X days / hours / minutes / seconds between targetDate and now.
         * The returned duration **will not be fractional**. If the difference is 30 days 1 hour 10 minutes
         * it will return 30 days
         */
        fun largestWholeTimePeriodWithLocalizedUnit(context: Context, targetDate: Date, now: Calendar = Calendar.getInstance()): String {
            // All four counts come from the same absolute difference, and the when picks the
            // largest non-zero one. 30 d 1 h 10 m gives days = 30 and returns the days string.
            val daysDiff = daysBetweenTodayAnd(targetDate, now).toInt()
            val hoursDiff = hoursBetweenTodayAnd(targetDate, now).toInt()
            val minutesDiff = minutesBetweenTodayAnd(targetDate, now).toInt()
            val secondsDiff = secondsBetweenTodayAnd(targetDate, now).toInt()

            return when {
                daysDiff != 0 -> context.resources.getQuantityString(R.plurals.days_period, daysDiff, daysDiff)
                hoursDiff != 0 -> context.resources.getQuantityString(R.plurals.hours_period, hoursDiff, hoursDiff)
                minutesDiff != 0 -> context.resources.getQuantityString(R.plurals.minutes_period, minutesDiff, minutesDiff)
                else -> context.resources.getQuantityString(R.plurals.seconds_period, secondsDiff.coerceAtLeast(1), secondsDiff.coerceAtLeast(1))
            }
        }

        /**
         * Outputs a localized date and time string aligned with the system settings
         */
        fun localizedDate(context: Context, date: Date?): String? {
            // Returns null when date is null. If no time format is available, only the date part
            // is returned.
            return NullableUtils.ifNotNull(android.text.format.DateFormat.getLongDateFormat(context), date) { dateFormat, buildDate ->
                val dateString: String? = dateFormat.format(buildDate)
                dateString?.let { formattedDate ->
                    android.text.format.DateFormat.getTimeFormat(context)?.format(buildDate)?.let { formattedTime ->
                        context.getString(R.string.build_date_time, formattedDate, formattedTime)
                    } ?: formattedDate
                }
            }
        }

        /**
         * The UI design for this DateString has different forms for the singular versions (1 minute, 1 hour, 1 day) ago
         * compared to the plural versions (2 days, 3 days ... etc). The only way to support this is to get the quantity
         * strings from X and fill them in with X <time units> ago where time unit is minutes, hours, days, weeks, months and years.
         */
        fun getRelativeTimeDate(context: Context, date: Date): CharSequence {
            val calendar = Calendar.getInstance()
            val currentDate = Calendar.getInstance()

            currentDate.time = date

            // A date after now gives a negative diff, which passes the first check and reads "just
            // now".
            val diff = calendar.timeInMillis - currentDate.timeInMillis

            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff).toInt()
            val hours = TimeUnit.MILLISECONDS.toHours(diff).toInt()
            val days = TimeUnit.MILLISECONDS.toDays(diff).toInt()
            return when {
                // If less than a minute ago e.g 2seconds ago it will show Just now.
                diff < TimeUnit.MINUTES.toMillis(1) -> context.getString(R.string.just_now)
                // If time difference is of x minutes it will be returned as 'X minutes ago'.
                minutes < 60 -> context.resources.getQuantityString(R.plurals.minutes_ago, minutes, minutes)
                // If time difference is of x hours ago then it will be returned as 'X hours ago'.
                hours < 24 -> context.resources.getQuantityString(R.plurals.hours_ago, hours, hours)
                // If it occurred between 1 and 2 days ago then it will be returned as Yesterday.
                days < 2 -> context.getString(R.string.yesterday)
                // If it was X days ago (up to 1 week) then it is returned as 'X days ago'.
                days < 7 -> context.resources.getQuantityString(R.plurals.days_ago, days, days)
                // If it was x weeks ago then it is returned in weeks.
                days < 30 -> context.resources.getQuantityString(R.plurals.weeks_ago, days / 7, days / 7)
                // If it was x months ago then it is returned in months.
                days < 360 -> context.resources.getQuantityString(R.plurals.months_ago, days / 30, days / 30)
                // If all else fails then it is returned in years.
                else -> context.resources.getQuantityString(R.plurals.years_ago, days / 360, days / 360)
            }
        }

        /**
         * Picks the last live string depending on whether the formatted date is an absolute date
         * or a relative time, optionally in its bolded form.
         */
        fun getLastLiveDateString(context: Context, date: Date, isSearch: Boolean): String {
            // Absolute dates and relative words use different templates, each with a bold variant
            // for search.
            val dateString = getFormattedDateString(context, date)
            return if (dateString.second) {
                if (isSearch) {
                    context.getString(R.string.last_live_absolute_date_bolded, dateString.first)
                } else {
                    context.getString(R.string.last_live_absolute_date, dateString.first)
                }
            } else {
                if (isSearch) {
                    context.getString(R.string.last_live_relative_time_bolded, dateString.first)
                } else {
                    context.getString(R.string.last_live_relative_time, dateString.first)
                }
            }
        }

        /**
         * Takes a date as a parameter and returns a formatted day of week if the date falls out of the current day, instead returning
         * today or tomorrow strings if it matches either date
         */
        fun getDayOfWeekWithTodayTomorrow(context: Context, date: Date): String {
            // The weekday name follows the default locale, not a passed one.
            val dateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
            val currentCalendar = Calendar.getInstance()
            val tomorrowCalendar = Calendar.getInstance()
            // add on DAY_OF_YEAR rolls into the next year on the last day, and isSameDay compares
            // the year as well.
            tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1)
            val dateCalendar = Calendar.getInstance()
            dateCalendar.time = date

            return when {
                DateUtil.isSameDay(dateCalendar, currentCalendar) -> context.getString(R.string.today)
                DateUtil.isSameDay(dateCalendar, tomorrowCalendar) -> context.getString(R.string.tomorrow)
                else -> dateFormat.format(date.time)
            }
        }

        fun monthNumberToLocalizedMonthName(month: Int, locale: Locale = Locale.getDefault()): String {
            val cal = Calendar.getInstance()
            // Day is set to 1 so that, when today's day of month is missing from the target month
            // (e.g. the 31st and month 2), the lenient Calendar does not roll into the following
            // month.
            cal.set(Calendar.MONTH, month - 1) // properly translate the 1-based offset to a 0-based offset
            cal.set(Calendar.DAY_OF_MONTH, 1)
            return SimpleDateFormat("MMMM", locale).format(cal.time)
        }

        /**
         * @param timeValue duration in terms of TimeUnit
         * @param timeUnit TimeUnit of the duration passed in as timeValue
         * @param context Android context for quantity strings and strings
         * @param shortform creates the formatted timespan in shortform (ie '1d 11h 2m' vs '1 day, 11 hours, 2 minutes'). This option will
         *                  still display just the two highest time units if timeValue is long enough to display both
         * @param formatTwoUnitsInOne uses the compact unit strings and the compact combination string, so both time units are
         *                  localized together instead of putting a localized unit into an already localized string.
         *                  NOTE: shortform takes precedence over this option for the unit strings.
         */
        fun formatTimespanFromTimeUnit(timeValue: Long, timeUnit: TimeUnit, context: Context, shortform: Boolean = false, formatTwoUnitsInOne: Boolean = false): String {
            // Example: 100 days gives daysInMonths = 3 and daysInWeeks = 14. Hours, minutes and
            // seconds are remainders within their larger unit.
            val days = timeUnit.toDays(timeValue).toInt()
            val daysInMonths = days / 30
            val daysInWeeks = days / 7
            val hours = timeUnit.toHours(timeValue).toInt() % 24
            val minutes = timeUnit.toMinutes(timeValue).toInt() % 60
            val seconds = timeUnit.toSeconds(timeValue).toInt() % 60

            // shortform wins over formatTwoUnitsInOne for the unit strings. The combination string
            // below still follows formatTwoUnitsInOne alone.
            val months = when {
                shortform -> R.plurals.x_months_short
                formatTwoUnitsInOne -> R.plurals.x_months_compact
                else -> R.plurals.x_months
            }
            val weeks = when {
                shortform -> R.plurals.x_weeks_short
                formatTwoUnitsInOne -> R.plurals.x_weeks_compact
                else -> R.plurals.x_weeks
            }
            val daysPlural = when {
                shortform -> R.plurals.x_days_short
                formatTwoUnitsInOne -> R.plurals.x_days_compact
                else -> R.plurals.x_days
            }
            val hoursPlural = when {
                shortform -> R.plurals.x_hours_short
                formatTwoUnitsInOne -> R.plurals.x_hours_compact
                else -> R.plurals.x_hours
            }
            val minutesPlural = when {
                shortform -> R.plurals.x_minutes_short
                formatTwoUnitsInOne -> R.plurals.x_minutes_compact
                else -> R.plurals.x_minutes
            }
            val secondsPlural = when {
                shortform -> R.plurals.x_seconds_short
                formatTwoUnitsInOne -> R.plurals.x_seconds_compact
                else -> R.plurals.x_seconds
            }

            fun timeFormatHelper(string1: Int, string1Value: Int, string2: Int, string2Value: Int, formatTwoUnitsInOne: Boolean): String {
                // The second unit is shown only when non-zero, so exactly 90 days reads as "3
                // months" alone.
                return if (string2Value > 0) {
                    context.getString(
                        if (formatTwoUnitsInOne) R.string.time_combination_string_compact else R.string.time_combination_string,
                        context.resources.getQuantityString(string1, string1Value, string1Value),
                        context.resources.getQuantityString(string2, string2Value, string2Value)
                    )
                } else {
                    context.resources.getQuantityString(string1, string1Value, string1Value)
                }
            }

            return when {
                // Weeks come from the days left after whole months: 100 days gives 3 months and
                // (100 - 90) / 7 = 1 week.
                daysInMonths > 0 -> timeFormatHelper(
                    months,
                    daysInMonths,
                    weeks,
                    (days - (daysInMonths * 30)) / 7,
                    formatTwoUnitsInOne
                )
                // 10 days gives 1 week and 3 days.
                daysInWeeks > 0 -> timeFormatHelper(weeks, daysInWeeks, daysPlural, days % 7, formatTwoUnitsInOne)
                // Days do not reach this branch at 7 or more, so days here is 1..6.
                days > 0 -> timeFormatHelper(daysPlural, days, hoursPlural, hours, formatTwoUnitsInOne)
                hours > 0 -> timeFormatHelper(hoursPlural, hours, minutesPlural, minutes, formatTwoUnitsInOne)
                minutes > 0 -> timeFormatHelper(minutesPlural, minutes, secondsPlural, seconds, formatTwoUnitsInOne)
                else -> context.resources.getQuantityString(secondsPlural, seconds, seconds)
            }
        }

        /**
         * This will format a particular time based on the device's time preference.
         * @return the time in 24h or 12h format, depending on the user's device settings
         */
        fun formatTimeFor24HourFormat(context: Context, date: Date): String {
            val pattern = if (android.text.format.DateFormat.is24HourFormat(context)) {
                // getBestDateTimePattern turns the skeleton into the locale's own field order and
                // separators.
                android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "Hmm")
            } else {
                val cal = Calendar.getInstance()
                cal.time = date
                val minutes = cal.get(Calendar.MINUTE)
                // On the hour the 12-hour skeleton drops minutes, so only the hour and AM/PM
                // marker are shown.
                if (minutes == 0) {
                    android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "ha")
                } else {
                    android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "hmma")
                }
            }
            // The pattern is formatted with the default locale and time zone.
            val formatForHours = SimpleDateFormat(pattern, Locale.getDefault())
            return formatForHours.format(date)
        }
    }
}

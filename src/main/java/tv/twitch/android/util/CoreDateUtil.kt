package tv.twitch.android.util

import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CoreDateUtil @Inject constructor() {

    /**
     * @param dateString Date string.
     * @param dateFormatString Non-null format string.
     * @param zone Time zone. If null, uses default timezone.
     * @return A \[Date] parsed from the given string.
     * @throws ParseException If the given date string can not be parsed with the given format.
     */
    @JvmOverloads
    @Throws(ParseException::class)
    fun getStandardizeDateString(dateString: String,
                                         dateFormatString: String = API_DATE_FORMAT_ISO8601,
                                         zone: TimeZone? = TimeZone.getTimeZone("UTC")): Date {
        // A fresh formatter is built on every call because SimpleDateFormat holds mutable parse
        // state and must not be shared across threads. Locale.US keeps digit and field parsing
        // independent of the device language.
        val dateFormat = SimpleDateFormat(dateFormatString, Locale.US)
        try {
            // When zone is null, the formatter keeps the device default time zone.
            if (zone != null) {
                dateFormat.timeZone = zone
            }
            // The API date formats quote 'Z' as a literal, so no offset is read from the text. The
            // result is interpreted in the formatter's zone, which is UTC by default.
            return dateFormat.parse(dateString)
                    ?: throw ParseException("SimpleDateFormat returned null for: $dateString", 0)
        } catch (e: ParseException) {
            val dateSubsecondFormat = SimpleDateFormat(API_DATE_SUBSECOND_FORMAT, Locale.getDefault())
            zone?.let {
                dateSubsecondFormat.timeZone = it
            }
            return dateSubsecondFormat.parse(dateString.replace(Regex("(\\.\\d{3})\\d+"), "\$1"))
                    ?: throw ParseException("SimpleDateFormat returned null for: $dateString", 0)
        }
    }

    /**
     * Formats in the device default time zone, so the offset written depends on the device.
     */
    fun getRFC339FormatDateString(date: Date): String {
        val dateFormat = SimpleDateFormat(DATE_FORMAT_RFC3339, Locale.US)
        return dateFormat.format(date)
    }

    /**
     * The zone is pinned to GMT, so the written offset is always zero.
     */
    fun getRFC339FormatDateStringGmt(date: Date): String {
        val dateFormat = SimpleDateFormat(DATE_FORMAT_RFC3339)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        return dateFormat.format(date)
    }

    /**
     * Throws a ParseException if the given date string can not be parsed.
     */
    fun parseRFC3339FormatDateString(dateString: String): Date {
        return getStandardizeDateString(dateString, DATE_FORMAT_RFC3339, TimeZone.getTimeZone("UTC"))
    }

    /**
     * @param time Time in milliseconds.
     * @return Date formatted in a standard way.
     */
    fun convertTimeToISO8601FormattedString(time: Long,
                                                    dateFormatString: String = API_DATE_FORMAT_ISO8601): String {
        val dateFormat = SimpleDateFormat(dateFormatString, Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat.format(Date(time))
    }

    /**
     * @return Current time formatted in a standard way.
     */
    fun convertCurrentTimeToISO8601FormattedString(): String {
        return convertTimeToISO8601FormattedString(currentTimeInMillis, API_DATE_FORMAT_ISO8601)
    }

    fun parseISO8601FormatDateString(dateString: String): Date {
        return getStandardizeDateString(dateString, API_DATE_FORMAT_ISO8601, TimeZone.getTimeZone("UTC"))
    }

    @JvmOverloads
    fun getDateInMillis(dateString: String,
                                dateFormat: String = API_DATE_FORMAT_ISO8601): Long {
        return getStandardizeDateString(dateString, dateFormat, TimeZone.getTimeZone("UTC")).time
    }

    @Throws(ParseException::class)
    fun parseStandardizeDate(dateString: String, dateFormatString: String = API_DATE_FORMAT_ISO8601): Date {
        return getStandardizeDateString(dateString, dateFormatString, TimeZone.getTimeZone("UTC"))
    }

    fun getDateFromMillis(date: Long): Date {
        return Date(date)
    }

    /**
     * @return Formatted string in the form of Hours:Minutes:Seconds
     */
    fun convertSecondsToHMS(seconds: Long, forceShowAllTimeDenominations: Boolean = false): String {
        // Examples: 3725 s gives "1:02:05", 125 s gives "2:05", and 125 s with the force flag
        // gives "0:02:05". The leading field is not zero-padded.
        val hMS = convertSecondsToHMSArray(seconds)
        return if (hMS[0] <= 0 && !forceShowAllTimeDenominations) {
            String.format("%d:%02d", hMS[1], hMS[2])
        } else {
            String.format("%d:%02d:%02d", hMS[0], hMS[1], hMS[2])
        }
    }

    /**
     * @return represents seconds in the form of a localized date string
     */
    fun getLocalizedDateString(seconds: Long, unlocalizedFormatSkeleton: String = HUMAN_READABLE_DATE_FORMAT_SKELETON): String {
        // The skeleton only lists fields. Android reorders and punctuates them to suit the locale.
        val bestFormat = DateFormat.getBestDateTimePattern(
                Locale.getDefault(), unlocalizedFormatSkeleton)
        val sdf = SimpleDateFormat(bestFormat, Locale.getDefault())
        // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the seconds
        // are converted first.
        return sdf.format(TimeUnit.SECONDS.toMillis(seconds))
    }

    /**
     * @return given date formatted as a string
     */
    fun getLocalizedDateString(date: Date, unlocalizedFormatSkeleton: String = HUMAN_READABLE_DATE_FORMAT_SKELETON): String {
        val bestFormat = DateFormat.getBestDateTimePattern(
                Locale.getDefault(), unlocalizedFormatSkeleton)
        val sdf = SimpleDateFormat(bestFormat, Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * @return given date formatted as a short string
     */
    fun getLocalizedDateAndTimeString(date: Date): String {
        // Any sub-second part of the date is dropped here.
        val secondsSinceEpoch = TimeUnit.SECONDS.convert(date.time, TimeUnit.MILLISECONDS)
        return getLocalizedDateString(secondsSinceEpoch, SHORT_WEEKDAY_MONTH_DAY_TIME_FORMAT)
    }

    val currentTimeInMillis: Long
        get() = System.currentTimeMillis()

    /**
     * The result is whole elapsed 24-hour periods truncated toward zero, not calendar-day
     * boundaries. For example, 36 h gives 1, and 23 h across midnight gives 0. A future target
     * gives zero or a negative count.
     */
    fun daysBetweenTodayAnd(targetDate: Date, today: Calendar = Calendar.getInstance()): Long {
        val difference = today.timeInMillis - targetDate.time
        return TimeUnit.MILLISECONDS.toDays(difference)
    }

    /**
     * @return an array where the hour, minutes and seconds are split. Index 0, 1, 2 represent hours,
     * minutes, and seconds respectively.
     */
    private fun convertSecondsToHMSArray(seconds: Long): LongArray {
        // Example: 3725 gives [1, 2, 5]. A negative input gives negative fields.
        val hours = seconds / 3600
        val minutes = seconds / 60 % 60
        val newSeconds = seconds % 60
        return longArrayOf(hours, minutes, newSeconds)
    }

    fun getStandardizedTimeFromDateString(date: Date): String {
        // Renders a 12-hour clock in the device default zone, with English AM/PM markers.
        val dateFormat = SimpleDateFormat(HM_FORMAT, Locale.US)
        return dateFormat.format(date)
    }

    companion object {

        private const val API_DATE_FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        private const val API_DATE_SUBSECOND_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'"
        private const val DATE_FORMAT_RFC3339 = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
        private const val HUMAN_READABLE_DATE_FORMAT_SKELETON = "MMM d y"
        private const val SHORT_WEEKDAY_MONTH_DAY_TIME_FORMAT = "EEE, MMM dd, h:mm aaa z"
        private const val HM_FORMAT = "h:mm a"

    }
}

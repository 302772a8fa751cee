/*
 * Formats dates with patterns read from string resources, building a new SimpleDateFormat on each
 * call with the given locale, which defaults to the current default locale. The range method joins
 * the compact day-date-time of the start with the time-only form of the end.
 */
package tv.twitch.android.core.strings

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class LocalizedDateUtil @Inject constructor(
        private val context: Context
) {
    fun localizedCompactDayDateTime(date: Date, locale: Locale = Locale.getDefault()): String {
        return SimpleDateFormat(context.getString(R.string.compact_day_date_time_format), locale).format(date)
    }

    fun localizedTime(date: Date, locale: Locale = Locale.getDefault()): String {
        return SimpleDateFormat(context.getString(R.string.time_format), locale).format(date)
    }

    fun localizedCompactDayDateTimeRange(startTime: Date?, endTime: Date?, locale: Locale = Locale.getDefault()): String? {
        // Without a start time the range is null, whatever the end time is.
        startTime ?: return null
        var result = this.localizedCompactDayDateTime(startTime, locale)
        endTime?.let {
            val localizedEndTime = localizedTime(it, locale)
            // If the end is null or formats to an empty string, only the start text is returned.
            if (localizedEndTime.isNotEmpty()) {
                result = context.getString(R.string.build_date_range, result, localizedEndTime)
            }
        }
        return result
    }
}

package tv.twitch.android.shared.upcoming.streams

import android.content.Context
import java.util.Calendar
import java.util.Date
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R

/**
 * The time line of an upcoming stream card: a recurring segment reads as its weekday ("Streams
 * every monday"), a single one as its day (today, tomorrow or the weekday) and start time.
 */
class UpcomingStreamDateFormatter(
    private val startAt: Date,
    private val isRecurring: Boolean,
    private val context: Context
) {
    fun format(): String {
        if (isRecurring) {
            val calendar = Calendar.getInstance().apply { time = startAt }
            return context.getString(
                when (calendar.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.SUNDAY -> R.string.streams_every_sunday
                    Calendar.MONDAY -> R.string.streams_every_monday
                    Calendar.TUESDAY -> R.string.streams_every_tuesday
                    Calendar.WEDNESDAY -> R.string.streams_every_wednesday
                    Calendar.THURSDAY -> R.string.streams_every_thursday
                    Calendar.FRIDAY -> R.string.streams_every_friday
                    else -> R.string.streams_every_saturday
                }
            )
        }
        return context.getString(
            R.string.start_time_with_day,
            DateUtil.getDayOfWeekWithTodayTomorrow(context, startAt),
            DateUtil.formatTimeFor24HourFormat(context, startAt)
        )
    }
}

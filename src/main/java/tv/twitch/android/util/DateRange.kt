package tv.twitch.android.util

import java.util.Date

/**
 * The days from [startDate] to [endDate].
 */
data class DateRange(val startDate: Date, val endDate: Date)

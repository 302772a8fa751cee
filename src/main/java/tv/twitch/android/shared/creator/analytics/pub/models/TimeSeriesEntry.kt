package tv.twitch.android.shared.creator.analytics.pub.models

import java.util.Date

/**
 * One point of a time series: the start of its time bucket and the metric's value in it.
 */
data class TimeSeriesEntry(
    val timestamp: Date,
    val value: Double
)

/*
 * Holds a stream's start and end times as a plain data class.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.models

import androidx.annotation.Keep
import java.util.Date

@Keep
data class StreamTime(
    val startTime: Date,
    val endTime: Date
)

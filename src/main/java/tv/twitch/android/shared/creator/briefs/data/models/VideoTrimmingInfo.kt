/*
 * Start and end of a trimmed video range, both in milliseconds.
 */
package tv.twitch.android.shared.creator.briefs.data.models

data class VideoTrimmingInfo(
    val startTimeMs: Long,
    val endTimeMS: Long,
)

/*
 * One page of a streamer's profile schedule, with its segments, an optional next segment, vacation
 * range and live stream, plus paging state.
 */
package tv.twitch.android.shared.schedule.pub

import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.util.DateRange

data class ProfileScheduleResponse(
    val nextSegment: ScheduleSegmentItem?,
    val segments: List<ScheduleSegmentItem>,
    val vacation: DateRange?,
    val stream: StreamModel?,
    val cursor: String?,
    val hasNextPage: Boolean,
)

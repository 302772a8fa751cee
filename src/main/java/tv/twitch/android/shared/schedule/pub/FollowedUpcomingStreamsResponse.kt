/*
 * One page of followed channels' upcoming streams plus its paging cursor.
 */
package tv.twitch.android.shared.schedule.pub

data class FollowedUpcomingStreamsResponse(
    val upcomingStreams: List<ScheduleDetailResponse>,
    val cursor: String?,
    val hasMore: Boolean,
)

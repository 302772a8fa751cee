package tv.twitch.android.shared.schedule.pub

import io.reactivex.Single

/**
 * A streamer's schedule, one schedule segment, reminders for a segment and the upcoming streams of
 * the channels the user follows.
 */
interface ScheduleApi {
    fun setScheduleSegmentReminder(segmentId: String, enabled: Boolean): Single<Boolean>

    fun getStreamerSchedule(userId: String, cursor: String?): Single<ProfileScheduleResponse>

    fun getScheduleDetail(scheduleId: String): Single<ScheduleDetailResponse>

    fun getFollowedUpcomingStreams(first: Int, cursor: String?): Single<FollowedUpcomingStreamsResponse>
}

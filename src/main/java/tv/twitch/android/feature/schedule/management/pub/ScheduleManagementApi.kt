/*
 * Each call returns an Rx Single with a single result or an error. Segment creation and update
 * return a ScheduleResponse typed by their own error enums. Delete, interrupt and resume each
 * return their own response type.
 */
package tv.twitch.android.feature.schedule.management.pub

import io.reactivex.Single
import tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleSegmentError
import tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleSegmentInfo
import tv.twitch.android.feature.schedule.management.pub.model.DeleteScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.model.ScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.model.UpdateScheduleSegmentErrorCode
import tv.twitch.android.models.schedule.UserScheduleManagementResponse
import tv.twitch.android.util.Optional

/**
 * The signed-in creator's schedule: fetching it (made on first use), adding, editing and cancelling
 * segments, deleting it, and a vacation (an interruption) set or ended.
 */
interface ScheduleManagementApi {
    fun getScheduleForManagement(): Single<UserScheduleManagementResponse.Schedule>

    /**
     * Unlike updateScheduleSegment, every field is passed directly; durationMinutes and title may
     * be null, and the response carries a CreateScheduleSegmentError.
     */
    fun createScheduleSegment(
        categoryId: String,
        durationMinutes: Int?,
        scheduleId: String,
        createScheduleSegmentInfo: CreateScheduleSegmentInfo,
        title: String?
    ): Single<ScheduleResponse<CreateScheduleSegmentError>>

    /**
     * The response type is DeleteScheduleResponse; its error cases are listed in
     * DeleteScheduleError.
     */
    fun deleteScheduleForCurrentUser(scheduleId: String): Single<DeleteScheduleResponse>

    /**
     * An empty Optional leaves that field unchanged.
     */
    fun updateScheduleSegment(
        categoryId: Optional<String> = Optional.empty(),
        durationMinutes: Optional<Int> = Optional.empty(),
        scheduleId: String,
        createScheduleSegmentInfo: Optional<CreateScheduleSegmentInfo> = Optional.empty(),
        title: Optional<String> = Optional.empty(),
        segmentId: String,
        canceledUntil: Optional<Boolean> = Optional.empty()
    ): Single<ScheduleResponse<UpdateScheduleSegmentErrorCode>>

    /**
     * The interruption's start, end and time zone are all passed as strings.
     */
    fun interruptSchedule(endsAt: String, scheduleId: String, startAt: String, timeZoneStr: String): Single<InterruptScheduleResponse>

    fun resumeSchedule(scheduleId: String): Single<ResumeScheduleResponse>
}

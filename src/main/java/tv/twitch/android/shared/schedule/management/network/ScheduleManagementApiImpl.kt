/*
 * Implements the signed-in user's schedule management over GraphQL. It loads the schedule and
 * creates one when none exists, creates and updates segments, deletes the schedule, and interrupts
 * and resumes it. Each public method builds an Apollo input object and sends it through
 * graphQlService as a query or mutation. Inside the response mapper, the payload becomes a
 * feature-level response type. Every schedule fragment in a response is converted by
 * scheduleParser, and the private mapping functions at the end translate server enum codes into
 * the feature module's own error enums. The current user id is read from twitchAccountManager on
 * each call rather than stored.
 */
package tv.twitch.android.shared.schedule.management.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreScheduleParser
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.schedule.management.pub.CreateScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.InterruptScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.ResumeScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementApi
import tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleSegmentError
import tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleSegmentInfo
import tv.twitch.android.feature.schedule.management.pub.model.DeleteScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.model.InterruptScheduleErrorCode
import tv.twitch.android.feature.schedule.management.pub.model.ResumeScheduleErrorCode
import tv.twitch.android.feature.schedule.management.pub.model.ScheduleResponse
import tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentStartTimeInput
import tv.twitch.android.feature.schedule.management.pub.model.UpdateScheduleSegmentErrorCode
import tv.twitch.android.models.schedule.UserScheduleManagementResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.CreateScheduleMutation
import tv.twitch.gql.CreateScheduleSegmentMutation
import tv.twitch.gql.DeleteScheduleMutation
import tv.twitch.gql.InterruptScheduleMutation
import tv.twitch.gql.ResumeScheduleMutation
import tv.twitch.gql.ScheduleManagementQuery
import tv.twitch.gql.UpdateScheduleSegmentMutation
import tv.twitch.gql.type.CreateScheduleError
import tv.twitch.gql.type.CreateScheduleInput
import tv.twitch.gql.type.CreateScheduleSegmentErrorCode
import tv.twitch.gql.type.CreateScheduleSegmentInput
import tv.twitch.gql.type.DeleteScheduleError
import tv.twitch.gql.type.DeleteScheduleInput
import tv.twitch.gql.type.InterruptScheduleInput
import tv.twitch.gql.type.ResumeScheduleError
import tv.twitch.gql.type.ResumeScheduleInput
import tv.twitch.gql.type.ScheduleInterruptionReason
import tv.twitch.gql.type.ScheduleSegmentDay
import tv.twitch.gql.type.SegmentStartTimeInput
import tv.twitch.gql.type.UpdateScheduleSegmentInput

/**
 * All dependencies are injected read-only properties and the class keeps no mutable state, so each
 * call is independent of earlier ones.
 */
class ScheduleManagementApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val scheduleParser: CoreScheduleParser,
    private val twitchAccountManager: TwitchAccountManager
) : ScheduleManagementApi {
    /**
     * Emits the current user's schedule, creating one on the server first when the lookup finds
     * none, so a subscriber receives either a Schedule or an error and never ScheduleNotFound.
     */
    override fun getScheduleForManagement(): Single<UserScheduleManagementResponse.Schedule> {
        // The mapper turns every missing link (no user, channel, schedule or fragment) and a null
        // result from parseSchedule into ScheduleNotFound, so all of these cases take the creation
        // path below.
        return graphQlService.singleForQuery(
            ScheduleManagementQuery(twitchAccountManager.userId.toString())
        ) { response ->
            scheduleParser.parseSchedule(response.user?.channel?.schedule?.scheduleFragment)
                ?: UserScheduleManagementResponse.ScheduleNotFound
        }.flatMap {
            // The when is used as an expression, so these two branches cover every kind of
            // UserScheduleManagementResponse the mapper can produce.
            when (it) {
                is UserScheduleManagementResponse.Schedule -> {
                    Single.just(it)
                }
                UserScheduleManagementResponse.ScheduleNotFound -> {
                    // No schedule yet: create one for the current user
                    createSchedule(twitchAccountManager.userId.toString()).flatMap { response ->
                        when (response) {
                            is CreateScheduleResponse.Error -> {
                                // A failed creation surfaces as an error on the Single, carrying
                                // only the error's name as its message, so subscribers must handle
                                // it in onError rather than as a typed result.
                                Single.error(Throwable(response.error.name))
                            }
                            is CreateScheduleResponse.Success -> {
                                // The schedule emitted on this path is built from the new id
                                // alone, not parsed from a fragment as on the lookup path.
                                Single.just(UserScheduleManagementResponse.Schedule(response.scheduleId))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates a schedule for userId and reduces the payload to Success with the new id, Error with
     * a mapped code, or Error(UnknownError) when neither can be read.
     */
    private fun createSchedule(userId: String): Single<CreateScheduleResponse> {
        return graphQlService.singleForMutation(
            mutation = CreateScheduleMutation(CreateScheduleInput(userId))
        ) {
            // A missing createSchedule payload, or one holding neither an id nor an error, falls
            // through to the UnknownError fallback, which is a different value from the Unknown
            // used for the server's UNKNOWN__ code.
            it.createSchedule?.let {
                // The id is checked before the error, so a payload carrying both counts as
                // Success.
                it.channel?.schedule?.id?.let { id ->
                    CreateScheduleResponse.Success(id)
                } ?: it.error?.let {
                    CreateScheduleResponse.Error(gqlErrorToTwitchError(it))
                }
            } ?: CreateScheduleResponse.Error(tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleError.UnknownError)
        }
    }

    /**
     * Creates one segment in scheduleId with exactly one category, tagged with the device's
     * current time zone id (for example Europe/Berlin), so the same hour and minute are sent with
     * different zones from devices set to different zones.
     */
    override fun createScheduleSegment(
        categoryId: String,
        durationMinutes: Int?,
        scheduleId: String,
        createScheduleSegmentInfo: CreateScheduleSegmentInfo,
        title: String?
    ): Single<ScheduleResponse<CreateScheduleSegmentError>> {
        // Duration, repeat count, start date, start time and title are left out when null.
        val input = CreateScheduleSegmentInput(
            categories = listOf(categoryId),
            durationMinutes = Optional.presentIfNotNull(durationMinutes),
            firstOccurrenceDate = Optional.presentIfNotNull(createScheduleSegmentInfo.firstOccurrenceDateRFC3339),
            repeatEndsAfterCount = Optional.presentIfNotNull(createScheduleSegmentInfo.repeatCount),
            scheduleID = scheduleId,
            start = Optional.presentIfNotNull(createScheduleSegmentInfo.scheduleSegmentStartTimeInput.toGql()),
            timezone = Calendar.getInstance().timeZone.id,
            title = Optional.presentIfNotNull(title)
        )
        // An error code takes priority over a returned schedule; if the payload has neither, or
        // parseSchedule returns null, the mapper yields null instead of a response.
        return graphQlService.singleForMutation(
            mutation = CreateScheduleSegmentMutation(input)
        ) { result ->
            result.createScheduleSegment?.error?.code?.let {
                // For example, a rejected title coming back as TITLE_FAILED_MODERATION becomes
                // Error(TITLE_FAILED_MODERATION) without any schedule in the payload being read.
                ScheduleResponse.Error(it.fromGql())
            } ?: result.createScheduleSegment?.schedule?.scheduleFragment?.let {
                // The returned fragment is the whole schedule after the change, so Success carries
                // the parsed schedule rather than just the new segment.
                scheduleParser.parseSchedule(it)
            }?.let {
                ScheduleResponse.Success(
                    it
                )
            }
        }
    }

    /**
     * Maps the feature's day values one-to-one onto the GraphQL enum; because the when is an
     * expression, a new day value will not compile until it is mapped here.
     */
    private fun tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentDay.toGql() = when(this) {
        tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentDay.Monday -> ScheduleSegmentDay.MONDAY
        tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentDay.Tuesday -> ScheduleSegmentDay.TUESDAY
        tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentDay.Wednesday -> ScheduleSegmentDay.WEDNESDAY
        tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentDay.Thursday -> ScheduleSegmentDay.THURSDAY
        tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentDay.Friday -> ScheduleSegmentDay.FRIDAY
        tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentDay.Saturday -> ScheduleSegmentDay.SATURDAY
        tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentDay.Sunday -> ScheduleSegmentDay.SUNDAY
    }

    /**
     * As a member extension it can only be called with this class in scope as a receiver. Day,
     * hour and minute pass through without a range check, for example Friday 20:30 becomes
     * SegmentStartTimeInput(FRIDAY, 20, 30).
     */
    fun ScheduleSegmentStartTimeInput.toGql(): SegmentStartTimeInput =
        SegmentStartTimeInput(this.day.toGql(), hourOfDay, minute)

    /**
     * Deletes scheduleId on the current user's channel. Any result without an error, including a
     * missing deleteSchedule payload, is reported as Success.
     */
    override fun deleteScheduleForCurrentUser(scheduleId: String): Single<DeleteScheduleResponse> {
        return graphQlService.singleForMutation(
            mutation = DeleteScheduleMutation(
                input = DeleteScheduleInput(
                    channelID = twitchAccountManager.userId.toString(),
                    scheduleID = scheduleId
                ),
            )
        ) { result ->
            result.deleteSchedule?.error?.let {
                // The error payload is itself the enum here, so it is mapped directly without
                // reading a code field.
                DeleteScheduleResponse.Error(it.fromGql())
            } ?: DeleteScheduleResponse.Success
        }
    }

    /**
     * categoryId and createScheduleSegmentInfo are sent only when get() returns a value, and the
     * remaining optional fields go through toApolloOptional. scheduleId and segmentId are always
     * sent to identify the segment.
     */
    override fun updateScheduleSegment(
        categoryId: tv.twitch.android.util.Optional<String>,
        durationMinutes: tv.twitch.android.util.Optional<Int>,
        scheduleId: String,
        createScheduleSegmentInfo: tv.twitch.android.util.Optional<CreateScheduleSegmentInfo>,
        title: tv.twitch.android.util.Optional<String>,
        segmentId: String,
        canceledUntil: tv.twitch.android.util.Optional<Boolean>
    ): Single<ScheduleResponse<UpdateScheduleSegmentErrorCode>> {
        // The device time zone is always included in the update, even when no start time or date
        // is being changed.
        val calendar = Calendar.getInstance()
        // Start date and start time both come from createScheduleSegmentInfo, so an empty value
        // drops both; unlike creation, its repeatCount is not sent. A present category is wrapped
        // into a one-element list.
        val input = UpdateScheduleSegmentInput(
            categories = com.apollographql.apollo3.api.Optional.presentIfNotNull(categoryId.get()?.let { listOf(it) }),
            durationMinutes = durationMinutes.toApolloOptional(),
            firstOccurrenceDate = com.apollographql.apollo3.api.Optional.presentIfNotNull(createScheduleSegmentInfo.get()?.firstOccurrenceDateRFC3339),
            isCancelled = canceledUntil.toApolloOptional(),
            scheduleID = scheduleId,
            segmentID = segmentId,
            start = com.apollographql.apollo3.api.Optional.presentIfNotNull(createScheduleSegmentInfo.get()?.scheduleSegmentStartTimeInput?.toGql()),
            timezone = com.apollographql.apollo3.api.Optional.presentIfNotNull(calendar.timeZone.id),
            title = title.toApolloOptional()
        )

        // Uses the same precedence as creation: an error code wins, then a parsed schedule, and
        // otherwise the mapper yields null.
        return graphQlService.singleForMutation(
            mutation = UpdateScheduleSegmentMutation(input)
        ) { result ->
            result.updateScheduleSegment?.error?.code?.let {
                ScheduleResponse.Error(it.fromGql())
            } ?: result.updateScheduleSegment?.schedule?.scheduleFragment?.let {
                scheduleParser.parseSchedule(it)
            }?.let {
                ScheduleResponse.Success(
                    it
                )
            }
        }
    }

    /**
     * Interrupts scheduleId between startAt and endsAt, always with VACATION as the reason. The
     * time strings and timeZoneStr are passed through unparsed, and the caller's zone is used
     * rather than the device's.
     */
    override fun interruptSchedule(endsAt: String, scheduleId: String, startAt: String, timeZoneStr: String): Single<InterruptScheduleResponse> {
        val input = InterruptScheduleInput(
            endAt = endsAt,
            reason = ScheduleInterruptionReason.VACATION,
            scheduleID = scheduleId,
            startAt = startAt,
            timezone = timeZoneStr
        )
        return graphQlService.singleForMutation(
            mutation = InterruptScheduleMutation(input)
        ) { result ->
            result.interruptSchedule?.error?.let {
                // Here the error object holds a code field, and only that code is mapped; an error
                // takes priority over any returned schedule.
                InterruptScheduleResponse.Error(it.code.fromGql())
            } ?: result.interruptSchedule?.schedule?.scheduleFragment?.let {
                scheduleParser.parseSchedule(it)
            }?.let {
                InterruptScheduleResponse.Success(it)
            }
        }
    }

    /**
     * Sends only the schedule id. An error wins over a returned schedule, and a payload with
     * neither, or a null parse, makes the mapper yield null.
     */
    override fun resumeSchedule(scheduleId: String): Single<ResumeScheduleResponse> {
        val input = ResumeScheduleInput(
            scheduleID = scheduleId
        )
        return graphQlService.singleForMutation(
            mutation = ResumeScheduleMutation(input)
        ) { result ->
            result.resumeSchedule?.error?.let {
                ResumeScheduleResponse.Error(it.fromGql())
            } ?: result.resumeSchedule?.schedule?.scheduleFragment?.let {
                scheduleParser.parseSchedule(it)
            }?.let {
                ResumeScheduleResponse.Success(it)
            }
        }
    }

    /**
     * UNKNOWN__ is the value Apollo generates for enum values the client schema does not know; it
     * maps to the feature enum's own UNKNOWN__.
     */
    private fun ResumeScheduleError.fromGql() = when(this) {
        ResumeScheduleError.PERMISSION_DENIED -> ResumeScheduleErrorCode.PERMISSION_DENIED
        ResumeScheduleError.NOT_FOUND -> ResumeScheduleErrorCode.NOT_FOUND
        ResumeScheduleError.UNKNOWN__ -> ResumeScheduleErrorCode.UNKNOWN__
    }

    /**
     * The GraphQL type shares its simple name with the imported feature enum, so it is written
     * fully qualified. Each code maps to the feature value of the same name.
     */
    private fun tv.twitch.gql.type.InterruptScheduleErrorCode.fromGql() = when(this) {
        tv.twitch.gql.type.InterruptScheduleErrorCode.FORBIDDEN -> InterruptScheduleErrorCode.FORBIDDEN
        tv.twitch.gql.type.InterruptScheduleErrorCode.NOT_FOUND -> InterruptScheduleErrorCode.NOT_FOUND
        tv.twitch.gql.type.InterruptScheduleErrorCode.END_TOO_FAR_IN_FUTURE -> InterruptScheduleErrorCode.END_TOO_FAR_IN_FUTURE
        tv.twitch.gql.type.InterruptScheduleErrorCode.INVALID_ARGUMENT -> InterruptScheduleErrorCode.INVALID_ARGUMENT
        tv.twitch.gql.type.InterruptScheduleErrorCode.UNKNOWN__ -> InterruptScheduleErrorCode.UNKNOWN__
    }

    /**
     * Used only by createSchedule. The server's UNKNOWN__ maps to Unknown, while a missing payload
     * is reported as UnknownError by the caller.
     */
    private fun gqlErrorToTwitchError(gqlError: CreateScheduleError): tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleError {
        return when (gqlError) {
            CreateScheduleError.ALREADY_EXISTS -> tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleError.AlreadyExists
            CreateScheduleError.PERMISSION_DENIED -> tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleError.PermissionDenied
            CreateScheduleError.UNKNOWN__ -> tv.twitch.android.feature.schedule.management.pub.model.CreateScheduleError.Unknown
        }
    }

    /**
     * Every server code has a feature value of the same name except UNKNOWN__, which becomes
     * UNKNOWN.
     */
    private fun CreateScheduleSegmentErrorCode.fromGql(): CreateScheduleSegmentError {
        return when(this) {
            CreateScheduleSegmentErrorCode.PERMISSION_DENIED -> CreateScheduleSegmentError.PERMISSION_DENIED
            CreateScheduleSegmentErrorCode.NOT_FOUND -> CreateScheduleSegmentError.NOT_FOUND
            CreateScheduleSegmentErrorCode.INVALID_CATEGORY_COUNT -> CreateScheduleSegmentError.INVALID_CATEGORY_COUNT
            CreateScheduleSegmentErrorCode.OVERLAPPING_SEGMENTS -> CreateScheduleSegmentError.OVERLAPPING_SEGMENTS
            CreateScheduleSegmentErrorCode.INVALID_TITLE -> CreateScheduleSegmentError.INVALID_TITLE
            CreateScheduleSegmentErrorCode.TITLE_FAILED_MODERATION -> CreateScheduleSegmentError.TITLE_FAILED_MODERATION
            CreateScheduleSegmentErrorCode.INVALID_TIMEZONE -> CreateScheduleSegmentError.INVALID_TIMEZONE
            CreateScheduleSegmentErrorCode.INVALID_CATEGORIES -> CreateScheduleSegmentError.INVALID_CATEGORIES
            CreateScheduleSegmentErrorCode.INVALID_START_DAY -> CreateScheduleSegmentError.INVALID_START_DAY
            CreateScheduleSegmentErrorCode.INVALID_START_HOUR -> CreateScheduleSegmentError.INVALID_START_HOUR
            CreateScheduleSegmentErrorCode.INVALID_START_MINUTE -> CreateScheduleSegmentError.INVALID_START_MINUTE
            CreateScheduleSegmentErrorCode.INVALID_DURATION -> CreateScheduleSegmentError.INVALID_DURATION
            CreateScheduleSegmentErrorCode.INVALID_SEGMENT -> CreateScheduleSegmentError.INVALID_SEGMENT
            CreateScheduleSegmentErrorCode.INVALID_ARGUMENT -> CreateScheduleSegmentError.INVALID_ARGUMENT
            CreateScheduleSegmentErrorCode.INVALID_SEGMENT_COUNT -> CreateScheduleSegmentError.INVALID_SEGMENT_COUNT
            CreateScheduleSegmentErrorCode.REPEAT_ENDS_AFTER_COUNT_INVALID -> CreateScheduleSegmentError.REPEAT_ENDS_AFTER_COUNT_INVALID
            CreateScheduleSegmentErrorCode.FIRST_OCCURRENCE_DATE_IN_PAST -> CreateScheduleSegmentError.FIRST_OCCURRENCE_DATE_IN_PAST
            CreateScheduleSegmentErrorCode.UNKNOWN__ -> CreateScheduleSegmentError.UNKNOWN
        }
    }

    /**
     * The server enum seen here has only two values, so deletion failures are either
     * PERMISSION_DENIED or UNKNOWN.
     */
    private fun DeleteScheduleError.fromGql(): tv.twitch.android.feature.schedule.management.pub.model.DeleteScheduleError {
        return when(this) {
            DeleteScheduleError.PERMISSION_DENIED -> tv.twitch.android.feature.schedule.management.pub.model.DeleteScheduleError.PERMISSION_DENIED
            DeleteScheduleError.UNKNOWN__ -> tv.twitch.android.feature.schedule.management.pub.model.DeleteScheduleError.UNKNOWN
        }
    }

    /**
     * Maps each code to the feature value of the same name, with UNKNOWN__ becoming UNKNOWN. Codes
     * such as NO_UPDATED_ATTRIBUTES_PROVIDED and ALREADY_STARTED appear only in this update enum,
     * not in the creation one.
     */
    private fun tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.fromGql(): UpdateScheduleSegmentErrorCode {
        return when (this) {
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.PERMISSION_DENIED -> UpdateScheduleSegmentErrorCode.PERMISSION_DENIED
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.INVALID_CATEGORY_COUNT -> UpdateScheduleSegmentErrorCode.INVALID_CATEGORY_COUNT
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.NOT_FOUND -> UpdateScheduleSegmentErrorCode.NOT_FOUND
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.NO_UPDATED_ATTRIBUTES_PROVIDED -> UpdateScheduleSegmentErrorCode.NO_UPDATED_ATTRIBUTES_PROVIDED
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.OVERLAPPING_SEGMENTS -> UpdateScheduleSegmentErrorCode.OVERLAPPING_SEGMENTS
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.INVALID_TITLE -> UpdateScheduleSegmentErrorCode.INVALID_TITLE
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.TITLE_FAILED_MODERATION -> UpdateScheduleSegmentErrorCode.TITLE_FAILED_MODERATION
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.INVALID_TIMEZONE -> UpdateScheduleSegmentErrorCode.INVALID_TIMEZONE
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.INVALID_CATEGORIES -> UpdateScheduleSegmentErrorCode.INVALID_CATEGORIES
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.INVALID_START_DAY -> UpdateScheduleSegmentErrorCode.INVALID_START_DAY
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.INVALID_START_HOUR -> UpdateScheduleSegmentErrorCode.INVALID_START_HOUR
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.INVALID_START_MINUTE -> UpdateScheduleSegmentErrorCode.INVALID_START_MINUTE
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.INVALID_DURATION -> UpdateScheduleSegmentErrorCode.INVALID_DURATION
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.INVALID_SEGMENT -> UpdateScheduleSegmentErrorCode.INVALID_SEGMENT
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.INVALID_ARGUMENT -> UpdateScheduleSegmentErrorCode.INVALID_ARGUMENT
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.FIRST_OCCURRENCE_DATE_IN_PAST -> UpdateScheduleSegmentErrorCode.FIRST_OCCURRENCE_DATE_IN_PAST
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.FIRST_OCCURRENCE_DATE_ON_RECURRING_SEGMENT -> UpdateScheduleSegmentErrorCode.FIRST_OCCURRENCE_DATE_ON_RECURRING_SEGMENT
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.ALREADY_STARTED -> UpdateScheduleSegmentErrorCode.ALREADY_STARTED
            tv.twitch.gql.type.UpdateScheduleSegmentErrorCode.UNKNOWN__ -> UpdateScheduleSegmentErrorCode.UNKNOWN
        }
    }

}

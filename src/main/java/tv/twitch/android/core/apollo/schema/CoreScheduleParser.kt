package tv.twitch.android.core.apollo.schema

import java.text.ParseException
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.models.schedule.UserScheduleManagementResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.DateRange
import tv.twitch.gql.fragment.ScheduleFragment
import tv.twitch.gql.fragment.ScheduleSegmentFragment

/**
 * Turns a channel's schedule fragments into the schedule models: its segments, with the vacation
 * (the schedule's interruption) that they may fall in.
 */
class CoreScheduleParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
    private val gameModelParser: CoreGameModelParser
) {
    /**
     * Null for a missing fragment. Segments whose dates can't be read are left out.
     */
    fun parseSchedule(fragment: ScheduleFragment?): UserScheduleManagementResponse.Schedule? {
        fragment ?: return null
        val vacation = parseVacation(fragment.interruption?.startAt, fragment.interruption?.endAt)
        return UserScheduleManagementResponse.Schedule(
            scheduleId = fragment.id,
            segments = fragment.segmentList?.edges.orEmpty().mapNotNull {
                parseScheduleSegment(it.node.scheduleSegmentFragment, vacation)
            },
            vacation = vacation
        )
    }

    /**
     * Null when either end is absent or unreadable.
     */
    fun parseVacation(startAt: String?, endAt: String?): DateRange? {
        val start = startAt?.let { parseDate(it) } ?: return null
        val end = endAt?.let { parseDate(it) } ?: return null
        return DateRange(start, end)
    }

    /**
     * A segment is in the vacation when it starts within it (the end not included). It recurs
     * unless it is set to end after one occurrence. Null when its start can't be read.
     */
    fun parseScheduleSegment(fragment: ScheduleSegmentFragment, vacation: DateRange?): ScheduleSegmentItem? {
        val startAt = parseDate(fragment.startAt) ?: return null
        return ScheduleSegmentItem(
            startAt = startAt,
            endAt = fragment.endAt?.let { parseDate(it) },
            category = fragment.categories?.firstOrNull()?.let { gameModelParser.parseGameModel(it.gameModelFragment) },
            isInVacation = vacation != null && !startAt.before(vacation.startDate) && startAt.before(vacation.endDate),
            isCancelled = fragment.isCancelled,
            title = fragment.title,
            id = fragment.id,
            hasReminder = fragment.hasReminder,
            isRecurring = fragment.repeatEndsAfterCount != 1,
            baseSegmentId = fragment.baseSegmentID
        )
    }

    /**
     * The API's UTC form ("...Z") first, then one with an offset.
     */
    private fun parseDate(dateString: String): Date? {
        return try {
            coreDateUtil.parseStandardizeDate(dateString)
        } catch (e: ParseException) {
            try {
                coreDateUtil.parseRFC3339FormatDateString(dateString)
            } catch (e: ParseException) {
                null
            }
        }
    }
}

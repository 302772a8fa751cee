package tv.twitch.android.shared.schedule.network

import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreScheduleParser
import tv.twitch.android.core.apollo.schema.CoreStreamModelParser
import tv.twitch.android.shared.schedule.pub.FollowedUpcomingStreamsResponse
import tv.twitch.android.shared.schedule.pub.ProfileScheduleResponse
import tv.twitch.android.shared.schedule.pub.ScheduleDetailResponse
import tv.twitch.android.util.ColorUtil
import tv.twitch.gql.FollowedUpcomingStreamsQuery
import tv.twitch.gql.UserScheduleQuery
import tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment

/**
 * Reads a streamer's schedule page, one schedule segment with its owner and the followed channels'
 * upcoming streams from their queries.
 */
class ScheduleParser @Inject constructor(
    private val coreScheduleParser: CoreScheduleParser,
    private val streamModelParser: CoreStreamModelParser,
    private val colorUtil: ColorUtil
) {
    /**
     * Null when the user, channel or schedule is missing. The page's cursor is its last segment's.
     */
    fun parseProfileSchedule(data: UserScheduleQuery.Data): ProfileScheduleResponse? {
        val schedule = data.user?.channel?.schedule ?: return null
        val vacation = coreScheduleParser.parseVacation(schedule.interruption?.startAt, schedule.interruption?.endAt)
        val edges = schedule.segmentList?.edges.orEmpty()
        return ProfileScheduleResponse(
            nextSegment = schedule.nextSegment?.let {
                coreScheduleParser.parseScheduleSegment(it.scheduleSegmentFragment, vacation)
            },
            segments = edges.mapNotNull { coreScheduleParser.parseScheduleSegment(it.node.scheduleSegmentFragment, vacation) },
            vacation = vacation,
            stream = streamModelParser.parseStreamModel(data.user.stream?.streamModelFragment),
            cursor = edges.lastOrNull()?.cursor,
            hasNextPage = schedule.segmentList?.pageInfo?.hasNextPage ?: false
        )
    }

    /**
     * Null when the segment has no owner or its start can't be read.
     */
    fun parseScheduleSegmentWithOwner(fragment: ScheduleSegmentWithOwnerFragment): ScheduleDetailResponse? {
        val owner = fragment.channel?.owner ?: return null
        val segment = coreScheduleParser.parseScheduleSegment(fragment.scheduleSegmentFragment, null) ?: return null
        return ScheduleDetailResponse(
            profileScheduleItem = segment,
            profileImageUrl = owner.profileImageURL,
            displayName = owner.displayName,
            login = owner.login,
            creatorColorInt = colorUtil.parseCreatorColorHex(owner.primaryColorHex),
            creatorId = owner.id
        )
    }

    /**
     * Null when the response holds no upcoming streams. The page's cursor is its last edge's.
     */
    fun parseUpcomingStreamsResponse(data: FollowedUpcomingStreamsQuery.Data): FollowedUpcomingStreamsResponse? {
        val upcoming = data.followedUpcomingStreams ?: return null
        val edges = upcoming.edges.orEmpty().filterNotNull()
        return FollowedUpcomingStreamsResponse(
            upcomingStreams = edges.mapNotNull { edge ->
                edge.node?.let { parseScheduleSegmentWithOwner(it.scheduleSegmentWithOwnerFragment) }
            },
            cursor = edges.lastOrNull()?.cursor,
            hasMore = upcoming.pageInfo.hasNextPage
        )
    }
}

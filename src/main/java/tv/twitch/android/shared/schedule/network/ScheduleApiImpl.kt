/*
 * Implements ScheduleApi by sending GraphQL queries and one mutation through GraphQlService and
 * mapping each response, mostly with ScheduleParser, into the public response models as Singles.
 * Most calls take their ids from the caller. Followed upcoming streams are the exception: they
 * first check an experiment and then use the signed-in account's user id.
 */
package tv.twitch.android.shared.schedule.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.schedule.pub.FollowedUpcomingStreamsResponse
import tv.twitch.android.shared.schedule.pub.ProfileScheduleResponse
import tv.twitch.android.shared.schedule.pub.ScheduleApi
import tv.twitch.android.shared.schedule.pub.ScheduleDetailResponse
import tv.twitch.gql.FollowedUpcomingStreamsQuery
import tv.twitch.gql.ScheduleDetailQuery
import tv.twitch.gql.SetScheduleReminderMutation
import tv.twitch.gql.UserScheduleQuery
import tv.twitch.gql.type.SetScheduleReminderInput

class ScheduleApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val scheduleParser: ScheduleParser,
    private val accountManager: TwitchAccountManager,
    private val experimentHelper: ExperimentHelper,
) : ScheduleApi {

    /**
     * The emitted Boolean comes from the mutation payload's isEnabled, so it is the server's
     * reported state rather than the requested value echoed back.
     */
    override fun setScheduleSegmentReminder(segmentId: String, enabled: Boolean): Single<Boolean> {
        return graphQlService.singleForMutation(
            SetScheduleReminderMutation(SetScheduleReminderInput(segmentId, enabled)),
            { it.setScheduleReminder?.isEnabled }
        )
    }

    /**
     * userId is always sent as Present, but a null cursor becomes Optional.Absent, so the after
     * field is left out of the query entirely.
     */
    override fun getStreamerSchedule(userId: String, cursor: String?): Single<ProfileScheduleResponse> {
        return graphQlService.singleForQuery(
            UserScheduleQuery(
                Optional.Present(userId),
                Optional.presentIfNotNull(cursor),
            ),
            { scheduleParser.parseProfileSchedule(it) }
        )
    }

    /**
     * The segment is parsed only when both scheduleSegment and its owner fragment exist; if either
     * is missing, the mapper yields null instead of a response.
     */
    override fun getScheduleDetail(scheduleId: String): Single<ScheduleDetailResponse> {
        return graphQlService.singleForQuery(
            ScheduleDetailQuery(scheduleId),
            { it.scheduleSegment?.scheduleSegmentWithOwnerFragment?.let { segmentWithOwner -> scheduleParser.parseScheduleSegmentWithOwner(segmentWithOwner) } }
        )
    }

    override fun getFollowedUpcomingStreams(first: Int, cursor: String?): Single<FollowedUpcomingStreamsResponse> {
        // Outside the experiment's on group the followed channels' upcoming streams stay empty.
        val inOnGroup = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.UPCOMING_STREAMS)
        if (!inOnGroup) {
            // A single empty page with a null cursor and hasMore false lets paging callers stop
            // without any request being made.
            return Single.just(
                FollowedUpcomingStreamsResponse(
                    upcomingStreams = listOf(),
                    cursor = null,
                    hasMore = false
                )
            )
        }

        // Unlike getStreamerSchedule, the cursor is wrapped in Optional.Present even when it is
        // null, so a null after value is sent explicitly.
        return graphQlService.singleForQuery(
            FollowedUpcomingStreamsQuery(
                userID = accountManager.getUserId().toString(),
                first = first,
                after = Optional.Present(cursor)
            ),
            { scheduleParser.parseUpcomingStreamsResponse(it) }
        )
    }
}

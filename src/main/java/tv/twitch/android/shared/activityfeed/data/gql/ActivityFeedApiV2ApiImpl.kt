/*
 * Fetches activity-feed data for a channel over GraphQL and returns each result as an RxJava
 * Single. Each method builds one query from the channel id and passes a method reference from
 * ActivityFeedItemV2Parser to GraphQlService.singleForQuery. That parser therefore fixes the shape
 * of every emitted value.
 */
package tv.twitch.android.shared.activityfeed.data.gql

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedApi
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedFilterCategory
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedOverflowMenuInfo
import tv.twitch.android.shared.activityfeed.pub.data.DashboardActivityFeedActivitiesResponse
import tv.twitch.gql.ActivityFeedFilterCategoriesQuery
import tv.twitch.gql.ActivityFeedHistoryQuery
import tv.twitch.gql.UserForActivityFeedQuery

class ActivityFeedApiV2ApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val activityFeedItemV2Parser: ActivityFeedItemV2Parser
) : ActivityFeedApi {
    /**
     * Pages through feed history. A null cursor becomes Optional.Absent, which leaves the variable
     * out of the request. A cursor taken from an earlier response continues from that point, and
     * limit is sent unchanged.
     */
    override fun getDashboardActivities(
        channelId: String,
        limit: Int,
        cursor: String?
    ): Single<DashboardActivityFeedActivitiesResponse> {
        return gqlService.singleForQuery(
            ActivityFeedHistoryQuery(channelId, limit, Optional.presentIfNotNull(cursor)),
            activityFeedItemV2Parser::parseActivityFeedEvents
        )
    }

    override fun getActivityFeedFilterCategories(channelId: String): Single<List<ActivityFeedFilterCategory>> {
        return gqlService.singleForQuery(
            ActivityFeedFilterCategoriesQuery(channelId),
            activityFeedItemV2Parser::parseActivityFeedFilterCategories
        )
    }

    /**
     * Unlike the other two queries, this one passes true as the third argument to singleForQuery.
     */
    override fun getOverflowMenuInfo(channelId: String): Single<ActivityFeedOverflowMenuInfo> {
        return gqlService.singleForQuery(
            UserForActivityFeedQuery(channelId),
            activityFeedItemV2Parser::parseActivityFeedOverflowMenuInfo,
            true
        )
    }
}

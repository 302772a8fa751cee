package tv.twitch.android.shared.activityfeed.pub

import io.reactivex.Single
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedFilterCategory
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedOverflowMenuInfo
import tv.twitch.android.shared.activityfeed.pub.data.DashboardActivityFeedActivitiesResponse

/**
 * Reads a channel's activity feed: a page of past events, the filter categories it offers, and
 * what the overflow menu of an event needs.
 */
interface ActivityFeedApi {
    fun getDashboardActivities(
        userId: String,
        limit: Int,
        updatedAt: String?
    ): Single<DashboardActivityFeedActivitiesResponse>

    fun getActivityFeedFilterCategories(channelId: String): Single<List<ActivityFeedFilterCategory>>

    fun getOverflowMenuInfo(channelId: String): Single<ActivityFeedOverflowMenuInfo>
}

package tv.twitch.android.shared.activityfeed.pub.data

/**
 * One page of a channel's past activity feed events.
 */
data class DashboardActivityFeedActivitiesResponse(
    val activities: List<ActivityFeedItemModel>
)

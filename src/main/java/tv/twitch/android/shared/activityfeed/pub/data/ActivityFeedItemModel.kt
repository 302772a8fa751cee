package tv.twitch.android.shared.activityfeed.pub.data

/**
 * One event of the activity feed: when it happened, its kind, and the filter category that can
 * hide it.
 */
interface ActivityFeedItemModel {
    val timestamp: Long
    val type: ActivityFeedEventType
    val filterCategoryId: String
}

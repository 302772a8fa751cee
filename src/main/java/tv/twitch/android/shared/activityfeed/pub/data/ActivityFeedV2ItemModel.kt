/*
 * Activity feed item pairing a timestamp, event type and filter category id with an optional user
 * and four token lists, each of which may independently be null.
 */
package tv.twitch.android.shared.activityfeed.pub.data

data class ActivityFeedV2ItemModel(
    override val timestamp: Long,
    override val type: ActivityFeedEventType,
    override val filterCategoryId: String,
    val user: ActivityFeedUserInfo?,
    val titleTokens: List<ActivityFeedToken>?,
    val contentTokens: List<ActivityFeedToken>?,
    val contentBodyTokens: List<ActivityFeedToken>?,
    val userContentTokens: List<ActivityFeedToken>?
) : ActivityFeedItemModel

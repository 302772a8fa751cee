package tv.twitch.android.shared.activityfeed.pub.data

/**
 * A container class that holds the user data of an activity feed item.
 */
data class ActivityFeedUserInfo(
    val userId: Int,
    val userName: String?,
    private val displayName: String?
)

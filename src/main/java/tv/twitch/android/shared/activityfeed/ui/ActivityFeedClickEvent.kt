package tv.twitch.android.shared.activityfeed.ui

import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedUserInfo

/**
 * Separates the two clicks a feed item reports, each carrying the related user info.
 */
sealed class ActivityFeedClickEvent {
    data class OverflowMenuClickedEvent(val userInfo: ActivityFeedUserInfo): ActivityFeedClickEvent()
    data class UserNameClickedEvent(val userInfo: ActivityFeedUserInfo): ActivityFeedClickEvent()
}

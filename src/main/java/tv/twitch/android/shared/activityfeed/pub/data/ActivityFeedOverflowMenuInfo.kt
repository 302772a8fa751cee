/*
 * Bundles channel info, optional banner and avatar URLs, and a following flag for an activity feed
 * overflow menu.
 */
package tv.twitch.android.shared.activityfeed.pub.data

import tv.twitch.android.models.channel.ChannelInfo

data class ActivityFeedOverflowMenuInfo(
    val channelInfo: ChannelInfo,
    val bannerUrl: String?,
    val avatarUrl: String?,
    val isFollowingUser: Boolean
)

package tv.twitch.android.shared.activityfeed.pub.routers

import tv.twitch.android.models.channel.ChannelInfo

/**
 * Where the activity feed sends the user: a report of a channel, or a user's profile.
 */
interface ActivityFeedRouter {
    fun showReport(channelInfo: ChannelInfo, location: String)

    fun showProfile(channelId: Int, profileImageURL: String?)
}

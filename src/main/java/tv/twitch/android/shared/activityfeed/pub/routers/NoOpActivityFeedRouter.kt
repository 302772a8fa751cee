/*
 * Implements ActivityFeedRouter by ignoring both report and profile requests, so a caller can hold
 * a router that does no navigation.
 */
package tv.twitch.android.shared.activityfeed.pub.routers

import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo

class NoOpActivityFeedRouter @Inject constructor() : ActivityFeedRouter {
    override fun showReport(channelInfo: ChannelInfo, location: String) {
        // no-op
    }

    override fun showProfile(channelId: Int, profileImageURL: String?) {
        // no-op
    }
}

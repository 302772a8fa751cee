/*
 * Carries one follow change from pub-sub: the channel id and whether that channel is now followed.
 */
package tv.twitch.android.shared.follow.button

data class ChannelFollowPubSubEvent(
    val channelId: String,
    val isFollowing: Boolean
)

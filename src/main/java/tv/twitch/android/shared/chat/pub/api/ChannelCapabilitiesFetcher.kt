package tv.twitch.android.shared.chat.pub.api

import tv.twitch.android.models.channel.ChannelModel

/**
 * What the viewer may do in a channel, fetched once a channel and kept: moderate it, ban a user
 * from its chat.
 */
interface ChannelCapabilitiesFetcher {
    fun dispose()
    fun canModerateChannel(channel: ChannelModel?): Boolean
    fun refreshCapabilitiesForChannel(channel: ChannelModel?)
    fun banUserFromChannel(channelId: Int, userLogin: String, banUserListener: BanUserFromChannelListener)
}

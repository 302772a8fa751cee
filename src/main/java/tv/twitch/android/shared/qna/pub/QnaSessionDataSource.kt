package tv.twitch.android.shared.qna.pub

import tv.twitch.android.models.channel.ChannelInfo

/**
 * Follows the Q&A session of the channel it is given, until destroyed.
 */
interface QnaSessionDataSource {
    fun setChannel(channel: ChannelInfo)

    fun destroy()
}

/*
 * Maps a chat channel model to its integer id for the live chat ready state.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.models.channel.ChannelModel

private object LiveChatReadyChannelIdMapper : (ChannelModel) -> Int {
    override fun invoke(it: ChannelModel): Int = it.id
}

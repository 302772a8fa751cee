/*
 * Maps a stream model to its channel id, typed here as nullable Int.
 */
package tv.twitch.android.shared.gueststar

import tv.twitch.android.models.streams.StreamModel

private object ChannelIdSelector : (StreamModel) -> Int? {
    override fun invoke(streamModel: StreamModel) = streamModel.channelId
}

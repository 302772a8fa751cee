/*
 * Maps a stream model to its long stream id for the live chat ready state.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.models.streams.StreamModel

private object LiveChatReadyStreamIdMapper : (StreamModel) -> Long {
    override fun invoke(it: StreamModel): Long = it.id
}

/*
 * Selects a stream model's channel id, passing a null channelId through unchanged.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.models.streams.StreamModel

internal object StreamModelChannelIdSelector : (StreamModel) -> Int? {
    override fun invoke(it: StreamModel): Int? {
        return it.channelId
    }
}

/*
 * Maps a stream to its channel id, as a reusable function object for drop-ins eligibility.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.models.streams.StreamModel

private object DropInsEligibilityChannelIdMapper : (StreamModel) -> Int {
    override fun invoke(it: StreamModel): Int = it.channelId
}

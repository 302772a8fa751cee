/*
 * Describes whether theatre playback may proceed freely or is restricted; each restricted case
 * carries the stream or channel model it was judged from.
 */
package tv.twitch.android.shared.theatre.data.pub.model

import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel

sealed class TheatreWatchEligibility {
    object NoRestrictions : TheatreWatchEligibility()

    sealed class Restricted : TheatreWatchEligibility() {
        data class SubOnly(val streamModel: StreamModel) : Restricted()

        data class AgeGating(val channelModel: ChannelModel) : Restricted()
    }
}

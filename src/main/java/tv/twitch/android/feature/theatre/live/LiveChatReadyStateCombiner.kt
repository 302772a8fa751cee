/*
 * Bundles the stream, the chat channel and the watch eligibility into one Triple, in that order.
 * Nothing is checked or changed, so the three values can move together as one item.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibility

private object LiveChatReadyStateCombiner : (StreamModel, ChannelModel, TheatreWatchEligibility) -> Triple<StreamModel, ChannelModel, TheatreWatchEligibility> {
    override fun invoke(
        streamModel: StreamModel,
        chatChannel: ChannelModel,
        eligibilityState: TheatreWatchEligibility
    ): Triple<StreamModel, ChannelModel, TheatreWatchEligibility> = Triple(streamModel, chatChannel, eligibilityState)
}

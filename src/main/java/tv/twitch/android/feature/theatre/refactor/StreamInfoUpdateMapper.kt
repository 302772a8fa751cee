package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.stream.pubsub.model.BroadcastSettingsUpdatePubSubEvent

// Applies a pub-sub title/game change to the stream and to its channel.
internal class StreamInfoUpdateMapper(private val streamModel: StreamModel) : (BroadcastSettingsUpdatePubSubEvent.StreamInfoUpdate) -> StreamModel {
    /**
     * The stream model is fixed at construction, so every call starts from that snapshot; two
     * updates through one mapper do not build on each other.
     */
    override fun invoke(streamInfoUpdate: BroadcastSettingsUpdatePubSubEvent.StreamInfoUpdate): StreamModel {
        with(streamInfoUpdate) {
            // The game value goes to game, gameDisplayName and the channel's game, so all three
            // stay in step; other fields keep their values.
            return streamModel.copy(
                title = title,
                game = game,
                gameDisplayName = game,
                channel = streamModel.channel.copy(
                    game = game,
                    gameId = gameId.toLong()
                )
            )
        }
    }
}

/*
 * Resolves any Playable to a full StreamModel, returning it directly when it already is one and
 * otherwise fetching it from IStreamApi. Partial models are looked up by channel id, or by channel
 * name when the id is 0.
 */
package tv.twitch.android.shared.player.network.stream

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.player.PlayableModelParser
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.util.async

class StreamModelFromPlayableFetcher @Inject constructor(
    private val streamApi: IStreamApi,
    private val playableModelParser: PlayableModelParser
) {

    fun fetchStream(playableModel: Playable): Single<StreamModel> {
        // The id is computed before branching, so it is read even when the Playable is already a
        // StreamModel.
        val channelId = playableModelParser.getChannelId(playableModel)
        return when {
            playableModel is StreamModel -> Single.just(playableModel)
            playableModel is PartialStreamModel -> {
                when {
                    // A channel id of 0 counts as missing, and the name is tried next.
                    channelId != 0 -> streamApi.getStream(channelId).async()

                    playableModel.channelName != null -> {
                        // checkNotNull reads the property a second time and fails with
                        // IllegalStateException if it has become null since the check above.
                        streamApi.getStreamFromChannelName(checkNotNull(playableModel.channelName)).async()
                    }

                    else -> Single.error(IllegalArgumentException("Both channelId and channelName are null for this Playable"))
                }
            }

            else -> streamApi.getStream(channelId).async()
        }
    }
}

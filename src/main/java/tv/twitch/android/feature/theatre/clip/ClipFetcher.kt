/*
 * Resolves a clip together with the channel that broadcast it and, when the clip points into a
 * VOD, that VOD. A playable that is already a ClipModel is used directly; otherwise its item id is
 * parsed and the clip is requested from the clips API. The clip's VOD fields then decide whether
 * the channel comes from the channel API or from the fetched VOD.
 */
package tv.twitch.android.feature.theatre.clip

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.Playable
import tv.twitch.android.models.PlayableId
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.PlayableModelParser
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.api.pub.channel.IChannelApi
import tv.twitch.android.shared.api.pub.clips.IClipsApi
import tv.twitch.android.shared.player.network.vod.IVodApi
import tv.twitch.android.util.async
import tv.twitch.android.util.then

class ClipFetcher @Inject constructor(
    private val model: Playable,
    private val clipsApi: IClipsApi,
    private val vodApi: IVodApi,
    private val channelApi: IChannelApi,
    private val playableModelParser: PlayableModelParser
) {

    fun fetchClipWithChannelAndVod(): Single<ClipWithChannelAndVod> {
        return fetchClipIfNecessary()
            .then { clipModel ->
                val vodId = clipModel.vodId
                return@then when {
                    // A blank VOD id or a missing video offset means no VOD is fetched, so the
                    // channel is looked up by broadcaster id and the result carries a null VOD.
                    vodId.isNullOrBlank() || clipModel.videoOffsetSeconds == null -> channelApi.getChannelWithId(clipModel.broadcasterId)
                        .map { channelModel -> ClipWithChannelAndVod(clipModel, channelModel, null) }
                    else -> vodApi.getVod(vodId)
                        .map { vodModel ->
                            ClipWithChannelAndVod(clipModel, vodModel.channel ?: throw IllegalStateException("Received vod model without a channel model: $vodModel"), vodModel)
                        }
                }
            }
            .async()
    }

    data class ClipWithChannelAndVod(
        val clip: ClipModel,
        val channelModel: ChannelModel,
        val vodModel: VodModel? = null
    )

    private fun fetchClipIfNecessary(): Single<ClipModel> {
        when (model) {
            is ClipModel -> {
                return Single.just(model)
            }
            else -> {
                // The safe cast yields null for any id that is not a clip id, and that becomes an
                // error Single instead of a request.
                val itemId = playableModelParser.parseModelItemId(model) as? PlayableId.ClipId
                return itemId?.let { clipsApi.requestClipInfo(it.id).async() }
                    ?: Single.error(IllegalArgumentException("Failed to parse item id for clip model $model"))
            }
        }
    }
}

/*
 * Finds an unwatched, unrestricted VOD other than the current one to play next. It first scans up
 * to 100 of the channel's videos. If none qualifies, it scans up to 100 videos for the model's
 * game. The first match in response order is tagged SIMILAR. The result is empty if the game is
 * null or neither list has a match.
 */
package tv.twitch.android.shared.autoplay.fetcher

import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.models.videos.VodResponse
import tv.twitch.android.shared.autoplay.models.PostPlayRecommendation
import tv.twitch.android.shared.player.network.vod.IVodApi

class VodRecommendationFetcher @Inject constructor(private val vodApi: IVodApi) : RecommendationFetcher<VodModel> {

    override fun fetchRecommendation(originalModel: VodModel): Maybe<PostPlayRecommendation<VodModel>> {
        return vodApi.getChannelVods(
            originalModel.channel.id,
            VodRequestType.ALL,
            100
        ).flatMapMaybe { channelVodsResponse ->
            getFirstMatchingVideo(channelVodsResponse, originalModel)
                ?.let { recommendation ->
                    return@flatMapMaybe Maybe.just(PostPlayRecommendation.withDefaultType(recommendation))
                }
            // The game request starts only after the channel list has arrived and had no match.
            return@flatMapMaybe recommendFromGameVods(originalModel)
        }
    }

    private fun recommendFromGameVods(model: VodModel): Maybe<PostPlayRecommendation<VodModel>> {
        // A null game gives an empty result without making any request.
        return model.game?.let { gameName ->
            vodApi.fetchVodsForGame(gameName, VodRequestType.ALL, 100).flatMapMaybe { gameVodsResponse ->
                getFirstMatchingVideo(gameVodsResponse, model)
                    ?.let { newModel ->
                        return@flatMapMaybe Maybe.just(PostPlayRecommendation.withDefaultType(newModel))
                    }
                Maybe.empty()
            }
        } ?: Maybe.empty()
    }

    /**
     * This returns the earliest qualifying entry, so the API's order decides which video is
     * recommended.
     */
    private fun getFirstMatchingVideo(response: VodResponse, model: VodModel): VodModel? {
        response.vods.forEach { vodModel: VodModel ->
            if (model.id != vodModel.id && !vodModel.isWatched && !vodModel.isRestricted) {
                return vodModel
            }
        }
        return null
    }

    companion object
}

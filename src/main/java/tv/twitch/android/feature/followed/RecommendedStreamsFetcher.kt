/*
 * Loads one page of recommended live streams for the following page and wraps each in a container
 * that carries recommendation tracking data. The base fetcher calls getQuerySingle, caches the
 * mapped list unchanged under one fixed key, and removeFromCache later edits that cached list in
 * place. hasMoreContent is cleared after every attempt, so no further page is requested. The
 * latency of each request is timed under a single tracker key.
 */
package tv.twitch.android.feature.followed

import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.fetchers.NoParamDynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelContainer
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.player.network.stream.IStreamApi
import tv.twitch.android.shared.player.network.stream.RecommendedStreamsLocation

class RecommendedStreamsFetcher @Inject constructor(
    private val streamApi: IStreamApi,
    refreshPolicy: RefreshPolicy,
    private val recommendationTrackingParser: RecommendationTrackingParser,
    private val twitchAccountManager: TwitchAccountManager,
    private val latencyTracker: LatencyTracker,
) : NoParamDynamicContentFetcher<List<StreamModelContainer.RecommendationStreamModel>, FollowType, StreamModelContainer.RecommendationStreamModel>(
    refreshPolicy
) {

    /**
     * The key is a constant, so every fetch stores its recommended results in the same cache slot.
     */
    override fun getCacheKey(): FollowType {
        return FollowType.RECOMMENDED_CHANNEL
    }

    override fun getQuerySingle(query: String): Single<List<StreamModelContainer.RecommendationStreamModel>> {
        // Logged-out users get an empty result without any network call, and paging stops at once.
        if (!twitchAccountManager.isLoggedIn()) {
            hasMoreContent = false
            return Single.just(emptyList())
        }
        return streamApi
            .getRecommendedStreams(
                amount = RECOMMENDED_CHANNELS_FETCH_COUNT,
                streamsLocation = RecommendedStreamsLocation.FOLLOWING_PAGE
            )
            .doFinally { hasMoreContent = false }
            .map { streamContainerModels ->
                streamContainerModels.mapIndexedNotNull { index, streamModel ->
                    (streamModel.streamModel as? StreamModel)?.let { model ->
                        val modelTrackingId = model.trackingInfo?.modelTrackingId ?: return@mapIndexedNotNull null
                        val trackingInfo = recommendationTrackingParser.generateTrackingInfoForRecStream(
                            model,
                            index,
                            model.trackingInfo?.itemTrackingId ?: UUID.randomUUID().toString(),
                            modelTrackingId,
                            streamModel.guestStarDetailsModel?.trackingInfo,
                        )
                        StreamModelContainer.RecommendationStreamModel(
                            streamModel,
                            trackingInfo,
                        )
                    }
                }
            }
            .doOnSubscribe {
                // Timing starts when the request is subscribed to. An error cancels the timing
                // instead of recording it, and success records it along with the count of kept
                // items.
                latencyTracker.startTracking(RECOMMENDED_STREAMS_QUERY_KEY)
            }
            .doOnError {
                latencyTracker.cancelTracking(RECOMMENDED_STREAMS_QUERY_KEY)
            }
            .doOnSuccess {
                // The recorded result is the size after filtering, so it can be less than the five
                // streams requested.
                TimerData().also { timerData ->
                    timerData.put("result", it.size.toString())
                    latencyTracker.stopTracking(RECOMMENDED_STREAMS_QUERY_KEY, timerData)
                }
            }
    }

    override fun getTransformToCache(): (List<StreamModelContainer.RecommendationStreamModel>) -> List<StreamModelContainer.RecommendationStreamModel> {
        // This is an identity transform, so the mapped list is cached as it is.
        return { it }
    }

    /**
     * itemIndex is a position in the cached list, which follows the order returned by
     * getQuerySingle after items were dropped.
     */
    fun removeFromCache(itemIndex: Int) {
        transformCachedContent(getCacheKey()) {
            it.removeAt(itemIndex)
        }
    }

    companion object {
        /**
         * The number of streams requested per fetch, before any items are dropped.
         */
        private const val RECOMMENDED_CHANNELS_FETCH_COUNT = 5
        private const val RECOMMENDED_STREAMS_QUERY_KEY = "recommended_streams_query"
    }
}

/*
 * Pages through the user's followed live channels and caches each page as LiveStreamModel items
 * under a single key. Each query also updates the fetcher's paging state, a cursor and a has-more
 * flag. It reports latency and availability through analytics trackers as the query starts,
 * succeeds or fails. cachePrefetchStreams lets prefetched first-page content fill the cache and
 * paging state before any query runs, so the next query continues from the prefetched cursor.
 */
package tv.twitch.android.feature.followed.firstpage

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.NoParamDynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.feature.followed.FollowType
import tv.twitch.android.models.streams.PaginatedStreamResponse
import tv.twitch.android.models.streams.StreamModelContainer
import tv.twitch.android.models.streams.StreamModelContainer.LiveStreamModel
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackerFactory
import tv.twitch.android.shared.analytics.availability.InternalAvailabilityTracker
import tv.twitch.android.shared.follow.pub.FollowedFirstPageContent
import tv.twitch.android.shared.player.network.stream.IStreamApi

class FollowedStreamsFetcher @Inject constructor(
    private val mStreamApi: IStreamApi,
    private val latencyTracker: LatencyTracker,
    availabilityTrackerFactory: AvailabilityTrackerFactory
) : NoParamDynamicContentFetcher<PaginatedStreamResponse, FollowType, LiveStreamModel>(RefreshPolicy.createDefault()) {
    override fun getCacheKey(): FollowType = FollowType.LIVE_VIDEO
    /**
     * Availability is reported under the same "following" name the screen module provides.
     */
    private val availabilityTracker: InternalAvailabilityTracker =
            availabilityTrackerFactory.create("following")

    /**
     * Latency timing starts on subscribe, not on call, so a Single that is built but never
     * subscribed records nothing.
     */
    override fun getQuerySingle(cursor: String): Single<PaginatedStreamResponse> {
        // The first page comes with an empty cursor: it is sent as none.
        return mStreamApi
            .getFollowedLiveChannelsSingle(PAGINATION_OFFSET, cursor.ifEmpty { null })
            .doOnSubscribe { latencyTracker.startTracking("followed_live_channels_query") }
            .doOnError { throwable ->
                latencyTracker.cancelTracking("followed_live_channels_query")
                // After a failure no further pages are requested, and the tracker marks the
                // component unavailable with the error message.
                hasMoreContent = false
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.FollowedLiveChannels,
                    Availability.Unavailable(throwable.message)
                )
            }
            .doOnSuccess { streams ->
                this@FollowedStreamsFetcher.cursor = streams.cursor
                hasMoreContent = streams.hasNextPage
                // The result field is the page's stream count as text: a page of 25 streams logs
                // "25".
                latencyTracker.stopTracking(
                    "followed_live_channels_query",
                    TimerData().apply { put("result", "${streams.streams.size}") }
                )
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.FollowedLiveChannels,
                    Availability.Available
                )
            }
    }

    override fun getTransformToCache(): (PaginatedStreamResponse) -> List<LiveStreamModel> {
        // Each raw stream is wrapped as a LiveStreamModel, so the cache holds only live-stream
        // containers.
        return { response ->
            response.streams.map { stream ->
                StreamModelContainer.LiveStreamModel(stream)
            }
        }
    }

    fun cachePrefetchStreams(firstPageContent: FollowedFirstPageContent) {
        val cachedContent = getCachedContent()
        // The prefetched streams, has-more flag and cursor are applied together, and only on an
        // empty cache, so the paging state always matches the cached first page.
        if (cachedContent.isEmpty()) {
            addCachedContent(firstPageContent.streams)
            hasMoreContent = firstPageContent.hasMoreStreams
            cursor = firstPageContent.streamsCursor
        }
    }

    companion object {
        /**
         * Sent with every followed-live-channels query.
         */
        private const val PAGINATION_OFFSET = 25
    }
}

/*
 * Loads the discovery tab in pages through the discover API and caches the returned sections under
 * one key. Each query picks its size by whether a cursor exists and is timed by the latency
 * tracker. On success it stores the next cursor and the has-more flag in the base fetcher's state.
 * An error cancels the timing and stops further paging.
 */
package tv.twitch.android.feature.discovery

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.DynamicContentFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.DynamicContentSection
import tv.twitch.android.models.streams.StreamModelWithGuestStarInfoModel
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.api.pub.DynamicContentQueryResponse
import tv.twitch.android.shared.viewer.pub.IDiscoverApi

class DiscoveryContentFetcher @Inject constructor(
    refreshPolicy: RefreshPolicy,
    private val discoverApi: IDiscoverApi,
    private val latencyTracker: LatencyTracker,
    private val featuredClipsExperiment: FeaturedClipsExperiment
) : DynamicContentFetcher<DynamicContentQueryResponse, String, DynamicContentSection, String>(
        refreshPolicy
    ) {

    override fun getCacheKey() = "FeaturedContent"

    override fun getTransformToCache(): Function1<DynamicContentQueryResponse, List<DynamicContentSection>> =
        { response ->
            response.sections
        }

    override fun getQuerySingle(
        cursor: String?,
        pageSize: String
    ): Single<DynamicContentQueryResponse> {
        // A null or blank cursor marks the first page, which asks for 4 items. Any later cursor
        // asks for 7.
        val size = if (cursor.isNullOrBlank()) {
            INITIAL_PAGE_SIZE
        } else {
            PAGE_SIZE
        }
        return discoverApi.getDiscoveryTabContent(
            requestId = pageSize,
            limit = size,
            cursor = cursor,
            formatVODChapterShelfEnabled = featuredClipsExperiment.isFollowingShelfEnabled()
        )
            .doOnSubscribe {
                latencyTracker.startTracking("discovery_tab_query")
            }
            .doOnError {
                latencyTracker.cancelTracking("discovery_tab_query")
            }
            .doOnSuccess { response ->
                this.cursor = response.cursor
                hasMoreContent = response.hasNextPage
                latencyTracker.stopTracking(
                    "discovery_tab_query",
                    TimerData().apply {
                        // The timer result is the live stream count as text. For example, sections
                        // holding 3 and 1 stream items give "4".
                        this["result"] =
                            countLiveStreams(response).toString()
                    })
            }
            .doOnError {
                // This runs after the earlier error handler in the chain, so one error both
                // cancels the timing and ends paging.
                hasMoreContent = false
            }
    }

    /**
     * Counts, across every section, only the items whose payload is a stream model with guest star
     * info. Other item kinds are skipped.
     */
    private fun countLiveStreams(discoveryTabQueryResponse: DynamicContentQueryResponse): Int =
        discoveryTabQueryResponse.sections.flatMap { section ->
            section.items.filter { item ->
                item.item is StreamModelWithGuestStarInfoModel
            }
        }.count()

    companion object {
        private const val INITIAL_PAGE_SIZE = 4
        private const val PAGE_SIZE = 7
    }
}

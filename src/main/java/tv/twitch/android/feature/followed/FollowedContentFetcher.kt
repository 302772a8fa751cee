/*
 * Builds the followed-content feed by combining several section fetchers, and wraps each result in
 * a FollowingContentResponse. An initial load either observes a pending first-page prefetch or
 * resets the refresh policy and every section fetcher before paging starts. Each fetchMore call
 * then loads exactly one source, chosen in a fixed priority order: the prefetch, the first page,
 * live streams, categories, recommended, resume watching, upcoming, and offline channels. Callers
 * keep paging until hasMoreToFetch is false or fetchMore completes empty. The first-page fetcher's
 * prefetch state is shared by the initial and paging paths, and onDestroy tears it down.
 */
package tv.twitch.android.feature.followed

import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.feature.followed.firstpage.FollowedContentFirstPageFetcher
import tv.twitch.android.feature.followed.model.FollowingContentItemCollection
import tv.twitch.android.feature.followed.model.FollowingContentResponse
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

class FollowedContentFetcher @Inject constructor(
    private val firstPageFetcher: FollowedContentFirstPageFetcher,
    private val gamesFetcher: FollowedGamesFetcher,
    private val followedChannelsFetcher: FollowedChannelsFetcher,
    private val recommendedStreamsFetcher: RecommendedStreamsFetcher,
    private val resumeWatchingVideosFetcher: ResumeWatchingVideosFetcher,
    private val upcomingStreamsFetcher: FollowedUpcomingStreamsFetcher,
    private val refreshPolicy: RefreshPolicy,
    private val followsManager: FollowsManager
) {

    /**
     * Builds a snapshot from each fetcher's cache alone, with no Maybe involved. The five fixed
     * sections come first in this order, then whatever the first-page fetcher has cached, so the
     * order differs from the one fetchMore pages in.
     */
    fun getCachedContent(): FollowingContentResponse {
        val response = mutableListOf<FollowingContentItemCollection>(
            FollowingContentItemCollection.Categories(gamesFetcher.getCachedContent()),
            FollowingContentItemCollection.ResumeWatching(resumeWatchingVideosFetcher.getCachedContent()),
            FollowingContentItemCollection.RecommendedLiveChannels(recommendedStreamsFetcher.getCachedContent()),
            FollowingContentItemCollection.UpcomingStreams(upcomingStreamsFetcher.getCachedContent()),
            FollowingContentItemCollection.OfflineChannels(followedChannelsFetcher.getCachedContent())
        )
        // The list is mutable only so this variable-length tail can be appended after the fixed
        // sections.
        response.addAll(firstPageFetcher.getCachedContent())
        return FollowingContentResponse(response)
    }

    // A forced refresh resets all fetchers; otherwise a pending prefetch is observed when available.
    fun fetchInitialData(forceRefresh: Boolean, requestId: String): Maybe<FollowingContentResponse> {
        return if (forceRefresh || !firstPageFetcher.shouldObservePrefetch()) {
            refreshPolicy.reset()
            // The recorded time is what shouldFetchInitial later compares against the last
            // follow-state change.
            refreshPolicy.updateLastRefreshTime()

            gamesFetcher.reset()
            resumeWatchingVideosFetcher.reset()
            followedChannelsFetcher.reset()
            recommendedStreamsFetcher.reset()
            upcomingStreamsFetcher.reset()

            // Runs before fetchMore, whose first branch checks shouldObservePrefetch.
            firstPageFetcher.onDestroyPrefetch()

            // Passing true enables the first-page refresh branch. Paging calls use the default
            // false, so later calls skip that branch and go on to the section branches.
            fetchMore(requestId, allowInitialContentRefresh = true)
        } else {
            observePrefetchContent()
        }
    }

    /**
     * True when a refresh is due and initial content is allowed, or when follows changed after the
     * last refresh. For example, a change time of 200 against a lastRefreshTime of 100 returns
     * true whatever the policy says.
     */
    fun shouldFetchInitial(): Boolean {
        return (firstPageFetcher.shouldAllowInitialContent() && refreshPolicy.shouldRefresh()) ||
                followsManager.getLastFollowedChannelStateChangedTime() > refreshPolicy.lastRefreshTime
    }

    /**
     * Checks the same sources as the section branches of fetchMore, but not the prefetch or
     * first-page refresh branches.
     */
    fun hasMoreToFetch(): Boolean {
        return firstPageFetcher.hasMoreStreams() ||
                gamesFetcher.hasMoreContent() ||
                recommendedStreamsFetcher.hasMoreContent() ||
                resumeWatchingVideosFetcher.hasMoreContent() ||
                followedChannelsFetcher.hasMoreChannels() ||
                upcomingStreamsFetcher.hasMoreContent()
    }

    fun fetchMore(requestId: String, allowInitialContentRefresh: Boolean = false): Maybe<FollowingContentResponse> {
        Logger.d(LogTag.UI_TEST_DEBUG, "Following fetch more called")
        // Only the first matching branch runs, so one call loads one section. For example, while
        // live streams remain, categories are not requested. When nothing matches, the Maybe
        // completes without a value.
        return when {
            firstPageFetcher.shouldObservePrefetch() -> {
                Logger.d(LogTag.UI_TEST_DEBUG, "Following observe prefetch content")
                observePrefetchContent()
            }
            // Both conditions must hold, so a plain paging call never re-requests the first page
            // even when the fetcher reports it is eligible.
            firstPageFetcher.isRefreshEligible() && allowInitialContentRefresh -> {
                Logger.d(LogTag.UI_TEST_DEBUG, "Following fetch first page content")
                firstPageFetcher.refresh(requestId)
            }
            firstPageFetcher.hasMoreStreams() -> {
                Logger.d(LogTag.UI_TEST_DEBUG, "Following fetch live streams")
                fetchLiveChannels()
            }
            gamesFetcher.hasMoreContent() -> {
                Logger.d(LogTag.UI_TEST_DEBUG, "Following fetch games")
                fetchMoreGames()
            }
            recommendedStreamsFetcher.hasMoreContent() -> {
                Logger.d(LogTag.UI_TEST_DEBUG, "Following fetch recommended streams")
                fetchRecommendedLiveStreams()
            }
            resumeWatchingVideosFetcher.hasMoreContent() -> {
                Logger.d(LogTag.UI_TEST_DEBUG, "Following fetch resume watching vods")
                fetchResumeWatching()
            }
            upcomingStreamsFetcher.hasMoreContent() -> {
                Logger.d(LogTag.UI_TEST_DEBUG, "Following fetch upcoming streams")
                fetchUpcomingStreams()
            }
            followedChannelsFetcher.hasMoreChannels() -> {
                Logger.d(LogTag.UI_TEST_DEBUG, "Following fetch offline channels")
                fetchOfflineChannels()
            }
            else -> Maybe.empty()
        }
    }

    /**
     * The position is forwarded unchanged, so it must match the recommended fetcher's own cache
     * indexing.
     */
    fun removeRecommendationFromCache(channelPosition: Int) {
        recommendedStreamsFetcher.removeFromCache(channelPosition)
    }

    /**
     * Unlike the other section loaders this one is public, so callers can page categories directly
     * outside the fetchMore order.
     */
    fun fetchMoreGames(): Maybe<FollowingContentResponse> {
        return gamesFetcher.fetchMore()
            .map { FollowingContentResponse(FollowingContentItemCollection.Categories(it)) }
    }

    /**
     * Read from the followed-channels fetcher each time, not stored here.
     */
    fun userHasFollows(): Maybe<Boolean> = followedChannelsFetcher.userHasFollows

    /**
     * Only the prefetch is released here; the section fetchers keep their caches.
     */
    fun onDestroy() {
        firstPageFetcher.onDestroyPrefetch()
    }

    /**
     * Maps one prefetched payload into three collections in a fixed order: creator briefs,
     * featured clips, then live channels.
     */
    private fun observePrefetchContent(): Maybe<FollowingContentResponse> {
        return firstPageFetcher.observePrefetchContent()
            .map { content ->
                FollowingContentResponse(
                    listOf(
                        FollowingContentItemCollection.CreatorBriefs(content.briefCards),
                        FollowingContentItemCollection.FeaturedClips(content.clips),
                        FollowingContentItemCollection.LiveChannels(content.streams)
                    )
                )
            }
    }

    private fun fetchLiveChannels(): Maybe<FollowingContentResponse> {
        return firstPageFetcher.fetchMoreStreams()
            .map { FollowingContentResponse(FollowingContentItemCollection.LiveChannels(it)) }
    }

    private fun fetchRecommendedLiveStreams(): Maybe<FollowingContentResponse> {
        return recommendedStreamsFetcher.fetchMore()
            .map { FollowingContentResponse(FollowingContentItemCollection.RecommendedLiveChannels(it)) }
    }

    private fun fetchResumeWatching(): Maybe<FollowingContentResponse> {
        return resumeWatchingVideosFetcher.fetchMore()
            .map { FollowingContentResponse(FollowingContentItemCollection.ResumeWatching(it)) }
    }

    private fun fetchOfflineChannels(): Maybe<FollowingContentResponse> {
        return followedChannelsFetcher.fetchMore()
            .map { FollowingContentResponse(FollowingContentItemCollection.OfflineChannels(it)) }
    }

    private fun fetchUpcomingStreams(): Maybe<FollowingContentResponse> {
        return upcomingStreamsFetcher.fetchMore()
            .map { FollowingContentResponse(FollowingContentItemCollection.UpcomingStreams(it)) }
    }

    /**
     * Changes the reminder flag in the upcoming cache only, so a later getCachedContent reflects
     * it without a network fetch.
     */
    fun updateUpcomingStreamsCache(segmentId: String, isReminderOn: Boolean) {
        upcomingStreamsFetcher.updateReminderStatusForSegmentInCache(segmentId, isReminderOn)
    }
}

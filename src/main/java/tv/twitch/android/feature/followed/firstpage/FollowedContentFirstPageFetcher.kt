/*
 * Loads the Following page's first page by zipping the first-page API query with a stories-shelf
 * query, copying results into the streams and clips fetchers, and timing the whole load. A
 * prefetch may start only from READY_TO_START; it pushes its content, or an empty Optional on
 * failure, into a BehaviorSubject. One observer at a time takes that value through
 * observePrefetchContent. The PrefetchState value, compared by declaration order, tells callers
 * whether to wait on the prefetch, read cached content or refresh. Both refresh and
 * getCachedContent return three collections in the order briefs, clips, live channels.
 */
package tv.twitch.android.feature.followed.firstpage

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.feature.followed.FollowType
import tv.twitch.android.feature.followed.model.FollowingContentItemCollection
import tv.twitch.android.feature.followed.model.FollowingContentResponse
import tv.twitch.android.feature.stories.shelf.fetchers.StoriesShelfFollowingCardsFetcher
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.tracking.StoriesLatencyTracker
import tv.twitch.android.shared.follow.pub.FollowedFirstPageContent
import tv.twitch.android.shared.follow.pub.IFollowedContentFirstPageApi
import tv.twitch.android.shared.headliner.ads.tracking.HeadlinerAdLatencyTracker
import tv.twitch.android.util.Optional
import tv.twitch.android.util.TraceUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.toOptional

/**
 * Keyed by FollowType; the three child fetchers hold the cached pieces that getCachedContent and
 * stream paging read back.
 */
class FollowedContentFirstPageFetcher @Inject constructor(
    private val firstPageApi: IFollowedContentFirstPageApi,
    private val storiesShelfFollowingCardsFetcher: StoriesShelfFollowingCardsFetcher,
    private val streamsFetcher: FollowedStreamsFetcher,
    private val featuredClipsFetcher: FollowedFeaturedClipsFetcher,
    private val latencyTracker: LatencyTracker,
    private val headlinerAdLatencyTracker: HeadlinerAdLatencyTracker,
    private val creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val storiesLatencyTracker: StoriesLatencyTracker
) : BaseFetcher<FollowType, FollowedFirstPageContent>(RefreshPolicy.createDefault()) {
    companion object {
        private const val LATENCY_TRACKER_ID = "followed_first_page_query"
        /**
         * Chunk count sent to the first-page API for a prefetch; refresh sends
         * PREFETCH_ALL_CHUNK_COUNT instead.
         */
        private const val PREFETCH_TOTAL_CHUNK_COUNT = 10
        private const val PREFETCH_ALL_CHUNK_COUNT = 25
    }

    /**
     * Declaration order matters: shouldObservePrefetch treats only STARTED and END as lying
     * between READY_TO_START and CONTENT_APPLIED.
     */
    private enum class PrefetchState {
        READY_TO_START, STARTED, END, CONTENT_APPLIED, DESTROYED
    }

    private var disposable: Disposable? = null
    /**
     * Replays its latest value, so an observer that subscribes after the prefetch has finished
     * still gets the result; an empty Optional marks a failed prefetch.
     */
    private val prefetchSubject: BehaviorSubject<Optional<FollowedFirstPageContent>> =
        BehaviorSubject.create<Optional<FollowedFirstPageContent>>()
    /**
     * Guard so only one observePrefetchContent subscriber at a time; doFinally and
     * onDestroyPrefetch clear it.
     */
    private var isObservingPrefetch = false
    private var state = PrefetchState.READY_TO_START

    fun prefetch(requestId: String) {
        // No code here ever sets state back to READY_TO_START, so a second prefetch on the same
        // instance throws IllegalStateException.
        priorPrefetchCheck()

        state = PrefetchState.STARTED

        // Cookie 1 pairs this section with the endAsyncSection call in doFinally.
        TraceUtil.beginAsyncSection(TraceUtil.TraceTag.FOLLOWING_PAGE_PREFETCH, 1)
        disposable =
            fetchFirstPage(
                FollowType.FIRST_PAGE_PREFETCH,
                PREFETCH_TOTAL_CHUNK_COUNT,
                requestId
            )
                .async()
                .doFinally {
                    TraceUtil.endAsyncSection(TraceUtil.TraceTag.FOLLOWING_PAGE_PREFETCH, 1)
                    // Only a still-running prefetch moves to END, so CONTENT_APPLIED or DESTROYED
                    // set while the request was in flight is not overwritten.
                    if (state == PrefetchState.STARTED) state = PrefetchState.END
                }
                .subscribe(
                    { content ->
                        prefetchSubject.onNext(content.toOptional())
                    },
                    {
                        // Emitting empty lets a waiting observer fail instead of hanging;
                        // destroying afterwards makes isRefreshEligible true.
                        prefetchSubject.onNext(Optional.empty())
                        onDestroyPrefetch()
                    }
                )
    }

    fun observePrefetchContent(): Maybe<FollowedFirstPageContent> {
        // A second caller while one is observing gets an empty Maybe at once rather than sharing
        // the value.
        if (isObservingPrefetch) return Maybe.empty()

        isObservingPrefetch = true

        // firstElement takes the replayed or next value and completes, so each observer reads a
        // single result.
        return prefetchSubject
            .firstElement()
            .flatMap {
                val followedContent = it.get()
                if (followedContent != null) {
                    return@flatMap Maybe.just(followedContent)
                } else {
                    return@flatMap Maybe.error<FollowedFirstPageContent>(Throwable("Fetching first page encountered an error"))
                }
            }
            .doFinally {
                // Runs on success, error or dispose alike, so the prefetch counts as applied even
                // if the observer stopped early.
                state = PrefetchState.CONTENT_APPLIED
                isObservingPrefetch = false
            }
    }

    /**
     * True only after onDestroyPrefetch, which a failed prefetch also triggers.
     */
    fun isRefreshEligible() = state == PrefetchState.DESTROYED

    /**
     * Uses FIRST_PAGE_NORMAL and the larger chunk count; fetchFirstPage resets the child fetchers
     * first, so stale prefetch data is dropped.
     */
    fun refresh(requestId: String): Maybe<FollowingContentResponse> {
        return fetchFirstPage(
            FollowType.FIRST_PAGE_NORMAL,
            PREFETCH_ALL_CHUNK_COUNT,
            requestId
        )
            .async()
            .map { followedContent ->
                FollowingContentResponse(
                    listOf(
                        FollowingContentItemCollection.CreatorBriefs(followedContent.briefCards),
                        FollowingContentItemCollection.FeaturedClips(followedContent.clips),
                        FollowingContentItemCollection.LiveChannels(followedContent.streams)
                    )
                )
            }
            .doFinally { state = PrefetchState.CONTENT_APPLIED }
    }

    fun getCachedContent(): List<FollowingContentItemCollection> {
        // A prefetch still in STARTED is left alone, so shouldObservePrefetch stays true and the
        // caller can keep waiting on it.
        if (state == PrefetchState.END) state = PrefetchState.CONTENT_APPLIED

        return listOf(
            FollowingContentItemCollection.CreatorBriefs(storiesShelfFollowingCardsFetcher.getCachedCards()),
            FollowingContentItemCollection.FeaturedClips(featuredClipsFetcher.getCachedContent()),
            FollowingContentItemCollection.LiveChannels(cachedLiveStreams)
        )
    }

    /**
     * Trace: disposing a running prefetch fires its doFinally, which moves STARTED to END; the
     * next line then overwrites that with DESTROYED.
     */
    fun onDestroyPrefetch() {
        reset()
        disposable?.dispose()
        state = PrefetchState.DESTROYED
        isObservingPrefetch = false
    }

    /**
     * True when the base refresh policy asks for a refresh or a prefetch is running or finished
     * but not yet applied.
     */
    fun shouldAllowInitialContent() = shouldRefresh() || shouldObservePrefetch()

    /**
     * For example STARTED or END gives true; READY_TO_START, CONTENT_APPLIED and DESTROYED give
     * false.
     */
    fun shouldObservePrefetch() = state > PrefetchState.READY_TO_START && state < PrefetchState.CONTENT_APPLIED

    override fun reset() {
        // Child caches are cleared before the base fetcher's own state.
        storiesShelfFollowingCardsFetcher.reset()
        featuredClipsFetcher.reset()
        streamsFetcher.reset()
        super.reset()
    }

    fun fetchMoreStreams() = streamsFetcher.fetchMore()
    /**
     * A getter, so every call reads the streams fetcher's current cache, including pages added by
     * fetchMoreStreams.
     */
    private val cachedLiveStreams get() = streamsFetcher.getCachedContent()
    fun hasMoreStreams() = streamsFetcher.hasMoreContent()

    private fun priorPrefetchCheck() {
        check(state == PrefetchState.READY_TO_START) { "Prefetch should not be invoked while current state is $state" }
    }

    private fun fetchFirstPage(
        followType: FollowType,
        numberOfChunksToFetch: Int,
        requestId: String
    ): Maybe<FollowedFirstPageContent> {
        // Clears all caches before every fetch so results from an earlier load never mix with the
        // new one.
        reset()

        // Content is copied into the clips and streams fetchers only on success; a failure leaves
        // them empty after the reset.
        return fetchNoCache(followType, getQuerySingle(numberOfChunksToFetch, requestId), true)
            .doOnSuccess { cacheFirstPageContent(it) }
    }

    private fun getQuerySingle(numberOfChunksToFetch: Int, requestId: String): Single<FollowedFirstPageContent> {
        val followContentSingle = observeFirstPageQuery(numberOfChunksToFetch, requestId)

        val storiesQuery = observeStoriesShelfQuery()

        // Waits for both queries; if either fails the zip fails and latency tracking is cancelled.
        // Brief cards are written onto the mutable field of the API result.
        return Single.zip(
            followContentSingle,
            storiesQuery
        ) { followedFirstPageContent, creatorBriefCards ->
            followedFirstPageContent.briefCards = creatorBriefCards
            // Latency timing covers the zipped pair, and on success reports the live stream count
            // as a string.
            followedFirstPageContent
        }
            .doOnSubscribe { startLatencyTracking() }
            .doOnError { cancelLatencyTracking() }
            .doOnSuccess { stopLatencyTracking(it.streams.size.toString()) }
    }

    private fun observeFirstPageQuery(numberOfChunksToFetch: Int, requestId: String): Single<FollowedFirstPageContent> {
        return firstPageApi.getFirstPage(numberOfChunksToFetch, requestId)
            .doOnSubscribe { storiesLatencyTracker.startFollowContentTimer() }
            .doOnSuccess { storiesLatencyTracker.stopFollowContentTimer() }
    }

    /**
     * Eligibility is force-refreshed before the shelf cards are fetched; its emitted value is
     * ignored.
     */
    private fun observeStoriesShelfQuery() = observeStoriesEligibility().flatMap { observeStoriesShelf() }

    private fun observeStoriesEligibility() = creatorBriefsEligibilityProvider.forceRefreshSingle()
        .doOnSubscribe { storiesLatencyTracker.startStoriesEligibilityTimer() }
        .doOnSuccess { storiesLatencyTracker.stopStoriesEligibilityTimer() }

    private fun observeStoriesShelf() = storiesShelfFollowingCardsFetcher.fetchCards()
        .doOnSubscribe { storiesLatencyTracker.startStoriesShelfTimer() }
        .doOnSuccess { storiesLatencyTracker.stopStoriesShelfTimer() }

    private fun startLatencyTracking() {
        storiesLatencyTracker.startFollowTabTimer()
        // Carries the headliner ad correlator so this latency event can be matched with ad timing.
        val timerData = TimerData().apply {
            put(
                EventProperty.MOBILE_LATENCY_CORRELATOR.toString(),
                headlinerAdLatencyTracker.correlator
            )
        }
        latencyTracker.startTracking(LATENCY_TRACKER_ID, timerData)
    }

    private fun cancelLatencyTracking() {
        // The follow-tab timer is stopped on failure as on success, so it never stays open.
        storiesLatencyTracker.stopFollowTabTimer()
        latencyTracker.cancelTracking(LATENCY_TRACKER_ID)
    }

    private fun stopLatencyTracking(followingResult: String) {
        headlinerAdLatencyTracker.followingPageFinishedLoading()
        storiesLatencyTracker.stopFollowTabTimer()
        val timerData = TimerData().apply {
            put("result", followingResult)
        }
        latencyTracker.stopTracking(LATENCY_TRACKER_ID, timerData)
    }

    /**
     * Brief cards are not copied here; getCachedContent reads them straight from the stories
     * fetcher.
     */
    private fun cacheFirstPageContent(followedContent: FollowedFirstPageContent) {
        featuredClipsFetcher.cachePrefetchFeaturedClips(followedContent)
        streamsFetcher.cachePrefetchStreams(followedContent)
    }
}

/*
 * Pages through the previews of briefs from followed creators, ten at a time, and keeps them in
 * the base fetcher's cache under one key. A first-page fetch always replaces the cache. A
 * later-page fetch appends to it, or replaces it when the API marks that page as fresh. Both paths
 * share the in-flight flag, the has-more flag and the offset. reset returns paging to the start.
 */
package tv.twitch.android.shared.creator.briefs.network

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPreview
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefPreviewsPage

class CreatorBriefsFollowedBriefsPreviewsFetcher @Inject constructor(
    private val creatorBriefsApi: CreatorBriefsApi,
) : BaseFetcher<String, CreatorBriefPreview>(RefreshPolicy.createAlwaysRefresh()) {
    companion object {
        private const val BRIEF_PREVIEWS = "creator_brief_previews"

        private const val PREVIEW_SIZE_LIMIT = 10
    }

    private var hasMoreContent: Boolean = true
    /**
     * Count of previews cached so far, sent as the starting point of the next page request.
     */
    private var offset: Int = 0

    fun getCachedContent(): List<CreatorBriefPreview>? {
        return getCachedContent(BRIEF_PREVIEWS)
    }

    override fun reset() {
        super.reset()
        hasMoreContent = true
        offset = 0
    }

    fun fetchBriefPreviews(): Maybe<List<CreatorBriefPreview>> {
        // While a request runs, the caller gets an empty Maybe and no error, so overlapping taps
        // are dropped.
        if (isRequestInFlight(BRIEF_PREVIEWS)) return Maybe.empty()

        return processCreatorBriefPreviews(
            creatorBriefsApi.fetchFollowedCreatorBriefsPreviews(
                limit = PREVIEW_SIZE_LIMIT,
            )
        )
            .map { it.second }
            .doOnSuccess(::onNewPreviewsFetched)
            .toMaybe()
    }

    fun fetchMoreBriefPreviews(): Maybe<MorePreviewsResponse> {
        // This also stops once the last page reported no next page, until a first-page fetch or
        // reset sets the flag again.
        if (isRequestInFlight(BRIEF_PREVIEWS) || !hasMoreContent) return Maybe.empty()

        return processMoreBriefsResponse(
            processCreatorBriefPreviews(
                creatorBriefsApi.fetchFollowedCreatorBriefsPreviews(
                    offset = offset,
                    limit = PREVIEW_SIZE_LIMIT,
                )
            )
        ).doOnSuccess {
            // For example, with offset 10 and a ten-item page that is not fresh, the page is
            // appended and offset becomes 20. If the page is fresh, it replaces the cache and
            // offset becomes 10.
            if (it.shouldAppend) {
                onMorePreviewsFetched(it.fetchedPreviews)
            } else {
                onNewPreviewsFetched(it.fetchedPreviews)
            }
        }.toMaybe()
    }

    /**
     * Marks the request as in flight while it runs, records whether another page exists,
     * and pairs the freshness flag with the fetched previews.
     */
    private fun processCreatorBriefPreviews(
        apiFetchResult: Single<CreatorBriefPreviewsPage>
    ): Single<Pair<Boolean, List<CreatorBriefPreview>>> {
        // doFinally clears the flag on success, error or disposal, so a failed request does not
        // block later fetches.
        return apiFetchResult
            .doOnSubscribe { setRequestInFlight(BRIEF_PREVIEWS, true) }
            .doOnSuccess { hasMoreContent = it.hasNextPage }
            .doFinally { setRequestInFlight(BRIEF_PREVIEWS, false) }
            .map { it.isFresh() to it.previewsList }
    }

    /**
     * Creates a [MorePreviewsResponse] object out of the fetched data and whether the data is stale or fresh.
     */
    private fun processMoreBriefsResponse(
        freshnessDataAndPreviews: Single<Pair<Boolean, List<CreatorBriefPreview>>>
    ): Single<MorePreviewsResponse> {
        return freshnessDataAndPreviews
            .map { MorePreviewsResponse(it.second, !it.first) }
    }

    private fun onNewPreviewsFetched(previews: List<CreatorBriefPreview>) {
        // Offset restarts at the size of the replacement list, so the next page follows it.
        offset = previews.size
        clearCachedContent(BRIEF_PREVIEWS)
        addCachedContent(BRIEF_PREVIEWS, previews)
    }

    private fun onMorePreviewsFetched(moreContent: List<CreatorBriefPreview>) {
        addCachedContent(BRIEF_PREVIEWS, moreContent)
        offset += moreContent.size
    }

    data class MorePreviewsResponse(
        val fetchedPreviews: List<CreatorBriefPreview>,
        val shouldAppend: Boolean
    )
}

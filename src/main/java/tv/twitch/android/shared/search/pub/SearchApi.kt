/*
 * Declares the search calls; each returns an RxJava Single, so a subscriber gets one result or one
 * error per call. Paged calls take a nullable cursor, and the two section searches also take
 * request ids.
 */
package tv.twitch.android.shared.search.pub

import io.reactivex.Single
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.CategoriesSectionSearchPayload
import tv.twitch.android.shared.search.pub.model.SearchFollowResponse
import tv.twitch.android.shared.search.pub.model.SearchTarget

/**
 * Searches for channels, streams, categories and tags, and follows a channel from a search result.
 */
interface SearchApi {
    /**
     * currentRequestId is required and pastRequestId is nullable, so a call may have no request
     * before it. target picks the index from SearchTarget.
     */
    fun searchForAggregate(
        currentQuery: String,
        cursor: String?,
        target: SearchTarget,
        pageNumber: Int,
        currentRequestId: String,
        pastRequestId: String?
    ): Single<AggregateSearchResponseModel>

    /**
     * Takes the same paging and request-id inputs as the aggregate search, with no target and with
     * the isCategoriesQuery flag added.
     */
    fun searchForCategory(
        currentQuery: String,
        cursor: String?,
        pageNumber: Int,
        currentRequestId: String,
        pastRequestId: String?,
        isCategoriesQuery: Boolean
    ): Single<CategoriesSectionSearchPayload>

    fun searchForUsers(currentQuery: String): Single<List<ChannelModel>>

    fun searchStreams(currentQuery: String): Single<List<StreamModel>>

    fun searchApplicableTags(currentQuery: String): Single<List<CuratedTag>>

    fun searchCategoryTags(currentQuery: String, limit: Int): Single<List<CuratedTag>>

    /**
     * categoryName is nullable, so this search may run with no category. The V2 form takes the
     * query alone.
     */
    fun searchLiveFreeformTags(currentQuery: String, categoryName: String?): Single<List<FreeformTag>>

    fun searchLiveFreeformTagsV2(currentQuery: String): Single<List<FreeformTag>>

    fun searchLiveTags(currentQuery: String, cursor: String?, limit: Int): Single<List<CuratedTag>>

    /**
     * Follows the channel, or unfollows it when unfollow is true.
     */
    fun followInSearch(channelId: String, unfollow: Boolean = false): Single<SearchFollowResponse>
}

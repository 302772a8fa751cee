/*
 * Implements SearchApi by building Apollo GraphQL queries and one mutation for search and tag
 * lookups. Each request goes through GraphQlService, and SearchPayloadParser turns the raw
 * response into app models inside an RxJava Single. Aggregate and category searches share
 * getSearchForQuery, which turns a SearchTarget into an optional SearchForTarget through
 * createSearchTargets and mapToSearchIndex. The freeform tag experiment flags are read on every
 * call, so the query shape follows the experiment state at request time. Page numbers, request IDs
 * and the query string are handed only to the parser and are never sent to the server.
 */
package tv.twitch.android.shared.search.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.shared.search.pub.SearchApi
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.CategoriesSectionSearchPayload
import tv.twitch.android.shared.search.pub.model.SearchFollowResponse
import tv.twitch.android.shared.search.pub.model.SearchTarget
import tv.twitch.android.util.ifNotNull
import tv.twitch.gql.FollowInSearchMutation
import tv.twitch.gql.SearchApplicableTagsQuery
import tv.twitch.gql.SearchCategoriesQuery
import tv.twitch.gql.SearchCategoryTagsQuery
import tv.twitch.gql.SearchForQuery
import tv.twitch.gql.SearchFreeformTagsV2Query
import tv.twitch.gql.SearchLiveFreeformTagsInCategoryQuery
import tv.twitch.gql.SearchLiveFreeformTagsQuery
import tv.twitch.gql.SearchLiveTagsQuery
import tv.twitch.gql.SearchStreamsQuery
import tv.twitch.gql.SearchUserQuery
import tv.twitch.gql.type.SearchForTarget
import tv.twitch.gql.type.SearchIndex

/**
 * The parser is the single place where responses become models, and every public method ends by
 * passing its response to one of its parse functions.
 */
class SearchApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    internal val searchPayloadParser: SearchPayloadParser,
    private val freeformTagsExperiment: FreeformTagsExperiment
) : SearchApi {

    /**
     * The cursor reaches the server only inside a SearchForTarget. For SearchTarget.Top no target
     * is built, so a cursor passed with Top is silently dropped. For example, Top with cursor
     * "abc" sends only the query text and the experiment flags.
     */
    override fun searchForAggregate(
        currentQuery: String,
        cursor: String?,
        target: SearchTarget,
        pageNumber: Int,
        currentRequestId: String,
        pastRequestId: String?
    ): Single<AggregateSearchResponseModel> {
        return graphQlService.singleForQuery(getSearchForQuery(currentQuery, cursor, target)) {
            searchPayloadParser.parseAggregateSearchResponseModel(
                it,
                pageNumber,
                currentQuery,
                currentRequestId,
                pastRequestId
            )
        }
    }

    override fun searchForCategory(
        currentQuery: String,
        cursor: String?,
        pageNumber: Int,
        currentRequestId: String,
        pastRequestId: String?,
        isCategoriesQuery: Boolean
    ): Single<CategoriesSectionSearchPayload> {
        // True selects the dedicated SearchCategoriesQuery, which sends the cursor directly. False
        // selects the generic search scoped to the GAME index with a page size of 25. Both results
        // are handed to parseGamesPayload.
        return if (isCategoriesQuery) {
            graphQlService.singleForQuery(
                SearchCategoriesQuery(
                    currentQuery,
                    Optional.presentIfNotNull(cursor)
                )
            ) {
                searchPayloadParser.parseGamesPayload(
                    it,
                    pageNumber,
                    currentQuery,
                    currentRequestId,
                    pastRequestId
                )
            }
        } else {
            graphQlService.singleForQuery(getSearchForQuery(currentQuery, cursor, SearchTarget.Category)) {
                searchPayloadParser.parseGamesPayload(
                    it,
                    pageNumber,
                    currentQuery,
                    currentRequestId,
                    pastRequestId)
            }
        }
    }

    /**
     * One request with no cursor or paging, so the result is whatever the single response
     * contains.
     */
    override fun searchForUsers(currentQuery: String): Single<List<ChannelModel>> {
        return graphQlService.singleForQuery(SearchUserQuery(currentQuery), searchPayloadParser::parseUsersPayload)
    }

    override fun searchStreams(currentQuery: String): Single<List<StreamModel>> {
        // The flag is read at call time and sent as a query variable, so toggling the experiment
        // changes the next request without rebuilding this class.
        val freeformTagsEnabled = freeformTagsExperiment.isFreeformTagsEnabled()
        return graphQlService.singleForQuery(SearchStreamsQuery(currentQuery, freeformTagsEnabled)) {
            searchPayloadParser.parseSearchStreamsResponse(it)
        }
    }

    /**
     * The page size is fixed at 25 here, while searchCategoryTags and searchLiveTags take the
     * limit from the caller.
     */
    override fun searchApplicableTags(currentQuery: String): Single<List<CuratedTag>> {
        return graphQlService.singleForQuery(
            SearchApplicableTagsQuery(currentQuery, 25),
            searchPayloadParser::parseSearchApplicableTagsResponse
        )
    }

    /**
     * The limit is passed through unchecked, so any range rules for it are left to the server.
     */
    override fun searchCategoryTags(currentQuery: String, limit: Int): Single<List<CuratedTag>> {
        return graphQlService.singleForQuery(
            SearchCategoryTagsQuery(currentQuery, limit),
            searchPayloadParser::parseSearchCategoryTagsResponse
        )
    }

    /**
     * A non-null category name scopes the search. When it is null, live freeform tags are searched
     * across all categories. Both paths clear the cache so repeated typing does not return stale
     * live results.
     */
    override fun searchLiveFreeformTags(currentQuery: String, categoryName: String?): Single<List<FreeformTag>> =
        categoryName.ifNotNull { name ->
            graphQlService.singleForQuery(
                    query = SearchLiveFreeformTagsInCategoryQuery(name = Optional.Present(name), freeformTags = Optional.Present(listOf(currentQuery))),
                    transformer = { searchPayloadParser.parseSearchLiveFreeformTagsInCategoryResponse(it, currentQuery) },
                    networkFirst = true
            )
        } ?:
        graphQlService.singleForQuery(
                query = SearchLiveFreeformTagsQuery(freeformTags = Optional.Present(listOf(currentQuery))),
                transformer = { searchPayloadParser.parseSearchLiveFreeformTagsResponse(it, currentQuery) },
                networkFirst = true
        )

    /**
     * Unlike searchLiveFreeformTags, this takes no category, and the parser receives only the
     * response, not the query text.
     */
    override fun searchLiveFreeformTagsV2(currentQuery: String): Single<List<FreeformTag>> {
        return graphQlService.singleForQuery(
            query = SearchFreeformTagsV2Query(userQuery = currentQuery),
            transformer = { searchPayloadParser.parseFreeformTagsV2Response(it) },
            networkFirst = true
        )
    }

    /**
     * A null cursor becomes an absent variable, which requests the first page. A later page is
     * requested by passing the cursor from an earlier response.
     */
    override fun searchLiveTags(currentQuery: String, cursor: String?, limit: Int): Single<List<CuratedTag>> {
        return graphQlService.singleForQuery(
            SearchLiveTagsQuery(currentQuery, Optional.presentIfNotNull(cursor), limit),
            searchPayloadParser::parseSearchLiveTagsResponse
        )
    }

    /**
     * The mutation always follows; its second argument is disableNotifications, which a plain
     * follow (unfollow = false) leaves off.
     */
    override fun followInSearch(channelId: String, unfollow: Boolean): Single<SearchFollowResponse> {
        // Sent with singleForMutation rather than singleForQuery. The result is mapped by
        // parseSearchFollowResponse like the other calls.
        return graphQlService.singleForMutation(
            FollowInSearchMutation(channelId, unfollow),
            searchPayloadParser::parseSearchFollowResponse
        )
    }

    /**
     * The platform is always the literal "android". The target variable is absent whenever
     * createSearchTargets returns null, which happens only for Top.
     */
    private fun getSearchForQuery(
        currentQuery: String,
        cursor: String?,
        target: SearchTarget
    ) = SearchForQuery(
        userQuery = currentQuery,
        platform = "android",
        target = Optional.presentIfNotNull(createSearchTargets(target = target, cursor = cursor)),
        includesFreeformTags = freeformTagsExperiment.isFreeformTagsEnabled(),
        includesFreeformTagsInSearch = freeformTagsExperiment.isFreeformTagsInSearchEnabled()
    )

    private fun createSearchTargets(
        target: SearchTarget,
        cursor: String?
    ) = mapToSearchIndex(target)?.let {
        // Each scoped search asks for pages of 25. A null cursor leaves the cursor variable
        // absent, so the first page is returned.
        SearchForTarget(
            cursor = Optional.presentIfNotNull(cursor),
            index = it,
            limit = Optional.Present(25)
        )
    }

    /**
     * Used as an expression, so the when must cover every SearchTarget, and adding a target will
     * not compile until it gets a branch here. Returning null for Top is what makes Top an
     * unscoped search.
     */
    private fun mapToSearchIndex(target: SearchTarget): SearchIndex? {
        return when (target) {
            SearchTarget.Top -> null
            SearchTarget.Channel -> SearchIndex.CHANNEL
            SearchTarget.Category -> SearchIndex.GAME
            SearchTarget.Video -> SearchIndex.VOD
            SearchTarget.ChannelWithTag -> SearchIndex.CHANNEL_WITH_TAG
        }
    }

    companion object
}

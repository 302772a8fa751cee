/*
 * Fetches search suggestions over GraphQL and turns each response into app models through
 * SearchSuggestionParser. One call serves typed queries and returns a parsed response that carries
 * tracking data. The other serves cold-start suggestions built from language-based inputs and
 * returns a flat list. The requestId is handed to the parser in both paths so that every
 * suggestion it builds carries it for tracking.
 */
package tv.twitch.android.shared.search.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.search.pub.SearchSuggestionApi
import tv.twitch.android.shared.search.pub.model.SearchSuggestionModel
import tv.twitch.android.shared.search.pub.model.SuggestableContent
import tv.twitch.gql.ColdStartSearchSuggestionsQuery
import tv.twitch.gql.SearchSuggestionsQuery

class SearchSuggestionApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val searchSuggestionParser: SearchSuggestionParser
) : SearchSuggestionApi {

    override fun getSearchSuggestions(
        currentQuery: String,
        requestId: String,
    ): Single<SuggestableContent.SearchSuggestionsResponseModel?> {
        // Only this call passes networkFirst = true; the cold-start call below leaves that option
        // at the service default.
        return graphQlService.singleForQuery(
            SearchSuggestionsQuery(
                currentQuery,
                requestId
            ),
            {
                searchSuggestionParser.createSearchSuggestionsResponseModel(it, requestId, currentQuery)
            },
            networkFirst = true
        ).map<SuggestableContent.SearchSuggestionsResponseModel?> { it }
    }

    override fun getColdStartSuggestions(
        requestId: String,
        apiLanguageCodeFromLocale: String,
        tagIdFromUserLanguageCode: String
    ): Single<List<SearchSuggestionModel>> = graphQlService.singleForQuery(
        ColdStartSearchSuggestionsQuery(apiLanguageCodeFromLocale, tagIdFromUserLanguageCode)
    ) {
        // requestId is not part of the cold-start query itself; the parser uses it only to stamp
        // tracking info on each suggestion.
        searchSuggestionParser.createColdStartSuggestionResponseModel(it, requestId)
    }
}

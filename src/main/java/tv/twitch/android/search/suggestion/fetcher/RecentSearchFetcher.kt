/*
 * Builds the past-query suggestions from the stored recent searches and tags each one with
 * tracking info tied to the request id. When the cold start experiment is on, the repository's
 * cold start list is paired with those queries through the base fetcher. Otherwise the result is
 * emitted at once with an empty cold start list. Deletion goes straight to the recent search
 * manager.
 */
package tv.twitch.android.search.suggestion.fetcher

import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.search.api.SearchSuggestionRepository
import tv.twitch.android.shared.preferences.RecentSearchManager
import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel
import tv.twitch.android.shared.search.pub.model.SearchSuggestionModel
import tv.twitch.android.shared.search.pub.model.SuggestableContent.SearchSuggestionPastQueries

/**
 * Fetcher to get recent searches, plus cold start suggestions when that experiment is on.
 */
class RecentSearchFetcher @Inject constructor(
    refreshPolicy: RefreshPolicy,
    private val recentSearchManager: RecentSearchManager,
    private val suggestionTrackingInfoFactory: SuggestionTrackingInfoFactory,
    private val searchSuggestionApi: SearchSuggestionRepository,
    private val experimentHelper: ExperimentHelper,
) : BaseFetcher<String, SearchSuggestionModel>(refreshPolicy) {

    /**
     * Fetch recent searches.
     */
    fun getSearchResults(requestId: String): Maybe<SearchSuggestionPastQueries> {
        // Recent searches are read when this method is called, not on subscription, and each entry
        // gets its own random tracking id.
        val recentSearch = recentSearchManager.getRecentSearches()
            .map { searchSuggestionText ->
                SearchSuggestionContentModel.SuggestedQuery(
                    query = searchSuggestionText,
                    suggestionTrackingInfo = suggestionTrackingInfoFactory.createFromRecentSearch(searchSuggestionText, requestId)
                )
            }

        // The experiment is checked on every call, so a change in group applies to the next
        // request.
        return if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MGST_COLD_START_SEARCH)) {
            // The lambda captures the recent list, so it is paired with whatever cold start list
            // the repository returns.
            val coldStartSearch = searchSuggestionApi.getColdStartSuggestions(requestId)
                .map { coldStartList -> SearchSuggestionPastQueries(recentSearch, coldStartList) }
            fetchNoCache(RECENT_SEARCH_FETCHER_KEY, coldStartSearch)
        } else {
            // No repository call is made on this path.
            Maybe.just(SearchSuggestionPastQueries(pastQueries = recentSearch, coldStartSuggestions = emptyList()))
        }
    }

    fun deletePastQueryFromHistory(query: String) {
        // A Maybe that was already returned keeps the list it captured.
        recentSearchManager.deleteRecentSearch(query)
    }

    companion object {
        /**
         * One fixed key is used for every request, whatever the request id.
         */
        private const val RECENT_SEARCH_FETCHER_KEY = "RecentSearchFetcherKey"
    }
}

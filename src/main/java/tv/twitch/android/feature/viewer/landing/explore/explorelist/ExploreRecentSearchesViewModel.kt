/*
 * Runs the recent searches row on the explore page. It shows at most three searches from
 * RecentSearchManager and keeps that list current through the manager's observer. Impressions,
 * clicks and deletions all go to a search tracker made with the "browse" label. One search session
 * id and one request id are shared for the life of the view model. Tracking info is cached per
 * query, so the impression and the click for the same query use the same info. A click also pushes
 * a NavigateToSearch action whose nav tag is chosen from the content type.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.SearchRecommendationViewTypes
import tv.twitch.android.models.Explore
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.search.SuggestionTrackingInfo
import tv.twitch.android.search.suggestion.fetcher.SuggestionTrackingInfoFactory
import tv.twitch.android.shared.preferences.RecentSearchManager
import tv.twitch.android.shared.search.SearchTracker
import tv.twitch.android.util.plusAssign

/**
 * ViewModel for the recent searches row and its items.
 */

class ExploreRecentSearchesViewModel @Inject constructor(
    private val recentSearchManager: RecentSearchManager,
    searchTrackerFactory: SearchTracker.Factory,
    private val suggestionTrackingInfoFactory: SuggestionTrackingInfoFactory,
) : BaseViewModel<ExploreRecentSearchesViewModel.ViewEvent, ExploreRecentSearchesViewModel.ViewAction>() {

    companion object {

        /**
         * The limit is applied both to the first synchronous read and to every list the observer
         * sends, so the row never holds more than three items.
         */
        private const val MAX_NUM_RECENT_SEARCHES_TO_SHOW = 3
    }

    private val searchTracker = searchTrackerFactory.create("browse")
    /**
     * Entries are keyed by the item id, and every item's id equals its query text (id = it, text =
     * it). Because of that, the getOrPut in trackImpressionEvents and the one in navigateToSearch
     * hit the same entry for the same query.
     */
    private val recentSearchesTrackingInfoMap = ConcurrentHashMap<String, SuggestionTrackingInfo>()

    /**
     * The list is read synchronously during construction, so the row has content before the
     * observer emits anything.
     */
    private val _recentSearches = MutableStateFlow(
        recentSearchManager.getRecentSearches()
            .take(MAX_NUM_RECENT_SEARCHES_TO_SHOW)
            .map {
                SearchRecommendationViewTypes.TextRecommendation(id = it, text = it)
            }
    )
    /**
     * Each RecentSearchesDisplayed event replaces this set outright; new positions are not merged
     * with older ones.
     */
    private val _viewedItemPositions = MutableStateFlow<Set<Int>>(setOf())
    val recentSearches: StateFlow<List<SearchRecommendationViewTypes>> = _recentSearches.asStateFlow()
    val viewedItemPositions: StateFlow<Set<Int>> = _viewedItemPositions.asStateFlow()

    /**
     * Both ids are generated once per view model instance and attached to every impression and
     * click sent from it.
     */
    private val searchSessionId = UUID.randomUUID().toString()
    private val recentSearchRequestId = UUID.randomUUID().toString()

    init {
        // Each emission replaces the whole row. For example, if the manager sends five searches,
        // only the first three are kept, in the same order.
        compositeDisposable += recentSearchManager.getRecentSearchesObserver()
            .subscribe { searches ->
                _recentSearches.value = searches
                    .take(MAX_NUM_RECENT_SEARCHES_TO_SHOW)
                    .map {
                        SearchRecommendationViewTypes.TextRecommendation(id = it, text = it)
                    }
            }
    }

    override fun pushEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.RecentSearchClicked -> {
                navigateToSearch(
                    contentType = event.contentType,
                    query = event.query,
                    position = event.position
                )
            }
            is ViewEvent.SearchHistoryRemoved -> {
                removeRecentSearch(
                    contentType = event.contentType,
                    query = event.query,
                    position = event.position
                )
            }

            is ViewEvent.RecentSearchesDisplayed -> onRecentSearchesDisplayed(event.viewedItemPositions)

            is ViewEvent.TrackImpressionEvents -> {
                trackImpressionEvents(contentType = event.contentType, viewedItemPositions = event.viewedItemPositions)
            }
        }
    }

    private fun onRecentSearchesDisplayed(positions: Set<Int>) {
        // The positions are only stored and exposed here; no tracking happens on this path.
        _viewedItemPositions.value = positions
    }

    /**
     * The displayed list is not edited here. The row changes only if the manager's observer sends
     * a new list after the delete. The position tracked is the one carried by the event.
     */
    private fun removeRecentSearch(contentType: String, query: String, position: Int) {
        recentSearchManager.deleteRecentSearch(query)
        searchTracker.trackSearchSuggestionDelete(subscreen = contentType, query = query, position = position)
    }

    /**
     * Positions are looked up in the list as it is at call time. If the list changed after the
     * positions were collected, a position may now point to a different query.
     */
    private fun trackImpressionEvents(contentType: String, viewedItemPositions: Set<Int>) {
        val currentRecentSearches = _recentSearches.value
        // Positions at or beyond the current row size are skipped.
        viewedItemPositions.forEach { position ->
            val recentSearch = currentRecentSearches.getOrNull(position) ?: return@forEach
            // Tracking info is built once per query with the shared request id and reused for
            // later impressions and clicks.
            val trackingInfo = recentSearchesTrackingInfoMap.getOrPut(recentSearch.id) {
                suggestionTrackingInfoFactory.createFromRecentSearch(recentSearch.text, recentSearchRequestId)
            }
            searchTracker.trackSearchSuggestionImpression(
                suggestionTrackingInfo = trackingInfo,
                position = position,
                currentSearchSessionId = searchSessionId,
                subScreen = contentType
            )
        }
    }

    private fun navigateToSearch(contentType: String, query: String, position: Int) {
        // The click is tracked and navigation happens with the query's tracking info, which is
        // created here if no impression was tracked for this query yet.
        recentSearchesTrackingInfoMap.getOrPut(query) {
            suggestionTrackingInfoFactory.createFromRecentSearch(query, recentSearchRequestId)
        }.let { trackingInfo ->
            searchTracker.trackSearchSuggestionClick(
                suggestionRequestId = trackingInfo.suggestionRequestId,
                suggestionTrackingId = trackingInfo.suggestionTrackingId,
                position = position,
                suggestionResponseId = trackingInfo.suggestionResponseId,
                suggestionModelId = trackingInfo.suggestionModelId,
                suggestedText = trackingInfo.suggestedText,
                suggestionType = trackingInfo.suggestionType,
                suggestionId = trackingInfo.suggestionId,
                searchQuery = trackingInfo.query,
                null,
                null,
                currentSearchSessionId = searchSessionId,
                subScreen = contentType
            )
            // The when covers Streams and Categories. Streams maps to the LiveChannels tag and
            // Categories to the Categories tag.
            val exploreTagViewAction = when (toBrowseContentType(contentType)) {
                BrowseContentType.Streams -> Explore.LiveChannels
                BrowseContentType.Categories -> Explore.Categories
            }
            // The action carries the same session id and tracking info that were just sent with
            // the click, so the search screen can continue the same session.
            pushAction(
                ViewAction.NavigateToSearch(
                    searchSessionId = searchSessionId,
                    query = query,
                    position = position,
                    trackingInfo = trackingInfo,
                    navTag = exploreTagViewAction,
                )
            )
        }
    }

    /**
     * Each event matches one branch of pushEvent. contentType is passed on as the tracker's
     * subscreen and, for clicks, picks the nav tag.
     */
    sealed class ViewEvent {
        data class RecentSearchClicked(val contentType: String, val query: String, val position: Int) : ViewEvent()
        data class SearchHistoryRemoved(val contentType: String, val query: String, val position: Int) : ViewEvent()
        data class RecentSearchesDisplayed(val viewedItemPositions: Set<Int>) : ViewEvent()
        data class TrackImpressionEvents(val contentType: String, val viewedItemPositions: Set<Int>) : ViewEvent()
    }

    sealed class ViewAction {
        data class NavigateToSearch(
            val searchSessionId: String,
            val query: String,
            val position: Int,
            val trackingInfo: SuggestionTrackingInfo,
            val navTag: NavTag,
        ) : ViewAction()
    }
}

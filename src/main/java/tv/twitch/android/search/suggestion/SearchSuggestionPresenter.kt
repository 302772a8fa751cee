/*
 * Drives the suggestion list under the search box. Each displaySearchSuggestions call first clears
 * the adapter binder and creates a new random request id. A blank query then loads recent
 * searches. Any other query shows the typed text at once, pushing UserInputLoaded, and binds the
 * back end's suggestions when they arrive, pushing SuggestionsLoaded. The constructor subscribes
 * to the binder's five row dispatchers, and every tap except a history delete goes through confirm
 * into a single SuggestionConfirm state. attach gives the list view the binder's adapter before
 * the base presenter attaches the view.
 */
package tv.twitch.android.search.suggestion

import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.search.api.SearchSuggestionRepository
import tv.twitch.android.search.suggestion.fetcher.RecentSearchFetcher
import tv.twitch.android.search.ui.suggestion.DirectToChannelEvent
import tv.twitch.android.search.ui.suggestion.SuggestedCategoryEvent
import tv.twitch.android.search.ui.suggestion.SuggestedChannelEvent
import tv.twitch.android.search.ui.suggestion.SuggestedPastQueryEvent
import tv.twitch.android.search.ui.suggestion.SuggestedSearchEvent
import tv.twitch.android.shared.search.SearchLatencyTracker
import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.util.Optional

/**
 * The list shown while a search is typed: the recent searches (and the cold-start suggestions)
 * for an empty query, else the typed text itself, a go-to-channel row and the suggestions the
 * back end gives for it. A tapped row is confirmed as a SuggestionConfirm state.
 */
class SearchSuggestionPresenter @Inject constructor(
    private val adapterBinder: SearchSuggestionAdapterBinder,
    private val recentSearchFetcher: RecentSearchFetcher,
    private val searchSuggestionRepository: SearchSuggestionRepository,
    private val searchLatencyTracker: SearchLatencyTracker
) : RxPresenter<SearchSuggestionState, BaseViewDelegate>() {

    /**
     * Which kind of row a confirmed suggestion came from.
     */
    enum class SuggestionType {
        /**
         * Each value matches the dispatcher a tap came through: suggested search rows give QUERY,
         * recent search rows give PAST_QUERY, and category, channel and go-to-channel rows give
         * the other three.
         */
        QUERY,
        PAST_QUERY,
        CATEGORY,
        CHANNEL,
        DIRECT_TO_CHANNEL
    }

    /**
     * These subscriptions are made in the constructor, before any view is attached.
     */
    init {
        directSubscribe(adapterBinder.suggestedSearchEventDispatcher.eventObserver()) { event ->
            when (event) {
                is SuggestedSearchEvent.OnSuggestedSearchClicked -> confirm(event.model, event.position, SuggestionType.QUERY)
            }
        }
        directSubscribe(adapterBinder.suggestedPastQueryEventDispatcher.eventObserver()) { event ->
            when (event) {
                is SuggestedPastQueryEvent.OnPastQueryClicked -> confirm(event.model, event.position, SuggestionType.PAST_QUERY)
                is SuggestedPastQueryEvent.OnPastQueryDeleteClicked -> {
                    // The entry is removed from history by its query text, then its row is removed
                    // at the tapped position. No state is pushed, so a delete is never reported as
                    // a confirmation.
                    recentSearchFetcher.deletePastQueryFromHistory(event.model.query)
                    adapterBinder.removeHistoryAtPosition(event.position)
                }
            }
        }
        directSubscribe(adapterBinder.suggestedCategoryEventDispatcher.eventObserver()) { event ->
            when (event) {
                is SuggestedCategoryEvent.OnSuggestedCategoryClicked -> confirm(event.model, event.position, SuggestionType.CATEGORY)
            }
        }
        directSubscribe(adapterBinder.suggestedChannelEventDispatcher.eventObserver()) { event ->
            when (event) {
                is SuggestedChannelEvent.OnSuggestedChannelClicked -> confirm(event.model, event.position, SuggestionType.CHANNEL)
            }
        }
        directSubscribe(adapterBinder.directToChannelEventDispatcher.eventObserver()) { event ->
            when (event) {
                is DirectToChannelEvent.OnDirectToChannelClicked -> confirm(event.model, event.position, SuggestionType.DIRECT_TO_CHANNEL)
            }
        }
    }

    fun attach(viewDelegate: ContentListViewDelegate) {
        viewDelegate.setAdapter(adapterBinder.adapter)
        super.attach(viewDelegate)
    }

    /**
     * Replaces the list with the rows for this query. A blank query shows the recent searches.
     */
    fun displaySearchSuggestions(query: CharSequence?) {
        // The list is cleared first so that the previous query's rows do not sit next to this
        // query's rows.
        adapterBinder.clear()
        // On the typed-query path the same id goes to both displayCurrentQueryAsItems and
        // getSearchSuggestions.
        val requestId = UUID.randomUUID().toString()
        // Null, empty and whitespace-only input such as "  " all take the recent-search path.
        if (query.isNullOrBlank()) {
            // Failures are ignored here. The list stays cleared and no state is pushed.
            recentSearchFetcher.getSearchResults(requestId).asyncSubscribe(onSuccess = { pastQueries ->
                adapterBinder.bind(pastQueries, query)
                pushState(SearchSuggestionState.SuggestionsLoaded)
            }, onError = {})
            return
        }

        val text = query.toString()
        // The typed-text rows appear before the network answers, so UserInputLoaded always comes
        // before any SuggestionsLoaded for the same call.
        adapterBinder.displayCurrentQueryAsItems(text, requestId)
        pushState(SearchSuggestionState.UserInputLoaded)
        // The result is wrapped in Optional and read back with get(). When get() yields null,
        // nothing is bound but SuggestionsLoaded is still pushed. Success ends the latency timer,
        // while failure cancels it and pushes no state.
        searchSuggestionRepository.getSearchSuggestions(text, requestId).map { Optional(it) }.asyncSubscribe(onSuccess = { suggestions ->
            searchLatencyTracker.endSearchSuggestionsLatencyTimer()
            suggestions.get()?.let { adapterBinder.bind(it, query) }
            pushState(SearchSuggestionState.SuggestionsLoaded)
        }, onError = {
            searchLatencyTracker.cancelSearchSuggestionsLatencyTimer()
        })
    }

    /**
     * The list position of the shown suggestion whose text is exactly the query, if any.
     */
    fun hasImplicitAcceptance(query: CharSequence?): Int? {
        // A null query returns null without asking the binder. Otherwise the query is turned into
        // a String and the binder's answer is returned as-is.
        return query?.let { adapterBinder.hasImplicitAcceptance(it.toString()) }
    }

    private fun confirm(suggestion: SearchSuggestionContentModel, position: Int, type: SuggestionType) {
        pushState(SearchSuggestionState.SuggestionConfirm(suggestion, position, type))
    }
}

/*
 * Coordinates a search screen that switches between a suggestions list and sectioned results,
 * driven by events from the input and suggestion sub-presenters. Typing pushes
 * SearchSuggestionsShowing with the typed query. Confirming a search or picking a suggested query
 * records a recent search, starts the sectioned search and pushes SearchSectionsShowing. Picking a
 * category, channel or direct-to-channel suggestion instead navigates away, passing the current
 * search session id in a bundle. Every pushed state is rendered by the view and, for suggestions,
 * also forwarded to the suggestion presenter. On the first attach a supplied recentSearch is
 * replayed as a selected history item; otherwise an empty suggestions state is shown.
 */
package tv.twitch.android.search

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.Search
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.search.QueryType
import tv.twitch.android.models.search.RecentSearch
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.search.input.SearchInputEvent
import tv.twitch.android.search.input.SearchInputPresenter
import tv.twitch.android.search.sectioned.SectionedSearchPagerPresenter
import tv.twitch.android.search.suggestion.SearchSuggestionPresenter
import tv.twitch.android.search.suggestion.SearchSuggestionState
import tv.twitch.android.shared.preferences.RecentSearchManager
import tv.twitch.android.shared.search.SearchLatencyTracker
import tv.twitch.android.shared.search.SearchSessionIdProvider
import tv.twitch.android.shared.search.SearchTracker
import tv.twitch.android.shared.search.pub.model.SearchSuggestionContentModel
import tv.twitch.android.shared.search.pub.model.SourceSearchQuerySubmitBundle

class SearchPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val recentSearch: RecentSearch?,
    private val searchSuggestionPresenter: SearchSuggestionPresenter,
    private val sectionedSearchSuggestionPresenter: SectionedSearchPagerPresenter,
    private val searchInputPresenter: SearchInputPresenter,
    private val categoryRouter: CategoryRouter,
    private val theatreRouter: TheatreRouter,
    private val searchLatencyTracker: SearchLatencyTracker,
    private val searchTracker: SearchTracker,
    private val recentSearchManager: RecentSearchManager,
    private val profileRouter: ProfileRouter,
    private val searchSessionIdProvider: SearchSessionIdProvider
) : RxPresenter<SearchPresenterState, SearchViewDelegate>() {

    private var viewDelegate: SearchViewDelegate? = null

    /**
     * Guards the initial state push in attach so it runs at most once per presenter instance, even
     * if attach is called again.
     */
    private var hasShownInitialState = false

    init {
        registerSubPresentersForLifecycleEvents(searchSuggestionPresenter, sectionedSearchSuggestionPresenter, searchInputPresenter)
        // Input events drive the state pushes, while suggestion state drives confirmations and
        // navigation away from the screen.
        directSubscribe(searchInputPresenter.observeInputEvents(), ::onSearchInputStateChanged)
        directSubscribe(searchSuggestionPresenter.stateObserver(), ::onSuggestionStateChanged)

        // combineLatest emits whenever either source changes. Only a change to true tracks a page
        // view; further suggestions states pushed while active do not.
        val isSearchPageShowing = Flowable.combineLatest(
            onActiveObserver(),
            stateObserver(),
            { isActive, state ->
                isActive && (state is SearchPresenterState.SearchSuggestionsShowing)
            }
        ).distinctUntilChanged()

        // Because of distinctUntilChanged, the page view is tracked again only after a false in
        // between: suggestions, then results, then suggestions gives true, false, true and two
        // page views.
        directSubscribe(isSearchPageShowing) { isActive ->
            if (isActive) {
                searchTracker.trackSearchPageView()
            }
        }

        // Each state pushed while a view is available first refreshes suggestions for its query,
        // then renders. For example, typing "ab" re-queries suggestions for "ab" and shows the
        // suggestions container.
        directSubscribe(viewAndStateObserver()) { (view, state) ->
            if (state is SearchPresenterState.SearchSuggestionsShowing) {
                searchSuggestionPresenter.displaySearchSuggestions(state.query)
            }
            view.render(state)
        }
    }

    override fun onActive() {
        super.onActive()
        // Page load latency measurement is ended every time this presenter becomes active.
        searchLatencyTracker.endPageLoadLatency()
    }

    private fun onSuggestionStateChanged(state: SearchSuggestionState) {
        when (state) {
            is SearchSuggestionState.SuggestionConfirm -> {
                // Suggested queries run a search in place. The other three handled kinds record a
                // recent search, confirm the content in the input, and then navigate away.
                // Unlisted kinds are ignored.
                when (val suggestion = state.suggestion) {
                    is SearchSuggestionContentModel.SuggestedQuery -> onSearchHistoryItemSelected(suggestion, state.position)
                    is SearchSuggestionContentModel.Category -> {
                        // Only suggestions whose tracking info has suggested text are saved as
                        // recent searches; when it is null, nothing is saved but navigation still
                        // happens.
                        suggestion.suggestionTrackingInfo.suggestedText?.let {
                            recentSearchManager.addRecentSearch(it)
                        }
                        searchInputPresenter.confirmSuggestedContent()
                        categoryRouter.showCategory(activity, suggestion.game,
                                Search.SearchSuggestionGame, Bundle().apply {
                            // The same key is used in all three navigation branches to hand the
                            // current search session id to the destination screen.
                            putParcelable("parcelablevideoPlayArgsBundle",
                                    VideoPlayArgBundle(searchSessionId = searchSessionIdProvider.getCurrentSearchSessionId()))
                        })
                    }
                    is SearchSuggestionContentModel.Channel -> {
                        suggestion.suggestionTrackingInfo.suggestedText?.let {
                            recentSearchManager.addRecentSearch(it)
                        }
                        searchInputPresenter.confirmSuggestedContent()
                        // The stream model is built from the channel id alone; null is passed for
                        // the argument before the tag.
                        theatreRouter.show(activity, PartialStreamModel.fromChannelId(
                                suggestion.channel.id), Bundle().apply {
                            putParcelable("parcelablevideoPlayArgsBundle",
                                    VideoPlayArgBundle(searchSessionId = searchSessionIdProvider.getCurrentSearchSessionId()))
                        }, null, Search.SearchSuggestionChannel)
                    }
                    is SearchSuggestionContentModel.DirectToChannel -> {
                        // Unlike category and channel, a direct-to-channel pick always records its
                        // channel name.
                        recentSearchManager.addRecentSearch(suggestion.channelName)
                        searchInputPresenter.confirmSuggestedContent()
                        profileRouter.showProfile(activity, suggestion.channelName,
                                tag = Search.SearchSuggestionChannel, extras = Bundle().apply {
                            putParcelable("parcelablevideoPlayArgsBundle",
                                    VideoPlayArgBundle(searchSessionId = searchSessionIdProvider.getCurrentSearchSessionId()))
                        })
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    private fun onSearchInputStateChanged(state: SearchInputEvent) {
        when (state) {
            is SearchInputEvent.SearchInputChanged -> {
                // The suggestions latency timer restarts on every input change, so it measures
                // from the latest keystroke.
                searchLatencyTracker.startSearchSuggestionsLatencyTimer()
                // a blank query starts a new search session

                if (state.query.isNullOrBlank()) {
                    // A null or whitespace-only query, such as a cleared field, gets a fresh
                    // session id before suggestions are shown.
                    searchSessionIdProvider.generateNewSearchSessionId()
                }

                pushState(SearchPresenterState.SearchSuggestionsShowing(state.query))
            }
            is SearchInputEvent.SearchConfirmed -> {
                // A non-null position marks the typed query as implicitly accepted. For example,
                // position 2 gives a bundle of (null tracking info, 2, explicit false, implicit
                // true, UserTyped).
                val implicitPosition = searchSuggestionPresenter.hasImplicitAcceptance(state.query)
                onSearchSuggestionConfirmed(state.query, SourceSearchQuerySubmitBundle(
                    null,
                    implicitPosition,
                    false,
                    implicitPosition != null,
                    QueryType.UserTyped
                ))
            }
            else -> {}
        }
    }

    private fun onSearchHistoryItemSelected(query: SearchSuggestionContentModel.SuggestedQuery, position: Int) {
        val trackingInfo = query.suggestionTrackingInfo
        // The chosen text is put into the input before searching so the field matches the results.
        searchInputPresenter.confirmSuggestedQuery(query.query)
        // Here explicit acceptance comes from the tracking info and implicit acceptance is always
        // false.
        onSearchSuggestionConfirmed(query.query, SourceSearchQuerySubmitBundle(
                trackingInfo,
                position,
                trackingInfo.eligibleForExplicitAcceptance,
                false,
                trackingInfo.queryType
        ))
    }

    private fun onSearchSuggestionConfirmed(query: CharSequence?, bundle: SourceSearchQuerySubmitBundle) {
        // A null or blank query does nothing: no recent entry, no search and no state change.
        if (!query.isNullOrBlank()) {
            recentSearchManager.addRecentSearch(query.toString())
            sectionedSearchSuggestionPresenter.search(query.toString(), bundle)
            pushState(SearchPresenterState.SearchSectionsShowing)
        }
    }

    /**
     * Runs only from the first attach.
     */
    private fun maybeShowSearchResults() {
        if (recentSearch != null) {
            searchSessionIdProvider.apply {
                // The replayed search keeps the session id it came with instead of starting a new
                // one.
                setFromExternalSearchEntrypoint(recentSearch.searchSessionId)
            }
            onSearchHistoryItemSelected(
                SearchSuggestionContentModel.SuggestedQuery(
                    recentSearch.query,
                    recentSearch.trackingInfo
                ), recentSearch.position
            )
            // Ensures the results state even when the replayed query is blank, because
            // onSearchHistoryItemSelected then pushes nothing.
            pushState(SearchPresenterState.SearchSectionsShowing)
        } else {
            // A null query shows suggestions for an empty input.
            pushState(SearchPresenterState.SearchSuggestionsShowing(null))
        }
    }

    /**
     * The three sub-presenters get their views before maybeShowSearchResults runs, so a replayed
     * search already has its input and results views. Only the first attach replays recentSearch.
     */
    override fun attach(viewDelegate: SearchViewDelegate) {
        super.attach(viewDelegate)
        searchSuggestionPresenter.attach(viewDelegate.searchSuggestionViewDelegate)
        sectionedSearchSuggestionPresenter.attach(viewDelegate.sectionedSearchPagerViewDelegate)
        searchInputPresenter.attach(viewDelegate.searchInputViewDelegate)
        this.viewDelegate = viewDelegate
        if (!hasShownInitialState) {
            hasShownInitialState = true
            maybeShowSearchResults()
        }
    }
}

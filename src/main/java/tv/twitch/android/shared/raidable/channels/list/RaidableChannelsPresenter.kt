/*
 * Runs a raid-target picker whose search query text decides whether the list shows recommended
 * channels or search results. Each source clears the adapter and pushes a loading state, then
 * pushes an error, empty or loaded state, binding any non-empty list into the adapter. Once a
 * source emits, taps on its cards become selected channel ids, which go to the tracker and the
 * selection updater. The flag shared by the two tracking helpers makes the search event fire only
 * when leaving the empty-query mode.
 */
package tv.twitch.android.shared.raidable.channels.list

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.raids.CreatorQuickActionRaidTracker
import tv.twitch.android.shared.ui.cards.autoplay.LivePreviewController
import tv.twitch.android.shared.ui.cards.live.StreamCardRecyclerItem
import tv.twitch.android.util.Optional
import tv.twitch.android.util.async
import tv.twitch.android.util.toOptional

class RaidableChannelsPresenter @Inject constructor(
    private val viewFactory: RaidableChannelsViewDelegateFactory,
    private val adapterBinder: RaidableChannelsAdapter,
    private val tracker: CreatorQuickActionRaidTracker,
    private val livePreviewController: LivePreviewController,
    private val recommendedRaidableChannelsPresenter: RaidableRecommendedChannelsPresenter,
    @Named private val searchQueryTextProvider: DataProvider<String>,
    @Named private val searchResultsProvider: DataProvider<List<StreamModel>>,
    private val selectedRaidableChannelIdUpdater: DataUpdater<SelectedRaidableChannelId>
) : RxPresenter<RaidableChannelsPresenter.State, RaidableChannelsViewDelegate>() {

    /**
     * A null id means nothing is selected; an UnselectItem card event produces it.
     */
    data class SelectedRaidableChannelId(val id: Int? = null)

    sealed class State : PresenterState, ViewDelegateState {
        object LoadingSearchedChannels : State()
        object EmptySearchedChannels : State()
        object ErrorSearchedChannels : State()
        object LoadingRecommendedChannels : State()
        object EmptyRecommendedChannels : State()
        object ErrorRecommendedChannels : State()
        object Loaded : State()
    }

    /**
     * Starts true, so the first non-empty query after start or after clearing the query counts as
     * a new search.
     */
    private var isSearchInputCurrentlyEmpty = true

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        registerSubPresentersForLifecycleEvents(recommendedRaidableChannelsPresenter)
        // The events are delivered to handleViewEvents, whose only case asks the recommendations
        // presenter to fetch again.
        viewEventObserver(this).directSubscribe { viewEvent: RaidableChannelsViewDelegate.ViewEvent ->
            handleViewEvents(viewEvent)
        }

        // Subscribing here starts the pipeline before any view is attached, so recommendations
        // begin loading at construction.
        observeRaidableChannels()
    }

    override fun attach(viewDelegate: RaidableChannelsViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate.setAdapter(adapterBinder.adapter)
        // Live previews need the grid and its column count to decide which cards are visible.
        livePreviewController.configureForRecyclerView(
            viewDelegate.listViewDelegate.gridView,
            viewDelegate.listViewDelegate.getItemsPerRow()
        )
    }

    override fun onViewDetached() {
        super.onViewDetached()
        viewFactory.detach()
    }

    fun show() {
        viewFactory.inflate()
    }

    private fun handleViewEvents(event: RaidableChannelsViewDelegate.ViewEvent) {
        when (event) {
            RaidableChannelsViewDelegate.ViewEvent.ReFetchRecommendedChannels -> {
                recommendedRaidableChannelsPresenter.refetch()
            }
        }
    }

    private fun observeRaidableChannels() {
        // An empty query shows recommended channels, any other query shows search results
        searchQueryTextProvider.dataObserver()
            .startWith("")
            .distinctUntilChanged()
            .map { it.isNotEmpty() }
            .switchMap { areSearchRequirementsMet ->
                if (areSearchRequirementsMet) {
                    // The query is reduced to a boolean before distinctUntilChanged, so typing "a"
                    // then "ab" keeps one search subscription: the sequence "", "a", "ab", ""
                    // yields false, true, false, and switchMap disposes the previous source at
                    // each switch.
                    observeSearchedChannels()
                } else {
                    observeRecommendedChannels()
                }
            }
            .switchMap { raidableChannels ->
                adapterBinder.observeItemEvents()
            }
            .map(::toSelectedRaidableChannelId)
            .doOnNext { id -> id.id?.let { tracker.trackRaidSelect(it) } }
            .directSubscribe { selectedRaidableChannelIdUpdater.pushUpdate(it) }
    }

    /**
     * The side effects run when switchMap enters search mode, so stale cards are cleared and
     * loading shows before the first result.
     */
    private fun observeSearchedChannels(): Flowable<Optional<List<StreamModel>>> {
        updateTrackingOnSearchResults()
        adapterBinder.bind(emptyList())
        pushState(State.LoadingSearchedChannels)

        // A provider error becomes an empty Optional, which onSearchedChannelsLoaded turns into
        // the error state; after that value the inner stream ends.
        return searchResultsProvider.dataObserver()
            .distinctUntilChanged()
            .map { it.toOptional() }
            .onErrorReturn { Optional.empty() }
            .async()
            .doOnNext { onSearchedChannelsLoaded(it) }
    }

    /**
     * The recommendations presenter supplies the stream, and the view's refetch event goes to that
     * same presenter.
     */
    private fun observeRecommendedChannels(): Flowable<Optional<List<StreamModel>>> {
        updateTrackingOnRecommendedResults()
        adapterBinder.bind(emptyList())
        pushState(State.LoadingRecommendedChannels)

        return recommendedRaidableChannelsPresenter.observeRecommendations()
            .doOnNext { onRecommendedChannelsLoaded(it) }
    }

    /**
     * An absent value gives the error state and an empty list gives the empty state; only a
     * non-empty list is bound before Loaded is pushed.
     */
    private fun onSearchedChannelsLoaded(recommendations: Optional<List<StreamModel>>) {
        val nonNullResults = recommendations.get()
        when {
            (nonNullResults == null) -> pushState(State.ErrorSearchedChannels)
            nonNullResults.isEmpty() -> pushState(State.EmptySearchedChannels)
            else -> {
                adapterBinder.bind(nonNullResults)
                pushState(State.Loaded)
            }
        }
    }

    /**
     * Uses the same three-way split as the search path, but pushes the recommended-channel error
     * and empty states.
     */
    private fun onRecommendedChannelsLoaded(recommendations: Optional<List<StreamModel>>) {
        val nonNullResults = recommendations.get()
        when {
            (nonNullResults == null) -> pushState(State.ErrorRecommendedChannels)
            nonNullResults.isEmpty() -> pushState(State.EmptyRecommendedChannels)
            else -> {
                adapterBinder.bind(nonNullResults)
                pushState(State.Loaded)
            }
        }
    }

    /**
     * Example: with the query "" then "x", this runs once with the flag true, so trackRaidSearch
     * fires once; a later "" resets the flag.
     */
    private fun updateTrackingOnSearchResults() {
        tracker.setResultType("search")
        if (isSearchInputCurrentlyEmpty) {
            tracker.trackRaidSearch()
        }
        isSearchInputCurrentlyEmpty = false
    }

    /**
     * Resetting the flag here lets the next switch into search mode count as a new search.
     */
    private fun updateTrackingOnRecommendedResults() {
        isSearchInputCurrentlyEmpty = true
        tracker.setResultType("follow")
    }

    /**
     * SelectItem takes the channelId from the card's stream model; the when covers both event
     * types, so no other input reaches the updater.
     */
    private fun toSelectedRaidableChannelId(event: StreamCardRecyclerItem.StreamCardItemEvent): SelectedRaidableChannelId {
        return when (event) {
            is StreamCardRecyclerItem.StreamCardItemEvent.SelectItem -> SelectedRaidableChannelId(event.item.model.streamModel.channelId)
            StreamCardRecyclerItem.StreamCardItemEvent.UnselectItem -> SelectedRaidableChannelId(id = null)
        }
    }

    companion object
}

/*
 * Drives a paged list of the current user's clips through a state machine whose state holds the
 * active sort and the list view state. Each sort emitted by the sort repository becomes a
 * SortRequested event, which resets the view to Loading and starts a Refresh. Scroll and refresh
 * events from the view become Paginate and Refresh actions for the current sort. Refresh results
 * replace the adapter items and update the state and clipsListRepository, while pagination results
 * are only appended to the adapter.
 */
package tv.twitch.android.shared.creator.clips.list

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.creator.content.tracking.CreatorClipsListTracker
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipsDateFilter
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.api.pub.clips.GetClipsResponse
import tv.twitch.android.shared.clips.list.ClipsFeedFetcher
import tv.twitch.android.shared.creator.clips.list.models.ClipsListEvent
import tv.twitch.android.shared.creator.clips.list.models.ListConfig
import tv.twitch.android.shared.ui.elements.list.ListViewState

/**
 * The three filter flags and listConfig.staticItemCount go unchanged into every fetcher request,
 * for both refresh and pagination. This class only ever sends true to trendingVisibilityUpdater.
 */
class CreatorClipsListPresenter @Inject constructor(
    private val adapterBinder: CreatorClipsListAdapterBinder,
    private val clipsFetcher: ClipsFeedFetcher,
    private val clipsSortRepository: StateObserverRepository<ClipsSort>,
    private val sharedListEventUpdater: DataUpdater<ClipsListEvent>,
    private val viewDelegateFactory: CreatorClipsListViewDelegateFactory,
    private val experimentHelper: ExperimentHelper,
    private val listConfig: ListConfig,
    private val tracker: CreatorClipsListTracker,
    private val clipsListRepository: StateObserverRepository<List<ClipModel>>,
    @Named("editedClipsEnabled") private val editedClipsEnabled: Boolean,
    @Named("filterClipsOfChannel") private val filterClipsOfChannel: Boolean,
    @Named("filterClipsCuratedByUser") private val filterClipsCuratedByUser: Boolean,
    @Named("filterFeaturedClips") private val filterFeaturedClips: Boolean,
    @Named("clipsSortTrendingVisibility") private val trendingVisibilityUpdater: DataUpdater<Boolean>
) :
    RxPresenter<CreatorClipsListPresenter.State, CreatorClipsListViewDelegate>() {

    companion object {
        /**
         * Used when listConfig.staticItemCount is null.
         */
        private const val PLACEHOLDER_ITEM_COUNT = 10
    }

    private var editedClipsTimer: Disposable? = null

    /**
     * Represents the state of the view
     *
     * @param sortMethod The type of sorting applied to the clips feed
     * @param listViewState The [ListViewState] of the view
     */
    data class State(
        val sortMethod: ClipsSort,
        val listViewState: ListViewState
    ) : PresenterState, ViewDelegateState

    /**
     * Possible events to push to the state machine
     */
    sealed class Event : StateUpdateEvent {
        data class SortRequested(val sortMethod: ClipsSort) : Event()
        data class ClipsReceived(val clips: List<ClipModel>) : Event()
        object FetchedError : Event()

        /**
         * View events carry no payload and act on whatever sort the state currently holds.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object ScrolledDown : View()
            object RefreshRequested : View()
        }
    }

    /**
     * Run by handleAction after the new state is produced: Refresh and Paginate start requests,
     * and ClipsLoaded publishes to clipsListRepository.
     */
    sealed class Action : PresenterAction {
        data class Refresh(val sort: ClipsSort) : Action()
        data class Paginate(val sort: ClipsSort) : Action()
        data class ClipsLoaded(val clips: List<ClipModel>) : Action()
    }

    /** Turns pushed [Event]s into new states and dispatches the resulting [Action]s. */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State(
            ClipsSort.PublicSort.Trending,
            ListViewState.Loading
        ),
        processor = ::processStateUpdate,
        actionHandler = ::handleAction
    )

    /**
     * No request starts here. The first fetch happens only once the sort repository emits, and
     * until then the state keeps its initial Trending and Loading values.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        directSubscribe(viewAndStateObserver()) { (view, state) ->
            view.render(state)
        }

        observeClipsSortUpdates()
        observeListEventUpdates()
        // For example, a staticItemCount of 5 gives 5 placeholder rows, and a null count gives 10.
        adapterBinder.setPlaceholders(listConfig.staticItemCount ?: PLACEHOLDER_ITEM_COUNT)
    }

    override fun onActive() {
        super.onActive()
        // Runs on every activation, so each return to the active state records another list view.
        tracker.trackClipsListView()
    }

    override fun onInactive() {
        super.onInactive()
        editedClipsTimer?.dispose()
    }

    override fun attach(viewDelegate: CreatorClipsListViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setupListView(adapterBinder)
        // Maps the view delegate's own events onto the presenter's View events so they pass
        // through processStateUpdate.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is CreatorClipsListViewDelegate.Event.RefreshRequested ->
                    stateMachine.pushEvent(Event.View.RefreshRequested)
                is CreatorClipsListViewDelegate.Event.ScrolledDown ->
                    stateMachine.pushEvent(Event.View.ScrolledDown)
            }
        }
    }

    override fun onViewDetached() {
        viewDelegateFactory.detach()
        super.onViewDetached()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    fun removeClipFromList(clipSlugId: String) {
        // Only the adapter changes. The state and the list last published to clipsListRepository
        // still contain the removed clip.
        adapterBinder.removeClip(clipSlugId)
    }

    private fun observeClipsSortUpdates() {
        // Every emitted sort restarts loading, including the MostPopular fallback that fetchClips
        // pushes.
        directSubscribe(clipsSortRepository.dataObserver()) { sort ->
            stateMachine.pushEvent(Event.SortRequested(sort))
        }
    }

    private fun observeListEventUpdates() {
        // Forwards each adapter list event unchanged to sharedListEventUpdater.
        directSubscribe(adapterBinder.listEventObserver()) { event ->
            sharedListEventUpdater.pushUpdate(event)
        }
    }

    /**
     * Only copies the state and names an action. All network and adapter work happens in
     * handleAction.
     */
    private fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.SortRequested -> {
                (state.copy(
                    sortMethod = event.sortMethod,
                    listViewState = ListViewState.Loading
                ) + Action.Refresh(event.sortMethod))
            }
            is Event.ClipsReceived -> {
                // An empty list gives Empty and any other list gives Loaded; the same clips are
                // then published through ClipsLoaded.
                state.copy(
                    listViewState = if (event.clips.isEmpty()) ListViewState.Empty else ListViewState.Loaded
                ) + Action.ClipsLoaded(event.clips)
            }
            is Event.FetchedError -> {
                // Publishes an empty list, so any request error clears clipsListRepository, even a
                // failed pagination after a page has loaded.
                state.copy(listViewState = ListViewState.Error) + Action.ClipsLoaded(emptyList())
            }
            is Event.View.RefreshRequested -> {
                // The list view state is left unchanged, so a refresh does not put the view back
                // into Loading.
                state + Action.Refresh(state.sortMethod)
            }
            is Event.View.ScrolledDown -> {
                // Pagination leaves the state unchanged, and its results never reach
                // processStateUpdate.
                state + Action.Paginate(state.sortMethod)
            }
        }
    }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.ClipsLoaded -> onClipsLoaded(action.clips)
            is Action.Refresh -> fetchClips(action.sort)
            is Action.Paginate -> paginate(action.sort)
        }
    }

    private fun fetchClips(sort: ClipsSort) {
        // clear() runs before every refresh request and never before a pagination request.
        clipsFetcher.clear()

        // An empty trending result switches the feed over to the most popular sort
        val fallbackSort = if (sort is ClipsSort.PublicSort.Trending) ClipsSort.PublicSort.MostPopular else null
        // An empty Maybe becomes an empty response, so onSuccess always receives a list and the
        // empty case reaches the fallback check.
        val request = clipsFetcher.requestClipsForCurrentUser(
            sort,
            ClipsDateFilter.All,
            filterClipsOfChannel,
            filterClipsCuratedByUser,
            filterFeaturedClips,
            listConfig.staticItemCount
        ).switchIfEmpty(Maybe.just(GetClipsResponse(emptyList(), null)))
            .flatMapSingle { Single.just(it.models) }
            .doOnSuccess { maybeUpdateTrendingVisibilityForResult(it, sort) }

        asyncSubscribe(
            request,
            onSuccess = { clips ->
                if (clips.isEmpty() && fallbackSort != null) {
                    // This goes back through observeClipsSortUpdates. An empty Trending result
                    // therefore leads to SortRequested(MostPopular) and a second fetchClips call.
                    // That call has no fallback, so an empty MostPopular result ends in Empty
                    // instead of repeating. No ClipsReceived is pushed for the empty Trending
                    // result.
                    clipsSortRepository.pushUpdate(fallbackSort)
                } else {
                    onFetchClipsRequestSuccess(sort, clips)
                }
            },
            onError = ::onFetchClipsRequestError
        )
    }

    private fun maybeUpdateTrendingVisibilityForResult(clips: List<ClipModel>, sort: ClipsSort) {
        // Only a non-empty Trending result pushes true; empty results and other sorts push
        // nothing.
        val shouldShowTrending = clips.isNotEmpty() && sort is ClipsSort.PublicSort.Trending
        if (shouldShowTrending) {
            trendingVisibilityUpdater.pushUpdate(true)
        }
    }

    private fun paginate(sort: ClipsSort) {
        // Same request as fetchClips but without clear(), fallback or visibility update. An empty
        // response is appended as an empty page.
        val request = clipsFetcher.requestClipsForCurrentUser(
            sort,
            ClipsDateFilter.All,
            filterClipsOfChannel,
            filterClipsCuratedByUser,
            filterFeaturedClips,
            listConfig.staticItemCount
        )
            .switchIfEmpty(Single.just(GetClipsResponse(emptyList(), null)))
            .map { it.models }

        asyncSubscribe(
            request,
            onSuccess = { onFetchMoreClipsRequestSuccess(sort, it) },
            onError = ::onFetchClipsRequestError
        )
    }

    private fun onFetchClipsRequestSuccess(sort: ClipsSort, clips: List<ClipModel>) {
        // Through ClipsReceived this sets Loaded or Empty and publishes the clips, and setItems
        // then replaces the adapter contents with this page.
        stateMachine.pushEvent(Event.ClipsReceived(clips))
        adapterBinder.setItems(sort, clips, shouldShowEditedClips())
    }

    private fun onFetchMoreClipsRequestSuccess(sort: ClipsSort, clips: List<ClipModel>) {
        // Appends to the adapter only, so the state and clipsListRepository keep the refresh
        // result.
        adapterBinder.addItems(sort, clips, shouldShowEditedClips())
    }

    private fun onFetchClipsRequestError(throwable: Throwable) {
        // The throwable is not inspected, so every refresh or pagination failure leads to the same
        // Error state.
        stateMachine.pushEvent(Event.FetchedError)
    }

    private fun shouldShowEditedClips(): Boolean {
        // Checked on each setItems and addItems call, so the injected flag and the experiment's on
        // group are read again for every page.
        return editedClipsEnabled &&
                experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CREATOR_EDITED_CLIPS)
    }

    private fun onClipsLoaded(clips: List<ClipModel>) {
        // Reached only through ClipsLoaded, so this repository gets refresh results and the empty
        // lists pushed after errors, but never paginated pages.
        clipsListRepository.pushUpdate(clips)
    }
}

/*
 * Keeps a sort menu's selected clip sort and the visibility of its Trending option in a state
 * machine, and renders each change to the view delegate. A tap on a sort is written to the shared
 * sort repository, and the state's selection changes only when that repository emits. Trending
 * visibility is observed from construction, while the sort subscriptions are made on each attach
 * and dropped when the view detaches.
 */
package tv.twitch.android.shared.creator.clips.list.sortmenu

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.clips.ClipsSort

class CreatorClipsSortPopupMenuPresenter @Inject constructor(
    private val clipsSortRepository: StateObserverRepository<ClipsSort>,
    @Named("clipsSortTrendingVisibility") private val trendingVisibilityProvider: DataProvider<Boolean>,
) : RxPresenter<CreatorClipsSortPopupMenuPresenter.State, CreatorClipsSortPopupMenuViewDelegate>() {
    /**
     * Until the repository and the visibility provider first emit, the menu shows Trending as
     * selected and visible.
     */
    private val stateMachine = StateMachine<State, Event, PresenterAction>(
        initialState = State(
            currentlySelectedSort = ClipsSort.PublicSort.Trending,
            isTrendingVisible = true,
        ),
        processor = this::processStateUpdate,
    )

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        // This subscription is made once in init with no detach event, so visibility is followed
        // for the presenter's whole life and the state is current before any view is attached.
        observeTrendingVisibilityUpdates()
    }

    override fun attach(viewDelegate: CreatorClipsSortPopupMenuViewDelegate) {
        super.attach(viewDelegate)

        // Both sort subscriptions use DisposeOn.VIEW_DETACHED, so they must be re-created here on
        // every attach and cannot move to init.
        observeSortUpdates()
    }

    data class State(
        val currentlySelectedSort: ClipsSort,
        val isTrendingVisible: Boolean,
    ) : PresenterState, ViewDelegateState

    /**
     * The reducer for both events: each one replaces a single field of the state and emits no
     * action.
     */
    private fun processStateUpdate(
        state: State,
        event: Event,
    ): StateAndAction<State, PresenterAction> = when (event) {
        is Event.SelectedSortUpdated -> noAction(
            state.copy(currentlySelectedSort = event.selectedSort)
        )
        is Event.TrendingVisibilityUpdated -> noAction(
            state.copy(isTrendingVisible = event.isVisible)
        )
    }

    /**
     * A tap does not set the selection directly. It goes to the repository, and the checkmark
     * moves only when dataObserver emits, so any other writer to the same repository also moves
     * it.
     */
    private fun observeSortUpdates() {
        viewEventObserver()
            .ofType(CreatorClipsSortPopupMenuViewDelegate.ViewEvent.SortSelected::class.java)
            .directSubscribe(event = DisposeOn.VIEW_DETACHED) { clipsSortRepository.pushUpdate(it.selectedSort) }

        clipsSortRepository.dataObserver()
            .directSubscribe(event = DisposeOn.VIEW_DETACHED) { stateMachine.pushEvent(Event.SelectedSortUpdated(it)) }
    }

    private fun observeTrendingVisibilityUpdates() {
        trendingVisibilityProvider.dataObserver()
            .directSubscribe { stateMachine.pushEvent(Event.TrendingVisibilityUpdated(it)) }
    }

    sealed class Event : StateUpdateEvent {
        data class SelectedSortUpdated(val selectedSort: ClipsSort) : Event()
        class TrendingVisibilityUpdated(val isVisible: Boolean) : Event()
    }
}

/*
 * Runs a horizontally paged, one-creator-per-page stories theatre by turning pager selections and
 * drag gestures into events for a state machine. The state machine records the current page and
 * triggers side effects: fetching more creators near the end, marking the selected creator active
 * in the theatre state repository, or closing the theatre. A second path watches theatre state
 * changes and reports each newly seen brief to the API and as a fragment result. Dispatcher events
 * can step the pager to the next or previous creator and toggle swiping. On attach, the initial
 * list reaches the data provider before the pager looks up the selected creator's index.
 */
package tv.twitch.android.feature.stories.theatre.creatorpager

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.stories.theatre.transformer.CubePagerTransformer
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.network.CreatorBriefsApi
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreDataProvider
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreEventsDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreStateRepository
import tv.twitch.android.shared.creator.briefs.theatre.data.model.BriefTheatreState
import tv.twitch.android.shared.creator.briefs.theatre.data.model.BriefTheatreStateChangeEvent
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsTheatreEvent
import tv.twitch.android.shared.creator.briefs.theatre.data.model.SeenCreatorBriefsTheatreResult
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTheatreTracker
import tv.twitch.android.shared.creator.briefs.tracking.StoriesLatencyTracker
import tv.twitch.android.util.NullableUtils

class StoriesTheatreCreatorPagerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: StoriesTheatreCreatorPagerViewDelegateFactory,
    private val adapterBinder: StoriesTheatreCreatorPagerAdapter,
    private val storiesTheatreDataProvider: CreatorBriefsTheatreDataProvider,
    private val theatreStateRepository: CreatorBriefsTheatreStateRepository,
    private val storiesTheatreEventsDispatcher: CreatorBriefsTheatreEventsDispatcher,
    private val storiesApi: CreatorBriefsApi,
    @param:Named("selectedCreatorId") private val selectedCreatorId: String?,
    @param:Named("selectedStoryId") private val selectedStoryId: String?,
    private val initialStoriesList: List<CreatorBrief>,
    private val theatreTracker: CreatorBriefsTheatreTracker,
    private val storiesLatencyTracker: StoriesLatencyTracker,
) : RxPresenter<StoriesTheatreCreatorPagerPresenter.State, StoriesTheatreCreatorPagerViewDelegate>() {

    /**
     * The processor returns the new state plus actions, and the actionHandler runs those actions
     * as side effects; selecting a page both stores it and queues a fetch check and an
     * active-creator update.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(currentPage = 0, isSwipeEnabled = true),
        processor = { currentState, event ->
            when (event) {
                is Event.PageSelected -> currentState.copy(currentPage = event.page)
                    .plus(Action.MaybeFetchMore(event.page))
                    .plus(Action.UpdateActiveState(event.page))
                // Leaves the state unchanged and only queues closing the theatre.
                Event.EndOfCreatorsReached -> currentState.plus(Action.CloseTheatre)
                Event.View.DraggedLeft -> {
                    // A left drag closes the theatre only on the last page; elsewhere
                    // actionForLeftDrag yields null.
                    currentState.plus(actionForLeftDrag(currentState.currentPage))
                }
                Event.View.DraggedRight -> {
                    currentState.plus(actionForRightDrag(currentState.currentPage))
                }
            }
        },
        actionHandler = { action ->
            when(action){
                is Action.MaybeFetchMore -> maybeFetchMoreData(action.page)
                is Action.UpdateActiveState -> updateActiveState(action.page)
                Action.CloseTheatre -> closeTheatre()
            }
        }
    )

    override fun attach(viewDelegate: StoriesTheatreCreatorPagerViewDelegate) {
        super.attach(viewDelegate)
        fetchInitialData()
        configureViewPager(viewDelegate.viewPager)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Clears the shared theatre state whenever the view goes away.
        theatreStateRepository.reset()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * These subscriptions are set up at construction, so they already exist before attach
     * configures the pager.
     */
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        viewEventObserver()
            .directSubscribe { viewEvent: Event.View ->
                stateMachine.pushEvent(viewEvent)
            }
        observeActiveTheatreState()
        observePageChangeRequests()
        observeSwipeEnabled()
    }

    private fun observeActiveTheatreState() {
        // Keyed by creator id and captured by the subscription below, so it persists for the
        // presenter's lifetime and records the brief each creator's next report is compared
        // against.
        val lastSeenBriefPerCreator = hashMapOf<String, CreatorBrief>()
        // distinctUntilChanged drops repeated equal events, so tracking and reporting run once per
        // distinct change.
        theatreStateRepository.observeStateChanges()
            .distinctUntilChanged()
            .doOnNext { theatreTracker.trackTheatreStateChange(it) }
            .directSubscribe { event: BriefTheatreStateChangeEvent ->
               reportStorySeen(event.newState, lastSeenBriefPerCreator)
            }
    }

    private fun reportStorySeen(
        state: BriefTheatreState,
        lastSeenBriefPerCreator: HashMap<String, CreatorBrief>
    ) {
        // Nothing is reported without an active creator, an active brief, or at least one brief
        // for that creator.
        val currentCreator = state.activeCreator ?: return
        val currentBrief = state.activeBrief ?: return
        val currentCreatorBriefs = storiesTheatreDataProvider.getBriefsForCreator(currentCreator.id)
        var nextBrief = currentCreatorBriefs.firstOrNull() ?: return
        val lastBrief = currentCreatorBriefs.lastOrNull() ?: return
        // With no stored entry, the current brief is compared against itself, and equal dates pass
        // the check, so a creator's first seen brief is always reported.
        val lastSeenBriefDate: CreatorBrief =
            lastSeenBriefPerCreator[currentCreator.id] ?: currentBrief
        // Only briefs not older than the last reported one for this creator are reported
        if (!currentBrief.createdAt.before(lastSeenBriefDate.createdAt)) {
            // Fire-and-forget: both the success and error handlers are empty.
            storiesApi.updateBriefSummary(
                currentCreator.id,
                currentBrief.createdAtString
            ).asyncSubscribe({}, {})
            // Picks the brief after the current one. For briefs [A, B, C], current B gives C,
            // while current C gives getOrNull(3) = null and falls back to A. A brief not in the
            // list gives index -1, so getOrNull(0) also yields A.
            val indexOfCurrentBrief = currentCreatorBriefs.indexOf(currentBrief)
            nextBrief = currentCreatorBriefs.getOrNull(indexOfCurrentBrief + 1) ?: nextBrief
            setFragmentResult(
                SeenCreatorBriefsTheatreResult(
                    creatorId = currentCreator.id,
                    lastSeenCreatorBrief = currentBrief,
                    newStartingBrief = nextBrief,
                    hasViewedAllBriefs = currentBrief == lastBrief,
                )
            )
            // Storing the next brief means going back to an older brief is not reported again.
            // After viewing B (stored C), a return to B is skipped because B is before C, but C is
            // reported. After the last brief, the stored first brief lets any brief report.
            lastSeenBriefPerCreator[currentCreator.id] = nextBrief
        }
    }

    /**
     * Posted on the activity's fragment manager under a fixed request key, so a listener
     * registered there with that key receives the bundled result.
     */
    private fun setFragmentResult(result: SeenCreatorBriefsTheatreResult) {
        activity.supportFragmentManager.setFragmentResult(
            "StoriesTheatreViewedStoriesRequestKey",
            bundleOf("StoriesTheatreViewedStoriesBundleKey" to result),
        )
    }


    /**
     * Only next/previous creator requests drive paging here; swipe toggles are handled in
     * observeSwipeEnabled.
     */
    private fun observePageChangeRequests() {
        val pageChangeRequests = storiesTheatreEventsDispatcher.dataObserver()
            .filter { event ->
                event is CreatorBriefsTheatreEvent.ShowPreviousCreator ||
                    event is CreatorBriefsTheatreEvent.ShowNextCreator
            }
        pageChangeRequests
            .withLatestFrom(viewObserver()) { event, viewDelegate ->
                event to viewDelegate
            }.directSubscribe { (event, viewDelegate) ->
                viewDelegate.ifPresent { vd ->
                    val step = when (event) {
                        CreatorBriefsTheatreEvent.ShowNextCreator -> 1
                        CreatorBriefsTheatreEvent.ShowPreviousCreator -> -1
                        is CreatorBriefsTheatreEvent.UpdateSwipeEnabledRequested,
                        is CreatorBriefsTheatreEvent.MutePreferenceUpdated,
                        CreatorBriefsTheatreEvent.HideTheatreAnimated,
                        CreatorBriefsTheatreEvent.TheatreHidden,
                        CreatorBriefsTheatreEvent.TheatreShown -> return@ifPresent
                    }
                    val currentItem = vd.viewPager.currentItem
                    val targetItem = currentItem + step
                    // Steps that would leave the pager's range close the theatre instead. With 5
                    // creators and current item 4, next gives 5, which is outside 0..4, so
                    // EndOfCreatorsReached is pushed.
                    if (targetItem in 0..<storiesTheatreDataProvider.getCreatorCount()) {
                        vd.viewPager.setCurrentItem(currentItem + step, true)
                    } else {
                        stateMachine.pushEvent(Event.EndOfCreatorsReached)
                    }
                }
            }
    }

    private fun configureViewPager(pager: ViewPager2) {
        // Keeps one neighbouring page on each side alive, which the cube transformer needs to draw
        // the adjacent face.
        pager.offscreenPageLimit = 1
        pager.adapter = adapterBinder
        // A null id starts at index 0; an unknown id gets whatever default the provider returns.
        val initialCreatorIndex = selectedCreatorId?.let {
            storiesTheatreDataProvider.getIndexOfCreatorOrDefault(it)
        } ?: 0
        // Registered before the initial jump, so that jump, when it changes the page, reaches the
        // state machine as PageSelected.
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                stateMachine.pushEvent(Event.PageSelected(position))
            }
        })
        // Jumps without animation to the selected creator.
        pager.setCurrentItem(initialCreatorIndex, false)
        pager.setPageTransformer(CubePagerTransformer())
    }

    private fun observeSwipeEnabled() {
        val swipeEnabledRequests = storiesTheatreEventsDispatcher.dataObserver()
            .ofType(CreatorBriefsTheatreEvent.UpdateSwipeEnabledRequested::class.java)
        // Pairs each request with the latest state and republishes it with only isSwipeEnabled
        // changed; currentPage is kept.
        withLatestFromStateObserver(swipeEnabledRequests)
            .directSubscribe { (requestedState: CreatorBriefsTheatreEvent.UpdateSwipeEnabledRequested, currentState: State) ->
                pushState(currentState.copy(isSwipeEnabled = requestedState.shouldEnable))
            }
    }

    private fun fetchInitialData() {
        storiesTheatreDataProvider.setInitialData(initialStoriesList)
        // The starting brief is set only when both a creator id and a story id were given.
        NullableUtils.ifNotNull(selectedCreatorId, selectedStoryId) { creatorId, storyId ->
            storiesTheatreDataProvider.updateCurrentBriefForCreator(creatorId, storyId)
        }
        storiesTheatreDataProvider.fetchInitialCreators()
    }

    private fun maybeFetchMoreData(page: Int) {
        // Fetches when fewer than three pages remain at or after the selected one. Page 3 with 5
        // items gives 5 <= 5, so it fetches; with 6 items it does not.
        if (storiesTheatreDataProvider.hasMoreCreators() && adapterBinder.itemCount <= page + 2) {
            storiesTheatreDataProvider.fetchNextCreators()
        }
    }

    private fun closeTheatre() {
        // Pending latency timers are cancelled so closing is not measured as an open or story
        // change.
        storiesLatencyTracker.cancelOpenStoryTimer()
        storiesLatencyTracker.cancelChangeStoryTimer()
        storiesTheatreEventsDispatcher.pushUpdate(CreatorBriefsTheatreEvent.HideTheatreAnimated)
    }

    private fun updateActiveState(page: Int) {
        // An index with no creator leaves the repository's active creator unchanged.
        val creator = storiesTheatreDataProvider.getCreatorAtIndex(page)
        creator?.let { theatreStateRepository.setCreator(it) }
    }

    /**
     * The last page is itemCount - 1; with an empty adapter, page 0 never matches -1, so no close
     * happens.
     */
    private fun actionForLeftDrag(page: Int): Action? = if (page == adapterBinder.itemCount - 1) {
        Action.CloseTheatre
    } else {
        null
    }

    /**
     * A right drag closes the theatre only on the first page.
     */
    private fun actionForRightDrag(page: Int): Action? = if (page == 0) {
        Action.CloseTheatre
    } else {
        null
    }

    /**
     * View events come from the view delegate through viewEventObserver; the others are pushed by
     * the presenter itself.
     */
    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object DraggedLeft : View()
            object DraggedRight : View()
        }

        object EndOfCreatorsReached : Event()

        data class PageSelected(val page: Int) : Event()
    }

    sealed class Action : PresenterAction {

        data class MaybeFetchMore(val page: Int) : Action()

        object CloseTheatre : Action()

        data class UpdateActiveState(val page: Int) : Action()
    }

    /**
     * currentPage mirrors the pager's selection; isSwipeEnabled is changed only by dispatcher
     * requests.
     */
    data class State(
        val currentPage: Int,
        val isSwipeEnabled: Boolean,
    ) : PresenterState, ViewDelegateState

    companion object
}

/*
 * Drives a channel's activity feed list by feeding every input through one state machine whose
 * reducer is processStateUpdates. History is fetched once when the presenter is built, and live
 * events are then streamed only while it is active. Each State is rendered to the view delegate,
 * while Actions that change the adapter's contents reach the adapter binder only while the
 * presenter is active and attached. allEvents keeps every received item, and displayedEvents is
 * that list filtered by enabled category and trimmed to the optional display limit, so a settings
 * refresh can rebuild the display from allEvents.
 */
package tv.twitch.android.shared.activityfeed

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.activityfeed.data.ActivityFeedHistoryFetcher
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedApi
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedPreferences
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemProvider
import tv.twitch.android.shared.activityfeed.pub.routers.ActivityFeedRouter
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedAdapterBinder
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedClickEvent
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedConfiguration
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedViewDelegate
import tv.twitch.android.shared.activityfeed.ui.overflow.ActivityFeedOverflowMenuPresenter
import tv.twitch.android.shared.activityfeed.ui.overflow.ActivityFeedOverflowMenuViewDelegate
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.analytics.availability.AvailableState
import tv.twitch.android.shared.analytics.availability.CommonUnavailabilityReason
import tv.twitch.android.shared.analytics.availability.UnavailableState
import tv.twitch.android.shared.analytics.availability.registerAvailabilityTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async

/**
 * availabilityTracker is only used in init to register tracking and is not kept as a property.
 */
class ActivityFeedPresenter @Inject constructor(
    private val adapterBinder: ActivityFeedAdapterBinder,
    private val activityFeedConfiguration: ActivityFeedConfiguration,
    private val activityFeedItemProvider: ActivityFeedItemProvider,
    private val activityFeedHistoryFetcher: ActivityFeedHistoryFetcher,
    private val activityFeedOverflowMenuPresenter: ActivityFeedOverflowMenuPresenter,
    private val activityFeedPreferences: ActivityFeedPreferences,
    private val channelInfo: ChannelInfo,
    private val activityFeedApi: ActivityFeedApi,
    private val toastUtil: ToastUtil,
    private val router: ActivityFeedRouter,
    availabilityTracker: AvailabilityTracker
) : RxPresenter<ActivityFeedPresenter.State, ActivityFeedViewDelegate>() {

    /**
     * Reducer called by the state machine for each pushed event; it returns the next State paired
     * with an optional Action, and it reads the current filter preferences and display limit each
     * time it runs.
     */
    internal fun processStateUpdates(
        state: State,
        event: UpdateEvent
    ): StateAndAction<State, Action> {
        return when (event) {
            is UpdateEvent.View -> {
                when (event) {
                    is UpdateEvent.View.OnScrolledBack -> when (state) {
                        is State.ActivityFeedHistoryEvents -> {
                            // Scrolling back clears shouldScrollToNewItem so the next render does
                            // not snap the list to the bottom while older items are being read.
                            state.copy(isScrolledBack = true, shouldScrollToNewItem = false).noAction()
                        }
                        is State.ActivityFeedHistoryLoading, is State.ActivityFeedError -> state.noAction()
                    }
                    is UpdateEvent.View.OnScrolledToBottom -> when (state) {
                        is State.ActivityFeedHistoryEvents -> {
                            state.copy(isScrolledBack = false, shouldScrollToNewItem = false).noAction()
                        }
                        is State.ActivityFeedHistoryLoading, is State.ActivityFeedError -> state.noAction()
                    }
                }
            }
            is UpdateEvent.ActivityFeedLoadFailed -> State.ActivityFeedError(
                    CommonUnavailabilityReason.ApiError.reason
            ).noAction()
            is UpdateEvent.ActivityFeedHistoryLoaded -> {
                // Filtering comes before trimming; for example 30 history items with 20 enabled
                // and a limit of 10 display the last 10 of those 20, while allEvents keeps all 30.
                event.history.filter { isFilterCategoryEnabled(it) }
                    .getLimitedList()
                    .let {
                        // The new state replaces any earlier one, resetting the scroll flags, and
                        // the same displayed list is sent as the action so the adapter matches the
                        // state.
                        State.ActivityFeedHistoryEvents(event.history, it, isScrolledBack = false, shouldScrollToNewItem = true) + Action.AddActivityFeedHistory(it)
                    }
            }
            is UpdateEvent.ActivityFeedEventReceived -> {
                event
                    .let {
                        // The category check is made once per event and decides the displayed
                        // list, the scroll flag and whether the adapter receives an action.
                        val isFilterCategoryEnabled = isFilterCategoryEnabled(it.event)
                        // While loading the state stays unchanged, but the event is still forwarded to the adapter
                        val newState = when (state) {
                            is State.ActivityFeedHistoryLoading -> state
                            is State.ActivityFeedHistoryEvents -> state.copy(
                                allEvents = state.allEvents + it.event,
                                displayedEvents = if (isFilterCategoryEnabled) {
                                    // The event is appended and then trimmed, so with a limit of
                                    // 10 and 10 shown items the oldest is dropped to keep 10.
                                    state.displayedEvents.plus(it.event).getLimitedList()
                                } else {
                                    // An event from a disabled category is still kept in
                                    // allEvents, so a later settings update can show it if its
                                    // category is enabled.
                                    state.displayedEvents
                                },
                                shouldScrollToNewItem = isFilterCategoryEnabled
                            )
                            is State.ActivityFeedError -> State.ActivityFeedHistoryEvents(
                                allEvents = listOf(it.event),
                                displayedEvents = listOfNotNull(it.event.takeIf { isFilterCategoryEnabled }),
                                isScrolledBack = false,
                                shouldScrollToNewItem = isFilterCategoryEnabled
                            )
                        }
                        // takeIf yields null for a disabled category, so only an enabled event
                        // produces an AddNewActivityFeedEvent.
                        newState + (Action.AddNewActivityFeedEvent(it.event).takeIf { isFilterCategoryEnabled })
                    }
            }
            is UpdateEvent.ActivityFeedSettingsUpdated ->
                when (state) {
                    is State.ActivityFeedHistoryEvents -> {
                        // The displayed list is rebuilt from allEvents with the current
                        // preferences and limit, and the adapter is given the whole list again.
                        state.allEvents.filter { isFilterCategoryEnabled(it) }
                            .getLimitedList()
                            .let {
                                // The list only snaps to the bottom when at least one item remains
                                // visible after filtering.
                                state.copy(displayedEvents = it, shouldScrollToNewItem = it.isNotEmpty())
                                    .plus(Action.RebindActivityFeedItems(it))
                            }
                    }
                    is State.ActivityFeedHistoryLoading, is State.ActivityFeedError -> state.noAction()
                }
            is UpdateEvent.ShowLatestRequested -> {
                // Requesting the latest items only sets the snap flag, and it has an effect only
                // once events are shown.
                when (state) {
                    is State.ActivityFeedHistoryEvents -> state.copy(shouldScrollToNewItem = true).noAction()
                    is State.ActivityFeedHistoryLoading, is State.ActivityFeedError -> state.noAction()
                }
            }
        }
    }

    /**
     * Looks up the item's filterCategoryId in the preferences at call time.
     */
    private fun isFilterCategoryEnabled(model: ActivityFeedItemModel) =
        activityFeedPreferences.isFilterCategoryEnabled(model.filterCategoryId)

    // Keeps only the newest items when a display limit is configured
    private fun List<ActivityFeedItemModel>.getLimitedList(): List<ActivityFeedItemModel> {
        // With no configured limit the list is returned unchanged.
        activityFeedConfiguration.displayedItemsLimit?.let {
            return if (this.size > it) {
                // Keeps the last items, which are the newest because new events are appended; for
                // example size 15 with a limit of 10 gives indices 5 until 15.
                this.subList(fromIndex = this.size - it, toIndex = this.size)
            } else {
                this
            }
        }
        return this
    }

    /**
     * View events come from the view delegate and are pushed in attach, while the other events are
     * pushed by this presenter itself.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ActivityFeedEventReceived(val event: ActivityFeedItemModel) : UpdateEvent()
        data class ActivityFeedHistoryLoaded(val history: List<ActivityFeedItemModel>) : UpdateEvent()
        object ActivityFeedLoadFailed : UpdateEvent()
        object ActivityFeedSettingsUpdated : UpdateEvent()
        object ShowLatestRequested : UpdateEvent()

        sealed class View : UpdateEvent(),
            ViewDelegateEvent {
            object OnScrolledBack : View()
            object OnScrolledToBottom : View()
        }
    }

    /**
     * Each state reports to availability tracking under the activity feed component; the error
     * state is unavailable, the events state is available, and the loading state is neither.
     */
    sealed class State : PresenterState,
        ViewDelegateState,
        AvailabilityTrackable {
        override val component = AvailabilityComponent.ActivityFeed

        object ActivityFeedHistoryLoading : State()
        data class ActivityFeedError(override val reason: String?) : State(), UnavailableState

        /**
         * allEvents holds every history and live item, and displayedEvents is the filtered,
         * limited subset that the adapter is given.
         */
        data class ActivityFeedHistoryEvents(
            val allEvents: List<ActivityFeedItemModel>,
            val displayedEvents: List<ActivityFeedItemModel>,
            val isScrolledBack: Boolean,
            val shouldScrollToNewItem: Boolean
        ) : State(), AvailableState
    }

    /**
     * Actions carry the adapter-side changes that go with a state change and are executed by
     * actionHandler.
     */
    sealed class Action : PresenterAction {
        data class AddActivityFeedHistory(
            val history: List<ActivityFeedItemModel>
        ) : Action()

        data class AddNewActivityFeedEvent(val event: ActivityFeedItemModel) : Action()

        data class RebindActivityFeedItems(val currentEvents: List<ActivityFeedItemModel>) : Action()
    }

    /**
     * The state machine starts in the loading state, so the view shows its loading state until the
     * history fetch succeeds or fails.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, Action>(
        initialState = State.ActivityFeedHistoryLoading,
        processor = ::processStateUpdates
    )

    init {
        // Registering the state machine comes first because the subscriptions below observe its
        // states and actions.
        registerStateMachine(stateMachine)

        registerSubPresentersForLifecycleEvents(activityFeedOverflowMenuPresenter)

        registerAvailabilityTracker(availabilityTracker)

        // Renders again whenever either the view delegate or the state changes.
        viewAndStateObserver().directSubscribe { (viewDelegate, state) ->
            onViewAndStateChanged(viewDelegate, state)
        }
        // Actions are observed only through onActiveAndAttachedObservable, so adapter updates are
        // handled while the presenter is active and a view is attached.
        onActiveAndAttachedObservable()
            .switchMapFlowable(stateMachine.observeActions())
            .directSubscribe { actionHandler(it) }

        // Item clicks from the adapter are handled for the presenter's lifetime, independent of
        // view attachment.
        adapterBinder.eventObserver().directSubscribe { onActivityFeedItemClicked(it) }

        // Fetching starts at construction, before any view is attached.
        fetchInitialData()
    }

    /**
     * Hands both view delegates to the overflow menu presenter, which later shows the menu from
     * onActivityFeedItemClicked.
     */
    fun attachOverflowMenu(
        bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
        activityFeedOverflowMenuViewDelegate: ActivityFeedOverflowMenuViewDelegate
    ) {
        activityFeedOverflowMenuPresenter.attachViewDelegates(
            bottomSheetViewDelegate,
            activityFeedOverflowMenuViewDelegate
        )
    }

    /**
     * The adapter is set on the view before super.attach, so the rebind pushed afterwards fills
     * the list that the view already holds.
     */
    override fun attach(viewDelegate: ActivityFeedViewDelegate) {
        viewDelegate
            .setAdapter(
                adapter = adapterBinder.adapter,
                showSeeMoreBelowButton = activityFeedConfiguration.showSeeMoreBelowButton
            )

        viewDelegate
            .eventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                // View scroll events are turned into state updates, and this subscription is
                // disposed when the view detaches.
                stateMachine.pushEvent(it)
            }

        super.attach(viewDelegate)
        // Actions reach the adapter only while active and attached: the history may have loaded
        // (and the list been rebound on active) before the view came, so it is rebound here too.
        stateMachine.pushEvent(UpdateEvent.ActivityFeedSettingsUpdated)
    }

    /**
     * Rebinding on active applies any preference changes made while inactive to the displayed
     * list.
     */
    override fun onActive() {
        super.onActive()

        stateMachine.pushEvent(UpdateEvent.ActivityFeedSettingsUpdated)
    }

    /**
     * Returns whether the overflow menu consumed the back press.
     */
    fun onBackPressed(): Boolean {
        return activityFeedOverflowMenuPresenter.onBackPressed()
    }

    /**
     * Only sets the snap flag, and the view scrolls on the next render.
     */
    fun snapToBottom() {
        stateMachine.pushEvent(UpdateEvent.ShowLatestRequested)
    }

    private fun onViewAndStateChanged(viewDelegate: ActivityFeedViewDelegate, state: State) {
        // An events state with nothing displayed renders as empty, even when allEvents holds
        // filtered-out items.
        val listViewStateFromState = when (state) {
            is State.ActivityFeedHistoryLoading -> ListViewState.Loading
            is State.ActivityFeedHistoryEvents ->
                if (state.displayedEvents.isEmpty()) {
                    ListViewState.Empty
                } else {
                    ListViewState.Loaded
                }
            is State.ActivityFeedError -> {
                ListViewState.Error
            }
        }

        val isScrolledBackFromState = when (state) {
            is State.ActivityFeedHistoryLoading -> false
            is State.ActivityFeedHistoryEvents -> state.isScrolledBack
            is State.ActivityFeedError -> false
        }

        val shouldScrollToNewItemFromState = when (state) {
            is State.ActivityFeedHistoryLoading -> false
            is State.ActivityFeedHistoryEvents -> state.shouldScrollToNewItem
            is State.ActivityFeedError -> false
        }

        // itemCount is the displayed count, and it is 0 for the loading and error states.
        viewDelegate.render(
            ActivityFeedViewDelegate.State(
                listViewState = listViewStateFromState,
                itemCount = (state as? State.ActivityFeedHistoryEvents)?.displayedEvents?.size ?: 0,
                isScrolledBack = isScrolledBackFromState,
                snapToBottom = shouldScrollToNewItemFromState
            )
        )
    }

    /**
     * A username click opens the profile, and an overflow click fetches menu info before showing
     * the menu.
     */
    private fun onActivityFeedItemClicked(event: ActivityFeedClickEvent) {
        when (event) {
            is ActivityFeedClickEvent.UserNameClickedEvent -> {
                router.showProfile(event.userInfo.userId, event.userInfo.userName)
            }
            is ActivityFeedClickEvent.OverflowMenuClickedEvent -> {
                // The user id is sent as a string, and a failed request shows a network error
                // toast instead of the menu.
                activityFeedApi
                    .getOverflowMenuInfo(event.userInfo.userId.toString())
                    .asyncSubscribe(
                        {
                            activityFeedOverflowMenuPresenter.show(it)
                        },
                        {
                            toastUtil.showToast(R.string.network_error)
                        }
                    )
            }
        }
    }

    /**
     * The history request runs first, and live events are streamed only after it completes,
     * whether it succeeded or failed.
     */
    private fun fetchInitialData() {
        activityFeedHistoryFetcher
            .fetchInitialData(channelInfo.id)
            .async()
            .doOnSuccess {
                // A successful load replaces the state, including the loading placeholder.
                stateMachine.pushEvent(UpdateEvent.ActivityFeedHistoryLoaded(it))
            }
            .doOnError {
                // A failed load moves to the error state and shows a toast, and a later live event
                // can still move the feed out of the error state.
                stateMachine.pushEvent(UpdateEvent.ActivityFeedLoadFailed)
                toastUtil.showToast(R.string.network_error)
            }
            .onErrorReturn { emptyList() }
            .flatMapPublisher {
                // onErrorReturn above lets the chain reach this point after a failure too, so live
                // events are still followed.
                onActiveObserver()
            }
            .switchMap {
                // switchMap drops the provider stream when the presenter turns inactive and
                // subscribes again when it becomes active.
                if (it) {
                    activityFeedItemProvider.eventObserver()
                } else {
                    // While inactive nothing is subscribed, so live events sent during that time
                    // are not received by this presenter.
                    Flowable.empty()
                }
            }
            .directSubscribe {
                stateMachine.pushEvent(UpdateEvent.ActivityFeedEventReceived(it))
            }
    }

    /**
     * AddActivityFeedHistory and RebindActivityFeedItems both replace the adapter's whole content,
     * while AddNewActivityFeedEvent adds a single item.
     */
    private fun actionHandler(action: Action) = when (action) {
        is Action.AddActivityFeedHistory -> {
            adapterBinder.setActivityFeedEvents(action.history)
        }
        is Action.AddNewActivityFeedEvent -> {
            adapterBinder.addActivityFeedEvent(action.event)
        }
        is Action.RebindActivityFeedItems -> {
            adapterBinder.setActivityFeedEvents(action.currentEvents)
        }
    }
}

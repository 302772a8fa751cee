/*
 * Drives the discovery feed home screen: a pager of feed tabs, an optional "following" filter tag
 * for the live tab, an optional stories shelf, and the response to the video player opening and
 * closing. View events, lifecycle callbacks, player visibility transitions, stories data and shelf
 * gestures are all turned into Events and pushed into one StateMachine. Its processor returns a
 * new State and, where needed, Actions. Actions run as side effects only while a view delegate is
 * attached: they set or clear the pager adapter, switch theming, and forward tab and sub-feed
 * changes to the navigation and session updaters. An experiment decides whether
 * OnActive/OnInactive come from onActive/onInactive or from onResume/onPause.
 */
package tv.twitch.android.feature.discovery.feed.tab

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.core.fragments.TwitchFragment.VisibilityTransition
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.feature.discovery.feed.tab.DiscoveryFeedHomePresenter.State
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.discovery.feed.FeedThemeHelper
import tv.twitch.android.feature.discovery.feed.config.FeedTabsConfig
import tv.twitch.android.feature.discovery.feed.stories.DiscoveryFeedStoriesModel
import tv.twitch.android.feature.discovery.feed.stories.DiscoveryFeedStoriesShelfPresenter
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfGestureEvent
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfState
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment
import tv.twitch.android.shared.analytics.AppLaunchLatencyTracker
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject
import tv.twitch.android.shared.stories.cards.StoriesCardModel
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedNavigationInfo
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoUpdater

/**
 * hasStoriesShelf decides whether a shelf sub-presenter is created at all, and feedLocation only
 * chooses the initially selected tab.
 */
@Suppress("LongParameterList")
class DiscoveryFeedHomePresenter @Inject constructor(
    feedTabsConfig: FeedTabsConfig,
    private val fragmentActivity: FragmentActivity,
    private val discoveryFeedHomePagerAdapter: DiscoveryFeedHomePagerAdapter,
    private val navigationInfoUpdater: DataUpdater<DiscoveryFeedNavigationInfo>,
    private val discoveryFeedExperiment: DiscoveryFeedExperiment,
    private val feedSessionInfoUpdater: FeedSessionInfoUpdater,
    feedLocation: FeedLocation,
    discoveryFeedStoriesShelfPresenterProvider: Provider<DiscoveryFeedStoriesShelfPresenter>,
    private val storiesShelfStateUpdater: DataUpdater<DiscoveryFeedStoriesShelfState>,
    private val storiesShelfGestureEventDispatcher: SharedEventDispatcher<DiscoveryFeedStoriesShelfGestureEvent>,
    private val experimentHelper: ExperimentHelper,
    @Named hasStoriesShelf: Boolean,
    playerVisibilitySubject: PlayerVisibilitySubject,
    private val feedThemeHelper: FeedThemeHelper,
    private val storiesDataProvider: DataProvider<DiscoveryFeedStoriesModel>,
    private val appLaunchLatencyTracker: AppLaunchLatencyTracker,
    @Named private val discoveryFeedInitialLoadDataProvider: DataProvider<Unit>,
    private val storiesShelfTracker: DiscoveryFeedHomeStoriesShelfTracker,
) : RxPresenter<State, DiscoveryFeedHomeViewDelegate>() {

    /**
     * Read once and then fixed, so for the presenter's lifetime exactly one pair of lifecycle
     * callbacks, onActive/onInactive or onResume/onPause, pushes OnActive/OnInactive.
     */
    private val shouldUseFragmentLifecycle: Boolean by lazy {
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.FEED_USE_FRAGMENT_LIFECYCLE)
    }

    /**
     * An entry in the sub-feed filter row; OnTagClicked flips isSelected on the entry whose
     * feedLocation matches.
     */
    data class DiscoveryFeedTag(
        val text: StringResource,
        val feedLocation: FeedLocation,
        val isSelected: Boolean
    )

    /**
     * Inputs to the state machine, coming from the view delegate, the lifecycle callbacks, the
     * player visibility subject, the shelf gesture dispatcher and the stories data provider.
     */
    sealed class Event : ViewDelegateEvent, StateUpdateEvent {
        data class OnPageSelected(val position: Int) : Event()
        object OnActive : Event()
        object OnInactive : Event()

        data class OnPlayerVisibilityTransition(
            val visibilityTransition: TwitchFragment.VisibilityTransition
        ) : Event()

        data class OnTagClicked(val feedLocation: FeedLocation) : Event()

        object OnAvatarPileClicked : Event()

        data class OnStoriesAvatarsFetched(val urls: List<String?>) : Event()

        data class StoriesShelfGestureEvent(
            val gestureEvent: DiscoveryFeedStoriesShelfGestureEvent
        ) : Event()
    }

    /**
     * Side effects returned by the processor; the subscription in init handles them only while a
     * view delegate is present.
     */
    sealed class Action : PresenterAction {
        data class OnPageSelected(val position: Int) : Action()
        object OnInactive : Action()

        data class OnPlayerVisibilityTransition(
            val visibilityTransition: TwitchFragment.VisibilityTransition,
            val currPosition: Int
        ) : Action()

        data class EnterOrExitSubFeed(
            val enterFeedLocation: FeedLocation,
            val position: Int
        ) : Action()

        data class OnActive(val selectedFeedTabPosition: Int) : Action()
    }

    /**
     * storiesUsers holds at most four avatar URLs, with null for cards that are not viewer cards;
     * isPlayerVisible decides whether OnActive/OnInactive may touch the pager adapter.
     */
    data class State(
        val selectedFeedPosition: Int,
        val subFeedTags: List<DiscoveryFeedTag>,
        val isSubFeedTagsVisible: Boolean,
        val hasStoriesShelf: Boolean,
        val isStoriesShelfOpen: Boolean,
        val storiesUsers: List<String?>,
        val isPlayerVisible: Boolean
    ) : PresenterState, ViewDelegateState

    /**
     * The order of this list defines tab positions; every position in State and Actions is an
     * index into it, so a position outside its range would throw.
     */
    private val activeList: List<FeedLocation> = feedTabsConfig.getActiveFeedLocations()

    /**
     * Null when there is no shelf; every later use goes through a safe call, so the shelf is
     * simply skipped.
     */
    private val discoveryFeedStoriesShelfPresenter = if (hasStoriesShelf)
        discoveryFeedStoriesShelfPresenterProvider.get()
    else null

    /**
     * The initial tab is the index of feedLocation, or 0 when it is not active: with active tabs
     * [A, B, C], B gives 1 and an absent D gives -1, which falls back to 0. Tag visibility at
     * start follows only the experiment flag, while later page changes also require the live tab.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(
            selectedFeedPosition = activeList.indexOf(feedLocation).takeIf { it >= 0 } ?: 0,
            subFeedTags = listOf(
                DiscoveryFeedTag(
                    text = StringResource.fromStringId(R.string.following),
                    feedLocation = FeedLocation.LIVE_FOLLOWS,
                    isSelected = false
                )
            ),
            isSubFeedTagsVisible = discoveryFeedExperiment.isLiveFeedFilterByFollowingEnabled,
            hasStoriesShelf = hasStoriesShelf,
            isStoriesShelfOpen = false,
            storiesUsers = emptyList(),
            isPlayerVisible = false
        ),
        processor = { state, event ->
        when (event) {
            is Event.OnPageSelected -> {
                // Tags show only on DISCOVER_LIVE with the experiment on, and any other tab hides
                // them; tag selection is left as it was.
                val feedLocation = activeList[event.position]
                val isLiveFeed = feedLocation == FeedLocation.DISCOVER_LIVE
                StateAndAction(
                    newState = state.copy(
                        selectedFeedPosition = event.position,
                        isSubFeedTagsVisible = isLiveFeed && discoveryFeedExperiment.isLiveFeedFilterByFollowingEnabled
                    ),
                    action = Action.OnPageSelected(event.position)
                )
            }

            is Event.OnPlayerVisibilityTransition -> {
                processVisibilityTransitionEvent(event, state)
            }

            is Event.OnActive -> { processOnActiveEvent(state) }
            is Event.OnInactive -> { processOnInactiveEvent(state) }

            is Event.OnTagClicked -> {
                // Only the clicked tag is toggled; all the others are copied unchanged.
                val subFeedTags = state.subFeedTags.map {
                    if (it.feedLocation == event.feedLocation) return@map it.copy(isSelected = !it.isSelected)
                    else return@map it
                }
                // With a tag selected the tab enters that sub-feed, otherwise it returns to its
                // own location: clicking an unselected Following gives
                // EnterOrExitSubFeed(LIVE_FOLLOWS, pos), and clicking again gives
                // EnterOrExitSubFeed(activeList[pos], pos).
                val feedLocation = if (subFeedTags.any { it.isSelected }) {
                    event.feedLocation
                } else {
                    activeList[state.selectedFeedPosition]
                }
                StateAndAction(
                    newState = state.copy(subFeedTags = subFeedTags),
                    action = Action.EnterOrExitSubFeed(feedLocation, state.selectedFeedPosition)
                )
            }

            is Event.OnAvatarPileClicked -> { onAvatarPileClicked(state) }

            is Event.StoriesShelfGestureEvent -> noAction(
                state = processStoriesShelfGestureEvent(state, event.gestureEvent)
            )

            is Event.OnStoriesAvatarsFetched ->
                noAction(state.copy(storiesUsers = event.urls))
        }
    })

        /**
         * While the player is visible the adapter has already been cleared on PLAYER_OPENED, so
         * going inactive emits no action.
         */
        private fun processOnInactiveEvent(state: State): StateAndAction<State, Action> =
            if (state.isPlayerVisible) {
                state plus null
            } else {
                state plus Action.OnInactive
            }

        /**
         * The view action is chosen from the old and new player visibility. Going from hidden to
         * PLAYER_OPENED gives OnInactive, which clears the adapter. Going from visible to any
         * other transition, such as PLAYER_CLOSED or PLAYER_TO_OVERLAY, gives OnActive only while
         * the presenter is active, restoring the adapter at the selected tab. A repeated
         * PLAYER_OPENED gives no view action.
         */
        private fun processVisibilityTransitionEvent(
            event: Event.OnPlayerVisibilityTransition,
            state: State
        ): StateAndAction<State, Action> {
            // This transition action is emitted for every transition, whatever the previous state,
            // so theming and the pager adapter always hear about it.
            val action = Action.OnPlayerVisibilityTransition(
                visibilityTransition = event.visibilityTransition,
                currPosition = state.selectedFeedPosition
            )

            val isPlayerVisible =
                event.visibilityTransition == TwitchFragment.VisibilityTransition.PLAYER_OPENED
            val prevIsPlayerVisible = state.isPlayerVisible

            val viewAction =
                if (isPlayerVisible && !prevIsPlayerVisible) {
                    Action.OnInactive
                } else if (isActive && !isPlayerVisible && prevIsPlayerVisible) {
                    Action.OnActive(selectedFeedTabPosition = state.selectedFeedPosition)
                } else {
                    null
                }
            // The returned result carries both the transition action and the view action when one
            // was chosen.
            return state.copy(
                isPlayerVisible = isPlayerVisible
            ) plus action plus viewAction
        }



        /**
         * Mirrors processOnInactiveEvent: while the player covers the feed the adapter stays
         * cleared, and the player-close transition restores it later.
         */
        private fun processOnActiveEvent(state: State): StateAndAction<State, Action> =
            if (state.isPlayerVisible) {
                state plus null
            } else {
                state plus Action.OnActive(state.selectedFeedPosition)
            }

    init {
        registerStateMachine(stateMachine)

        // Lets the shelf sub-presenter receive this presenter's lifecycle events.
        discoveryFeedStoriesShelfPresenter?.let {
            registerSubPresenterForLifecycleEvents(it)
        }

        renderViewOnStateChange()

        observeStoriesShelfGestureEvents()
        // Subscribes once, at construction, to the first initial-load signal and the first stories
        // model.
        observeMaybeAutoOpenStoriesShelf()

        directSubscribe(viewEventObserver()) { event: Event ->
            stateMachine.pushEvent(event)
        }

        directSubscribe(playerVisibilitySubject.observePlayerVisibility()) { transition ->
            onPlayerVisibilityTransition(transition)
        }

        // switchMap drops the action subscription each time the view changes; with no view
        // delegate it switches to Flowable.never, so no action touches a missing view.
        directSubscribe(
            viewObserver()
                .switchMap { viewDelegateOptional ->
                    viewDelegateOptional.get()?.let { viewDelegate ->
                        stateMachine.observeActions().ofType(Action::class.java).map { Pair(viewDelegate, it) }
                    } ?: Flowable.never()
                }
        ) { (viewDelegate, action) ->
                when (action) {
                    is Action.OnPageSelected -> {
                        // Changing tabs closes the shelf through the dispatcher; the event comes
                        // back through observeStoriesShelfGestureEvents, and the state only
                        // changes if the shelf is open.
                        storiesShelfGestureEventDispatcher.pushUpdate(
                            DiscoveryFeedStoriesShelfGestureEvent.ChangeTabToCloseShelf
                        )
                        storiesShelfTracker.setCurrentFeedLocation(activeList[action.position])
                        navigationInfoUpdater.pushUpdate(
                            DiscoveryFeedNavigationInfo.SwipeToTabPosition(
                                position = action.position
                            )
                        )
                    }
                    is Action.OnPlayerVisibilityTransition -> {
                        // Opening the player removes the feed theming; moving to the overlay or
                        // closing restores it, and any other transition is only passed on to the
                        // adapter.
                        when (action.visibilityTransition) {
                            VisibilityTransition.PLAYER_OPENED -> {
                                feedThemeHelper.teardownTheming(fragmentActivity)
                            }
                            VisibilityTransition.PLAYER_TO_OVERLAY,
                            VisibilityTransition.OVERLAY_CLOSED,
                            VisibilityTransition.PLAYER_CLOSED -> {
                                feedThemeHelper.setupTheming(fragmentActivity)
                            }
                            else -> {}
                        }
                        // currPosition is the tab selected when the event was processed, not when
                        // this action runs.
                        discoveryFeedHomePagerAdapter.onPlayerVisibilityTransition(
                            action.currPosition,
                            action.visibilityTransition
                                    )
                    }

                    is Action.EnterOrExitSubFeed ->
                        feedSessionInfoUpdater.switchFeedLocationForTab(action.enterFeedLocation, action.position)
                    is Action.OnActive ->
                        viewDelegate.setAdapter(
                            adapter = discoveryFeedHomePagerAdapter,
                            selectedItem = action.selectedFeedTabPosition
                        )
                    is Action.OnInactive -> {
                        // Losing the pager also stops the app launch latency timer, so a launch
                        // that leaves the feed is not measured.
                        viewDelegate.clearAdapter()
                        appLaunchLatencyTracker.cancelAppLaunchTimer()
                    }
                }
            }
    }

    /**
     * Each attach hands the shelf sub-presenter its container in the new view, shows it, and
     * starts a new avatar subscription.
     */
    override fun attach(viewDelegate: DiscoveryFeedHomeViewDelegate) {
        super.attach(viewDelegate)

        discoveryFeedStoriesShelfPresenter?.let {
            it.setViewDelegateContainer(viewDelegate.storiesShelfContainer)
            it.show()
        }

        fetchStoriesAvatars()
    }

    override fun onViewDetached() {
        // The shelf is hidden before the base detach runs.
        discoveryFeedStoriesShelfPresenter?.hide()
        super.onViewDetached()
    }

    override fun onActive() {
        super.onActive()
        // Only used outside the experiment group; inside it, onResume/onPause push these events
        // instead.
        if (!shouldUseFragmentLifecycle) {
            stateMachine.pushEvent(Event.OnActive)
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (!shouldUseFragmentLifecycle) {
            stateMachine.pushEvent(Event.OnInactive)
        }
    }

    /**
     * Only has an effect inside the experiment group, mirroring onActive.
     */
    fun onResume() {
        if (shouldUseFragmentLifecycle) {
            stateMachine.pushEvent(Event.OnActive)
        }
    }

    fun onPause() {
        if (shouldUseFragmentLifecycle) {
            stateMachine.pushEvent(Event.OnInactive)
        }
    }

    private fun onPlayerVisibilityTransition(transition: VisibilityTransition) {
        stateMachine.pushEvent(Event.OnPlayerVisibilityTransition(transition))
    }

    /**
     * The user's own active story is skipped, so the pile shows other users only. For example
     * [MyActiveStory, V1, V2, Other, V3, V4] drops the first card, takes [V1, V2, Other, V3], and
     * maps it to [url1, url2, null, url3].
     */
    private fun fetchStoriesAvatars() {
        directSubscribe(storiesDataProvider.dataObserver()) { model ->
            val avatars = if (model.storiesList.firstOrNull() is StoriesCardModel.MyActiveStory) {
                model.storiesList.drop(1).take(4)
            } else {
                model.storiesList.take(4)
            }.map { storiesCardModel ->
                when (storiesCardModel) {
                    is StoriesCardModel.ViewerCard -> storiesCardModel.previewStory.creator.profileImageUrl
                    else -> null
                }
            }

            stateMachine.pushEvent(Event.OnStoriesAvatarsFetched(avatars))
        }
    }

    /**
     * Runs inside the processor but only dispatches a gesture; the shelf opens when that gesture
     * comes back as StoriesShelfGestureEvent, so the state is returned unchanged here.
     */
    private fun onAvatarPileClicked(state: State): StateAndAction<State, Action> {
        storiesShelfGestureEventDispatcher.pushUpdate(
            DiscoveryFeedStoriesShelfGestureEvent.TapAvatarPileToOpenShelf
        )
        return noAction(state)
    }

    /**
     * Opens the shelf at most once: zip emits only if the initial load signals and the first
     * stories model passes the filter. An empty list, or a first card that is neither the user's
     * own active story nor an unseen viewer card, completes without opening.
     */
    private fun observeMaybeAutoOpenStoriesShelf() {
        val discoveryFeedInitialLoad =
            discoveryFeedInitialLoadDataProvider.dataObserver().firstElement()

        val events = storiesDataProvider
            .dataObserver()
            .firstElement()
            .map { storiesModel -> storiesModel.storiesList }
            .filter { storiesList ->
                storiesList.isNotEmpty() &&
                    (
                        storiesList[0] is StoriesCardModel.MyActiveStory ||
                            storiesList[0] is StoriesCardModel.ViewerCard.Unseen
                        )
            }

        directSubscribe(
            Maybe
                .zip(discoveryFeedInitialLoad, events) { _, storyList -> storyList }
        ) {
            storiesShelfGestureEventDispatcher.pushUpdate(
                DiscoveryFeedStoriesShelfGestureEvent.AutoOpenShelf
            )
        }
    }

    /**
     * Every gesture, including those this presenter dispatches itself, is turned back into an
     * Event so that shelf state changes go through the state machine.
     */
    private fun observeStoriesShelfGestureEvents() {
        directSubscribe(storiesShelfGestureEventDispatcher.dataObserver()) { event ->
            stateMachine.pushEvent(Event.StoriesShelfGestureEvent(event))
        }
    }

    private fun processStoriesShelfGestureEvent(
        state: State,
        event: DiscoveryFeedStoriesShelfGestureEvent
    ): State {
        // Open gestures always track and push OpenShelf, even if the shelf is already open; close
        // gestures do so only when it is open.
        return when (event) {
            is DiscoveryFeedStoriesShelfGestureEvent.TapAvatarPileToOpenShelf -> {
                onTapAvatarPileToOpenStoriesShelf(state)
            }
            is DiscoveryFeedStoriesShelfGestureEvent.SwipeDownToOpenShelf -> {
                onSwipeDownToOpenStoriesShelf(state)
            }
            is DiscoveryFeedStoriesShelfGestureEvent.TapCtaToCloseShelf -> {
                onTapCtaToCloseStoriesShelf(state)
            }
            is DiscoveryFeedStoriesShelfGestureEvent.TapFeedToCloseShelf -> {
                onTapFeedToCloseStoriesShelf(state)
            }
            is DiscoveryFeedStoriesShelfGestureEvent.ChangeTabToCloseShelf -> {
                onChangeTabToCloseStoriesShelf(state)
            }
            is DiscoveryFeedStoriesShelfGestureEvent.AutoOpenShelf -> {
                onAutoOpenShelf(state)
            }
        }
    }

    /**
     * The tracker call and the OpenShelf update run inside the processor, alongside the state
     * change.
     */
    private fun onAutoOpenShelf(state: State): State {
        storiesShelfTracker.trackAutoOpenStoriesShelf()
        storiesShelfStateUpdater.pushUpdate(DiscoveryFeedStoriesShelfState.OpenShelf)
        return state.copy(isStoriesShelfOpen = true)
    }

    private fun onTapAvatarPileToOpenStoriesShelf(state: State): State {
        storiesShelfTracker.trackTapAvatarPileToOpenStoriesShelf()
        storiesShelfStateUpdater.pushUpdate(DiscoveryFeedStoriesShelfState.OpenShelf)
        return state.copy(isStoriesShelfOpen = true)
    }

    private fun onSwipeDownToOpenStoriesShelf(state: State): State {
        storiesShelfTracker.trackSwipeDownToOpenStoriesShelf()
        storiesShelfStateUpdater.pushUpdate(DiscoveryFeedStoriesShelfState.OpenShelf)
        return state.copy(isStoriesShelfOpen = true)
    }

    /**
     * Guarded so that a tap on the feed with the shelf already closed neither tracks nor pushes a
     * duplicate CloseShelf.
     */
    private fun onTapFeedToCloseStoriesShelf(state: State): State {
        return if (state.isStoriesShelfOpen) {
            storiesShelfTracker.trackTapFeedToCloseStoriesShelf()
            storiesShelfStateUpdater.pushUpdate(DiscoveryFeedStoriesShelfState.CloseShelf)
            state.copy(isStoriesShelfOpen = false)
        } else {
            state
        }
    }

    /**
     * The same guard as the tap close; this is reached on every tab change, so without it each
     * swipe would be tracked as a close.
     */
    private fun onChangeTabToCloseStoriesShelf(state: State): State {
        return if (state.isStoriesShelfOpen) {
            storiesShelfTracker.trackChangeTabToCloseStoriesShelf()
            storiesShelfStateUpdater.pushUpdate(DiscoveryFeedStoriesShelfState.CloseShelf)
            state.copy(isStoriesShelfOpen = false)
        } else {
            state
        }
    }

    /**
     * The same guard; only a close of an open shelf is tracked.
     */
    private fun onTapCtaToCloseStoriesShelf(state: State): State {
        return if (state.isStoriesShelfOpen) {
            storiesShelfTracker.trackTapCtaToCloseStoriesShelf()
            storiesShelfStateUpdater.pushUpdate(DiscoveryFeedStoriesShelfState.CloseShelf)
            state.copy(isStoriesShelfOpen = false)
        } else {
            state
        }
    }
}

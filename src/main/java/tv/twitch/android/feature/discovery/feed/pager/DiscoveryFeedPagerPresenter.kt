/*
 * Drives a vertically paged feed of live streams and clips through a state machine that holds one
 * of three states: Loading, Error or Loaded. View events, lifecycle callbacks and several data
 * streams become events pushed into `stateMachine`. The processor functions turn each event into a
 * new state plus a list of actions, and `actionHandler` runs those actions as side effects on the
 * adapter binder, the player pool, the trackers, the session store and navigation. A typical cycle
 * runs as follows: `onActive` pushes `SetActive`, whose `LoadFeed` action runs `loadFeed`, which
 * pushes `SetLoading`, then `SetFeedItems` or `SetError`. After that, `PageSelected` events drive
 * pagination, player activation and tracking until `onInactive` pushes `SetInactive`.
 */
package tv.twitch.android.feature.discovery.feed.pager

import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.discovery.feed.DiscoveryFeedFetcher
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker
import tv.twitch.android.feature.discovery.feed.analytics.ItemClickProperties
import tv.twitch.android.feature.discovery.feed.item.DiscoveryFeedEndOfContentRecyclerItem
import tv.twitch.android.feature.discovery.feed.item.FeedItemPresenterCoordinator
import tv.twitch.android.feature.discovery.feed.overflow.DiscoveryFeedOverflowMenuPresenter
import tv.twitch.android.feature.discovery.feed.overflow.DiscoveryFeedOverflowMenuPresenter.OverflowMenuEvent
import tv.twitch.android.feature.discovery.feed.overflow.DiscoveryFeedOverflowMenuVisibilityEvent
import tv.twitch.android.feature.discovery.feed.player.MdfPlayerPool
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarPresenter
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarUpdateEvent
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarUpdater
import tv.twitch.android.feature.discovery.feed.signals.DiscoveryFeedExplicitSignalsEvent
import tv.twitch.android.models.Feed
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfGestureEvent
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.InFeedAdsExperiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.INavigationController
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.AppLaunchLatencyTracker
import tv.twitch.android.shared.api.pub.clips.IClipsApi
import tv.twitch.android.shared.clips.list.ClipsFeedBottomSheetHelper
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingUserPreferences
import tv.twitch.android.shared.in_feed_ads.InFeedAdsManagerPresenter
import tv.twitch.android.shared.player.visibility.PlayerVisibilitySubject
import tv.twitch.android.shared.sprig.SprigEvent
import tv.twitch.android.shared.sprig.SprigHelper
import tv.twitch.android.shared.viewer.network.discoveryfeed.DiscoveryFeedInteractionsApiBatcher
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedInteractionsApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedNavigationInfo
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedItemFamilyType
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoProvider
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoUpdater
import tv.twitch.android.shared.viewer.pub.UserFeedbackType

/**
 * The presenter keeps its own state in `stateMachine` and also coordinates the lifecycles of the
 * sub-presenters registered in `init`. It implements `BackPressListener` only to hand back presses
 * to the clips bottom sheet.
 */
class DiscoveryFeedPagerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val discoveryFeedFetcher: DiscoveryFeedFetcher,
    private val adapterBinder: DiscoveryFeedPagerAdapterBinder,
    private val feedItemPresenterCoordinator: FeedItemPresenterCoordinator,
    private val extraViewContainer: ExtraViewContainer,
    private val clipsFeedBottomSheetHelper: ClipsFeedBottomSheetHelper,
    playerVisibilitySubject: PlayerVisibilitySubject,
    private val theatreRouter: TheatreRouter,
    private val fragmentRouter: IFragmentRouter,
    private val experience: Experience,
    private val discoveryFeedTracker: DiscoveryFeedTracker,
    private val feedSessionInfoUpdater: FeedSessionInfoUpdater,
    private val feedSessionInfoProvider: FeedSessionInfoProvider,
    private val navigationController: INavigationController,
    private val navigator: Navigator,
    private val overflowMenuPresenter: DiscoveryFeedOverflowMenuPresenter,
    overflowMenuVisibilityEventProvider: DataProvider<DiscoveryFeedOverflowMenuVisibilityEvent>,
    private val explicitSignalsEventProvider: DataProvider<DiscoveryFeedExplicitSignalsEvent>,
    private val mdfPlayerPool: MdfPlayerPool,
    private val discoveryFeedProgressBarPresenter: DiscoveryFeedProgressBarPresenter,
    private val feedLocation: FeedLocation,
    private val feedTabPosition: Int,
    discoveryFeedNavigationInfoProvider: DataProvider<DiscoveryFeedNavigationInfo>,
    private val sprigHelper: SprigHelper,
    private val discoveryFeedInteractionsApiBatcher: DiscoveryFeedInteractionsApiBatcher,
    private val interactionsApi: DiscoveryFeedInteractionsApi,
    private val clipsApi: IClipsApi,
    private val navTagManager: NavTagManager,
    private val inFeedAdsManagerPresenter: InFeedAdsManagerPresenter,
    private val inFeedAdsExperiment: InFeedAdsExperiment,
    private val discoveryFeedProgressBarUpdater: DiscoveryFeedProgressBarUpdater,
    private val storiesShelfGestureEventUpdater: DataUpdater<DiscoveryFeedStoriesShelfGestureEvent>,
    private val appLaunchLatencyTracker: AppLaunchLatencyTracker,
    @Named("discoveryFeedScreenName") private val screenName: String,
    private val fireflyOnboardingUserPreferences: FireflyOnboardingUserPreferences,
    @Named("discoveryFeedInitialLoadDataUpdater") private val discoveryFeedInitialLoadDataUpdater: DataUpdater<Unit>,
    @Named("isViewingFirefly") private val isViewingFirefly: Boolean,
    private val experimentHelper: ExperimentHelper
) :
    RxPresenter<DiscoveryFeedPagerPresenter.State, DiscoveryFeedPagerViewDelegate>(),
    BackPressListener {

    // Every state variant carries the refresh flag and the feed location, so a transition from one
    // variant to another (for example, Loaded to Loading in `processSetLoading`) can copy both
    // across without casting.
    sealed class State(open val shouldRefreshFocusIdOnActive: Boolean, open val feedLocation: FeedLocation) : PresenterState, ViewDelegateState {
        /**
         * Lets callers such as `processSetActive` and `processSetRefreshOnActive` change only the
         * refresh flag without knowing which variant they hold; each variant answers with a copy
         * of itself.
         */
        abstract fun copyWithRefreshFocusIdFlag(shouldRefreshFocusIdOnActive: Boolean): State

        /**
         * Holds no items. The state machine starts in this state with the flag set to true, so the
         * first `SetActive` also starts a new focus session.
         */
        data class Loading(override val shouldRefreshFocusIdOnActive: Boolean, override val feedLocation: FeedLocation) : State(shouldRefreshFocusIdOnActive, feedLocation) {
            override fun copyWithRefreshFocusIdFlag(shouldRefreshFocusIdOnActive: Boolean): State {
                return this.copy(shouldRefreshFocusIdOnActive = shouldRefreshFocusIdOnActive)
            }
        }

        /**
         * `itemTrackingId` is a fresh random UUID made in `processSetError`. The same id is later
         * passed to the display-end tracking in `processReloadClicked` and
         * `setupPageViewTrackingEvents`, which pairs the two tracking calls.
         */
        data class Error(
            val itemTrackingId: String,
            override val shouldRefreshFocusIdOnActive: Boolean,
            override val feedLocation: FeedLocation
        ) : State(shouldRefreshFocusIdOnActive, feedLocation) {
            override fun copyWithRefreshFocusIdFlag(shouldRefreshFocusIdOnActive: Boolean): State {
                return this.copy(shouldRefreshFocusIdOnActive = shouldRefreshFocusIdOnActive)
            }
        }

        /**
         * `feedItems` mirrors what was handed to the adapter through `SetAdapter`, `AddToAdapter`
         * and removals. `pagePosition` is the selected page. `smoothScroll` is false right after a
         * load and true after a user selection or an auto-scroll.
         */
        data class Loaded(
            val pagePosition: Int,
            val feedItems: List<FeedItem>,
            val smoothScroll: Boolean,
            override val shouldRefreshFocusIdOnActive: Boolean,
            override val feedLocation: FeedLocation
        ) : State(shouldRefreshFocusIdOnActive, feedLocation) {
            override fun copyWithRefreshFocusIdFlag(shouldRefreshFocusIdOnActive: Boolean): State {
                return this.copy(shouldRefreshFocusIdOnActive = shouldRefreshFocusIdOnActive)
            }
        }
    }

    // A pending one-second auto-scroll subscription. `showSnackbarAndDelayAutoScroll` assigns it,
    // and the `CancelAutoScroll` action clears it by assigning null.
    private var autoscrollJob: Disposable? by AutoDisposeProperty()

    // The processor only computes the next state and a list of actions. Every call into other
    // objects happens in `actionHandler`, which receives those actions.
    private val stateMachine: StateMachine<State, DiscoveryFeedPagerPresenterEvent, DiscoveryFeedPagerPresenterAction> =
        StateMachine(
            State.Loading(true, feedLocation),
            processor = { currentState, event ->
                when (event) {
                    is DiscoveryFeedPagerPresenterEvent.View.PageSelected -> processPageSelected(currentState, event)
                    is DiscoveryFeedPagerPresenterEvent.View.ReloadClicked -> processReloadClicked(currentState)
                    is DiscoveryFeedPagerPresenterEvent.AutoScrollForward -> processAutoScrollForward(currentState)
                    is DiscoveryFeedPagerPresenterEvent.UndoDislike -> currentState.plus(DiscoveryFeedPagerPresenterAction.CancelAutoScroll)
                    is DiscoveryFeedPagerPresenterEvent.FeedLocationChanged -> {
                        // This event only acts on a Loaded state whose location differs. For
                        // example, Loaded on DISCOVER_LIVE at page 6 receiving LIVE_FOLLOWS yields
                        // LoadFeed(false, LIVE_FOLLOWS, feedLocationChanged = true), then
                        // SetLastSavedFeedPosition(6, DISCOVER_LIVE).
                        if (currentState is State.Loaded && currentState.feedLocation != event.feedLocation) {
                            // `LoadFeed` is the first entry, so it is handled before the
                            // saved-position action is appended for any location.
                            val actions = mutableListOf<DiscoveryFeedPagerPresenterAction>(
                                DiscoveryFeedPagerPresenterAction.LoadFeed(
                                    false,
                                    event.feedLocation,
                                    feedLocationChanged = true
                                )
                            )

                            // Save the position of the feed being left when switching to the followed live feed
                            when(event.feedLocation) {
                                FeedLocation.LIVE_FOLLOWS -> actions.add(
                                    DiscoveryFeedPagerPresenterAction.SetLastSavedFeedPosition(
                                        currentState.pagePosition,
                                        currentState.feedLocation
                                    )
                                )
                                else -> Unit
                            }
                            // The state takes the new location at once. `loadFeed` then pushes
                            // `SetLoading`, which copies `state.feedLocation`, so the Loading
                            // state and every later state carry the new location.
                            currentState.copy(feedLocation = event.feedLocation).plus(actions)
                        } else {
                            // Receiving the same location again, or any location while Loading or
                            // in Error, changes nothing. The `distinctUntilChanged` in `attach`
                            // already drops most repeats.
                            currentState.noAction()
                        }
                    }
                    is DiscoveryFeedPagerPresenterEvent.ShowUndoSnackbarEvent -> if (currentState is State.Loaded) {
                        // The action copies the current page, and that page's item is the one
                        // removed when the snackbar times out. `actionHandler` ignores this
                        // action; `setupExplicitSignalFeedback` picks it up from `observeActions`
                        // and shows the snackbar.
                        currentState.plus(
                            DiscoveryFeedPagerPresenterAction.ShowUndoSnackbar(
                                currentState.pagePosition,
                                event.removeItemReason,
                                event.snackbarMessage
                            )
                        )
                    } else {
                        // Without a Loaded state there is no page to attach an undo snackbar to,
                        // so no snackbar is shown.
                        currentState.noAction()
                    }
                    is DiscoveryFeedPagerPresenterEvent.SetActive -> processSetActive(currentState)
                    is DiscoveryFeedPagerPresenterEvent.SetInactive -> processSetInactive(currentState)
                    is DiscoveryFeedPagerPresenterEvent.SetError -> processSetError(currentState)
                    is DiscoveryFeedPagerPresenterEvent.SetLoading -> processSetLoading(currentState)
                    is DiscoveryFeedPagerPresenterEvent.View.UndoClicked -> processUndoClicked(
                        currentState,
                        event
                    )
                    is DiscoveryFeedPagerPresenterEvent.SetRefreshOnActive -> processSetRefreshOnActive(
                        currentState,
                        event
                    )
                    is DiscoveryFeedPagerPresenterEvent.SetFeedItems -> processSetFeedItems(
                        currentState,
                        event
                    )
                    is DiscoveryFeedPagerPresenterEvent.View.SnackbarDismissed -> processSnackbarDismissed(
                        event,
                        currentState
                    )
                    is DiscoveryFeedPagerPresenterEvent.AddFeedItems -> {
                        // Only a loaded state has feed items to append to
                        ((currentState as? State.Loaded)?.let { it.copy(feedItems = it.feedItems + event.feedItems) }
                            ?: currentState)
                            .plus(listOf<DiscoveryFeedPagerPresenterAction>(DiscoveryFeedPagerPresenterAction.AddToAdapter(event.feedItems)))
                    }
                    is DiscoveryFeedPagerPresenterEvent.RemoveAdItem -> {
                        // Clear a single item from the api response cache and the seen ids
                        (currentState as? State.Loaded)?.let { loadedState ->
                            val removedItem = loadedState.feedItems.firstOrNull { it.itemId == event.itemId }
                            // If no item has the id, the list stays the same, yet both removal
                            // actions are still emitted. `firstOrNull` together with list minus
                            // removes only the first match when ids repeat.
                            loadedState.copy(feedItems = removedItem?.let { loadedState.feedItems - it } ?: loadedState.feedItems)
                                .plus(
                                    DiscoveryFeedPagerPresenterAction.RemoveFeedItem(
                                        event.itemId,
                                        currentState.feedLocation
                                    )
                                )
                                .plus(
                                    DiscoveryFeedPagerPresenterAction.RemoveItemFromSeenIds(
                                        event.itemId
                                    )
                                )

                        } ?: currentState.noAction()
                    }
                    is DiscoveryFeedPagerPresenterEvent.View.PageScrolledUpOnFirstItem -> {
                        // Scrolling up on the first item opens the stories shelf
                        currentState.plus(DiscoveryFeedPagerPresenterAction.OpenStoriesShelf)
                    }
                }
            },
            actionHandler = { action: DiscoveryFeedPagerPresenterAction ->
                when (action) {
                    is DiscoveryFeedPagerPresenterAction.ActivatePlayer -> mdfPlayerPool.activatePlayerForItem(
                        action.itemId
                    )
                    is DiscoveryFeedPagerPresenterAction.AddToAdapter -> adapterBinder.appendData(action.feedItems)
                    is DiscoveryFeedPagerPresenterAction.CancelAutoScroll -> autoscrollJob = null
                    is DiscoveryFeedPagerPresenterAction.MaybePaginate -> maybePaginate(action.position, action.feedLocation)
                    is DiscoveryFeedPagerPresenterAction.SetActivePresenter -> feedItemPresenterCoordinator.setActivePresenter(
                        adapterBinder.itemIdAtPosition(action.position) ?: "",
                        adapterBinder.getFeedItemFamilyTypeAtPosition(action.position)
                    )
                    is DiscoveryFeedPagerPresenterAction.TrackEndOfContentDisplay -> discoveryFeedTracker.trackEndOfContentDisplay(
                        action.trackingId.orEmpty()
                    )
                    is DiscoveryFeedPagerPresenterAction.LoadFeed -> loadFeed(action)
                    is DiscoveryFeedPagerPresenterAction.TrackReloadClicked -> discoveryFeedTracker.trackUnableToLoadReloadClick()
                    is DiscoveryFeedPagerPresenterAction.TrackSprigItemScrolled -> maybeTrackSprigItemScrolled(action.position)
                    is DiscoveryFeedPagerPresenterAction.TrackUnableToLoadDisplayEnd -> discoveryFeedTracker.trackUnableToLoadItemDisplayEnd(
                        action.trackingId,
                        action.endWith,
                        action.endStatus
                    )
                    is DiscoveryFeedPagerPresenterAction.ForcePortraitOrientation -> experience.setDeviceOrientation(
                        activity,
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                        false
                    )
                    is DiscoveryFeedPagerPresenterAction.StartNewFocusSession -> feedSessionInfoUpdater.startNewFocusSession(
                        action.feedLocation
                    )
                    is DiscoveryFeedPagerPresenterAction.TrackPageView -> discoveryFeedTracker.trackPageView()
                    is DiscoveryFeedPagerPresenterAction.RemoveOrientationLock -> experience.removeOrientationLock(
                        activity
                    )
                    is DiscoveryFeedPagerPresenterAction.SetAdapter -> adapterBinder.setItems(action.feedItems)
                    is DiscoveryFeedPagerPresenterAction.SetLastSavedFeedPosition -> feedSessionInfoUpdater.updateFeedSessionLastSavedPosition(action.feedLocation, action.position)
                    is DiscoveryFeedPagerPresenterAction.TrackPageViewEnd -> discoveryFeedTracker.trackPageViewEnd()
                    is DiscoveryFeedPagerPresenterAction.TrackUnableToLoadDisplay -> discoveryFeedTracker.trackUnableToLoadItemDisplay(
                        action.trackingId
                    )
                    is DiscoveryFeedPagerPresenterAction.ShowUndoSnackbar -> { } // No-Op
                    is DiscoveryFeedPagerPresenterAction.RemoveFeedItem -> removeFeedItemFromDependencies(action)
                    is DiscoveryFeedPagerPresenterAction.SetFeedbackTypeForItem -> feedItemPresenterCoordinator.getFeedContentItemPresenterForItemId(action.itemId).setFeedbackType(action.feedbackType)
                    is DiscoveryFeedPagerPresenterAction.TrackUndoDislike -> {
                        // An undone dislike is reported twice: once to the tracker as a click with
                        // the UndoDislike subsection, and once to the interactions API with the
                        // item itself.
                        discoveryFeedTracker.trackItemClick(action.itemClickProperties)
                        interactionsApi.trackUndislike(action.feedItem)
                    }
                    is DiscoveryFeedPagerPresenterAction.TrackUndoNotInterested -> discoveryFeedTracker.trackUndoNotInterested(action.feedItem)
                    is DiscoveryFeedPagerPresenterAction.SetNavTag -> when (action.feedLocation) {
                        // Only these three locations map to a nav tag. Category and follows-clips
                        // locations fall to the else branch and leave the nav tag unchanged.
                        FeedLocation.DISCOVER_LIVE -> navTagManager.setOrAppend(Feed.Live)
                        FeedLocation.DISCOVER_CLIPS -> navTagManager.setOrAppend(Feed.Clips)
                        FeedLocation.LIVE_FOLLOWS -> navTagManager.setOrAppend(Feed.LiveFollowing)
                        else -> null
                    }
                    is DiscoveryFeedPagerPresenterAction.NotifyAdsManagerPageSelected -> {
                        // This action is only produced when the mid-feed ads experiment is on (see
                        // `processPageSelected`).
                        inFeedAdsManagerPresenter.onFeedPageSelected(action.position)
                    }
                    is DiscoveryFeedPagerPresenterAction.PauseLatestPlayer -> {
                        // The progress bar is hidden first so it does not keep showing the paused
                        // player's progress. `processPageSelected` emits this action for the last
                        // page and for ad pages.
                        discoveryFeedProgressBarUpdater.updateProgressBar(DiscoveryFeedProgressBarUpdateEvent.Hidden)
                        mdfPlayerPool.pauseLatestPlayer()
                    }
                    is DiscoveryFeedPagerPresenterAction.RemoveItemFromSeenIds -> {
                        // Drops the removed ad's id from the fetcher's seen ids, which pairs with
                        // the adapter and session removal done by `RemoveFeedItem`.
                        discoveryFeedFetcher.removeSeenId(action.itemId)
                    }
                    is DiscoveryFeedPagerPresenterAction.TrackApplicationContentLoad -> appLaunchLatencyTracker.reportAppFullyLoaded(screenName)
                    is DiscoveryFeedPagerPresenterAction.CancelApplicationContentLoadTracking -> appLaunchLatencyTracker.cancelAppLaunchTimer()
                    is DiscoveryFeedPagerPresenterAction.ShowFireflyOnboarding -> {
                        // The destination uses the constructor's `feedLocation`, not the state's
                        // current location.
                        navigator.navigateTo(activity, NavigationDestination.FireflyOnboardingDialog(feedLocation))
                        // Setting the preference after navigating makes `shouldSeeOnboarding`
                        // false from then on, so the dialog is requested once per preference
                        // value.
                        fireflyOnboardingUserPreferences.hasSeenFireflyOnboarding = true
                    }
                    is DiscoveryFeedPagerPresenterAction.OpenStoriesShelf -> {
                        // Turns an upward scroll on the first page into a swipe-down gesture event
                        // for the stories shelf.
                        storiesShelfGestureEventUpdater.pushUpdate(DiscoveryFeedStoriesShelfGestureEvent.SwipeDownToOpenShelf)
                    }
                }

            },
            debugName = "DiscoveryFeedPagerPresenter"
        )

    // Wiring in `init` runs once per presenter. Subscriptions made with `directSubscribe` here
    // have no `DisposeOn` argument, unlike those made in `attach`.
    init {
        // These sub-presenters receive this presenter's lifecycle events, so the player pool, the
        // progress bar and the ads manager follow its active and inactive transitions.
        registerSubPresentersForLifecycleEvents(
            overflowMenuPresenter,
            feedItemPresenterCoordinator,
            mdfPlayerPool,
            discoveryFeedProgressBarPresenter,
            inFeedAdsManagerPresenter
        )
        // The state machine must be registered before `renderViewOnStateChange`, so that its
        // states reach the view delegate.
        registerStateMachine(stateMachine)
        renderViewOnStateChange()

        // Every view event, such as PageSelected, ReloadClicked or UndoClicked, goes straight into
        // the state machine.
        directSubscribe(viewEventObserver()) {
            stateMachine.pushEvent(it)
        }

        // `switchMapFlowable` listens to player visibility only while the presenter is active and
        // attached. A PLAYER_TO_OVERLAY transition closes the theatre player.
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(playerVisibilitySubject.observePlayerVisibility())
        ) {
            if (it == TwitchFragment.VisibilityTransition.PLAYER_TO_OVERLAY) {
                theatreRouter.closeTheatre(activity, fragmentRouter)
            }
        }

        setupPageViewTrackingEvents()

        // Show and Hide come from the feed items through the data provider; this presenter only
        // forwards them to the overflow menu presenter.
        directSubscribe(overflowMenuVisibilityEventProvider.dataObserver()) { event ->
            when (event) {
                is DiscoveryFeedOverflowMenuVisibilityEvent.Show -> overflowMenuPresenter.setAndShowViewModel(
                    event.viewModel,
                    event.trackingInfo,
                    event.feedItem
                )
                DiscoveryFeedOverflowMenuVisibilityEvent.Hide -> overflowMenuPresenter.hide()
            }
        }

        // Both branches clear the refresh flag. For example, a swipe from tab 0 to tab 2 seen by
        // the tab-0 presenter sets the flag to false, so its next `SetActive` skips
        // `StartNewFocusSession`. `processSetActive` then sets the flag back to true.
        directSubscribe(discoveryFeedNavigationInfoProvider.dataObserver()) { navInfo ->
            if (navInfo == DiscoveryFeedNavigationInfo.NavigateButMaintainFocusId) {
                stateMachine.pushEvent(DiscoveryFeedPagerPresenterEvent.SetRefreshOnActive(false))
            } else if (navInfo is DiscoveryFeedNavigationInfo.SwipeToTabPosition && navInfo.position != feedTabPosition) {
                stateMachine.pushEvent(DiscoveryFeedPagerPresenterEvent.SetRefreshOnActive(false))
            }
        }

        // For each clip id emitted as viewed, `concatMap` calls `incrementClipViewCount` in
        // emission order. The subscriber body is empty because the call is the whole effect.
        directSubscribe(
            feedSessionInfoProvider.observeViewedClipsId().concatMap {
                Flowable.just(clipsApi.incrementClipViewCount(it))
            }
        ) { }

        // End-of-content events are handled for the presenter's whole life, not only while
        // attached.
        observeEndOfContentEvents()

        // With mid-feed ads on, two things are wired: ad removals become `RemoveAdItem` events,
        // and the ads manager receives the Loaded item list each time it changes.
        if (inFeedAdsExperiment.isMidFeedEnabled()) {
            directSubscribe(inFeedAdsManagerPresenter.observeAdItemRemoval()) {
                stateMachine.pushEvent(DiscoveryFeedPagerPresenterEvent.RemoveAdItem(it.itemId))
            }
            // `ofType` skips the Loading and Error states, and `distinctUntilChanged` skips
            // page-only changes, so the ads manager only sees new item lists.
            inFeedAdsManagerPresenter.setFeedItemObservable(
                stateObserver().ofType(State.Loaded::class.java)
                    .map { it.feedItems }
                    .distinctUntilChanged()
            )
        }
    }

    // Removes one item id from every holder that tracks it: the fetcher's cache under its current
    // cache key, the item presenters, the player pool, the adapter and the feed session for the
    // action's location.
    private fun removeFeedItemFromDependencies(action: DiscoveryFeedPagerPresenterAction.RemoveFeedItem) {
        discoveryFeedFetcher.transformCachedContent(
            discoveryFeedFetcher.getCacheKey()
        ) { cachedItems -> cachedItems.removeAll { it.itemId == action.itemId } }
        // The item presenter is recycled before its player and adapter row are removed.
        feedItemPresenterCoordinator.onItemRecycled(action.itemId)

        mdfPlayerPool.removePlayerForItem(action.itemId)
        adapterBinder.removeItem(action.itemId)

        feedSessionInfoUpdater.removeItemFromFeedSession(action.feedLocation, action.itemId)
    }

    // Only a timeout or a consecutive-snackbar dismissal commits the removal. Other dismiss
    // reasons, such as the undo action or a swipe, leave the item in place.
    private fun processSnackbarDismissed(
        event: DiscoveryFeedPagerPresenterEvent.View.SnackbarDismissed,
        state: State
    ): StateAndAction<State, DiscoveryFeedPagerPresenterAction> = when (event.dismissEvent) {
        //These correspond only to the Timeout (2) and Consecutive (4) cases of the Transient Bottom Bar.
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT,
        BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE -> {
            (state as? State.Loaded)?.let { loadedState ->
                val itemId = loadedState.feedItems[event.position].itemId
                // Filtering by id removes every entry with that id, not only the one at
                // `event.position`.
                val newFeedItems = loadedState.feedItems.filter { it.itemId != itemId }
                // For example, with pagePosition 3 and a dismissal at position 3, the actions are
                // RemoveFeedItem(id of item 3) and ActivatePlayer(id of item 4), because item 4
                // slides into the current page.
                val actions = mutableListOf<DiscoveryFeedPagerPresenterAction>().apply {
                    add(
                        DiscoveryFeedPagerPresenterAction.RemoveFeedItem(
                            itemId,
                            state.feedLocation
                        )
                    )
                    // A player is only activated when the removed item is the one on screen. If no
                    // next item exists, the id passed is an empty string.
                    if (event.position == loadedState.pagePosition) {
                        add(
                            DiscoveryFeedPagerPresenterAction.ActivatePlayer(
                                itemId = loadedState.feedItems.getOrNull(event.position + 1)?.itemId
                                    ?: ""
                            )
                        )
                    }
                }
                // The state's list is filtered here, while the adapter row is removed in
                // `removeFeedItemFromDependencies`, so both lose the item in the same step.
                loadedState
                    .copy(feedItems = newFeedItems)
                    .plus(actions)
            } ?: state.noAction()
        }
        else -> state.noAction()
    }


    // Only the flag changes and no actions run. The flag is read by `processSetActive` on the next
    // activation.
    private fun processSetRefreshOnActive(
        state: State,
        setRefreshOnActive: DiscoveryFeedPagerPresenterEvent.SetRefreshOnActive
    ): StateAndAction<State, DiscoveryFeedPagerPresenterAction> =
        state.copyWithRefreshFocusIdFlag(setRefreshOnActive.shouldRefreshOnActive).noAction()

    // If the state is not Loaded, the list is empty, the item lookup gives null, no actions are
    // produced, and the result is a Loaded state with an empty list at the clicked position.
    private fun processUndoClicked(
        state: State,
        it: DiscoveryFeedPagerPresenterEvent.View.UndoClicked
    ): StateAndAction<State, DiscoveryFeedPagerPresenterAction> = (state as? State.Loaded)?.feedItems.orEmpty().let { feedItems ->
        val feedItem = feedItems.getOrNull(it.position)
        // Undo actions are only built for content items at a valid position. Any other item type
        // gets no tracking and no auto-scroll cancel.
        val actions = when {
            feedItem != null && feedItem is FeedItem.ContentItem -> {
                when (it.removeItemReason) {
                    RemoveItemReason.DISLIKE -> {
                        // The click properties describe the restored item at the clicked position,
                        // including its follow status, which counts as false when no follow
                        // response exists.
                        val trackingProperties = ItemClickProperties(
                            discoveryFeedTrackingInfo = feedItem.trackingInfo,
                            itemPosition = it.position,
                            isLive = feedItem.isLive,
                            isFollowing = feedItem.followModelResponse?.isFollowing == true,
                            broadcastId = feedItem.broadcastId,
                            category = feedItem.trackingInfo.category,
                            categoryId = feedItem.categoryId(),
                            title = feedItem.trackingInfo.title,
                            clickSubsection = DiscoveryFeedTracker.ClickSubsectionValues.UndoDislike
                        )
                        // The feedback is reset to NEUTRAL on the item's presenter, the undo is
                        // tracked, and the pending auto-scroll from
                        // `showSnackbarAndDelayAutoScroll` is cancelled.
                        listOf(
                            DiscoveryFeedPagerPresenterAction.SetFeedbackTypeForItem(
                                feedItem.itemId,
                                UserFeedbackType.NEUTRAL
                            ),
                            DiscoveryFeedPagerPresenterAction.TrackUndoDislike(
                                feedItem,
                                trackingProperties
                            ),
                            DiscoveryFeedPagerPresenterAction.CancelAutoScroll
                        )
                    }
                    // Unlike a dislike, a not-interested undo sets no feedback type on the item
                    // presenter.
                    RemoveItemReason.NOT_INTERESTED -> listOf(
                        DiscoveryFeedPagerPresenterAction.TrackUndoNotInterested(
                            feedItem
                        ),
                        DiscoveryFeedPagerPresenterAction.CancelAutoScroll
                    )
                    // A block uses `showBlockSnackbar` rather than the undo snackbar and has no
                    // undo actions.
                    RemoveItemReason.BLOCK -> emptyList()
                }
            }
            else -> emptyList()
        }

        // The clicked position becomes the page again, with smooth scrolling, so the view goes
        // back to the item the snackbar was about.
        State.Loaded(
            pagePosition = it.position,
            feedItems = feedItems,
            smoothScroll = true,
            shouldRefreshFocusIdOnActive = state.shouldRefreshFocusIdOnActive,
            feedLocation = state.feedLocation
        ).plus(actions)
    }

    // Drops the items and page. The location and flag carry over so that the load which follows
    // keeps them.
    private fun processSetLoading(state: State): StateAndAction<State, DiscoveryFeedPagerPresenterAction> = State.Loading(
        shouldRefreshFocusIdOnActive = state.shouldRefreshFocusIdOnActive,
        feedLocation = state.feedLocation
    ).noAction()

    // A new tracking id is made for each error, so every error display is tracked as its own item.
    private fun processSetError(state: State): StateAndAction<State, DiscoveryFeedPagerPresenterAction> = State.Error(
        itemTrackingId = UUID.randomUUID().toString(),
        shouldRefreshFocusIdOnActive = state.shouldRefreshFocusIdOnActive,
        feedLocation = state.feedLocation
    ).let {
        // The app-launch timer is cancelled because a failed load cannot count as the app being
        // fully loaded.
        val actions = listOf(
            DiscoveryFeedPagerPresenterAction.TrackUnableToLoadDisplay(it.itemTrackingId),
            DiscoveryFeedPagerPresenterAction.CancelApplicationContentLoadTracking,
        )
        it.plus(actions)
    }

    // The state itself never changes on deactivation. The position is saved only if items were
    // loaded, so that `loadFeed` can later restore it through `savedPositionForReconstruction`.
    private fun processSetInactive(state: State): StateAndAction<State, DiscoveryFeedPagerPresenterAction> {
        val actions = mutableListOf<DiscoveryFeedPagerPresenterAction>().apply {
            add(DiscoveryFeedPagerPresenterAction.RemoveOrientationLock)
            add(DiscoveryFeedPagerPresenterAction.TrackPageViewEnd)
            (state as? State.Loaded)?.let { loadedState ->
                add(
                    DiscoveryFeedPagerPresenterAction.SetLastSavedFeedPosition(
                        loadedState.pagePosition,
                        loadedState.feedLocation
                    )
                )
            }
        }
        return state.plus(actions)
    }

    // Every activation reloads without forcing a refresh. `loadFeed` then decides whether to fetch
    // or to reuse the session's items.
    private fun processSetActive(state: State): StateAndAction<State, DiscoveryFeedPagerPresenterAction> {
        val actions = mutableListOf<DiscoveryFeedPagerPresenterAction>().apply {
            add(DiscoveryFeedPagerPresenterAction.LoadFeed(false, state.feedLocation, false))

            // Start a new focus session when the state is flagged to refresh on active
            if (state.shouldRefreshFocusIdOnActive) {
                add(DiscoveryFeedPagerPresenterAction.StartNewFocusSession(state.feedLocation))
            }
            add(DiscoveryFeedPagerPresenterAction.ForcePortraitOrientation)
            add(DiscoveryFeedPagerPresenterAction.TrackPageView)
            add(DiscoveryFeedPagerPresenterAction.SetNavTag(state.feedLocation))
        }
        // The flag is set back to true after use, so later activations start new focus sessions
        // unless navigation clears it again.
        return state.copyWithRefreshFocusIdFlag(true).plus(actions)
    }

    // Used for both fresh fetches and restored sessions. The adapter is replaced in full, and the
    // app-launch load is reported.
    private fun processSetFeedItems(
        state: State,
        it: DiscoveryFeedPagerPresenterEvent.SetFeedItems
    ): StateAndAction<State, DiscoveryFeedPagerPresenterAction> {
        val actions = mutableListOf<DiscoveryFeedPagerPresenterAction>().apply {
            add(DiscoveryFeedPagerPresenterAction.SetAdapter(it.feedItems))
            add(DiscoveryFeedPagerPresenterAction.TrackApplicationContentLoad)
        }
        // `loadFeed` pushes `SetLoading` before `SetFeedItems`. When these are processed in order,
        // the state here is Loading and there is no existing position.
        val existingPagePosition = (state as? State.Loaded)?.pagePosition
        // Example: restoring a session with a saved position of 7 gives 7; a fresh fetch with a
        // null `forcePosition` from the Loading state gives 0.
        val initialPosition =
            it.forcePosition ?: existingPagePosition ?: 0
        // An active presenter is only chosen here after a location switch. Other loads rely on
        // PageSelected to choose one.
        if (it.feedLocationChanged) {
            actions.add(DiscoveryFeedPagerPresenterAction.SetActivePresenter(initialPosition))
        }
        return State.Loaded(
            pagePosition = initialPosition,
            feedItems = it.feedItems,
            smoothScroll = false,
            shouldRefreshFocusIdOnActive = state.shouldRefreshFocusIdOnActive,
            feedLocation = state.feedLocation
        ).plus(actions)
    }

    // The reason carried by the event is not used. Any auto-scroll moves forward by one page if a
    // next page exists.
    private fun processAutoScrollForward(state: State): StateAndAction<State, DiscoveryFeedPagerPresenterAction> = if (state is State.Loaded) {
        // The bound is the adapter's count, not the state's list. For example, page 4 with 5 items
        // stays at 4; page 3 with 5 items moves to 4.
        if ((state.pagePosition + 1) < adapterBinder.itemCount()) {
            state.copy(
                pagePosition = state.pagePosition + 1,
                smoothScroll = true
            ).noAction()
        } else {
            state.noAction()
        }
    } else {
        state.noAction()
    }

    // A reload always forces a refresh, so `maybeStartNewFeedSession` receives true.
    private fun processReloadClicked(state: State): StateAndAction<State, DiscoveryFeedPagerPresenterAction> {
        val actions = mutableListOf<DiscoveryFeedPagerPresenterAction>().apply {
            add(DiscoveryFeedPagerPresenterAction.TrackReloadClicked)
            (state as? State.Error)?.let { errorState ->
                add(
                    DiscoveryFeedPagerPresenterAction.TrackUnableToLoadDisplayEnd(
                        trackingId = errorState.itemTrackingId,
                        endWith = DiscoveryFeedTracker.EndWithValues.Click,
                        endStatus = DiscoveryFeedTracker.EndStatusValues.Unloaded,
                    )
                )
            }
            // The end of the error display is tracked before the load starts, so the pairing uses
            // the Error state's id before `SetLoading` replaces that state.
            add(DiscoveryFeedPagerPresenterAction.LoadFeed(true, state.feedLocation, false))
        }
        return state.plus(actions)
    }

    // A page selection also turns a Loading or Error state into a Loaded one, with an empty list
    // in those cases.
    private fun processPageSelected(
        state: State,
        pageSelected: DiscoveryFeedPagerPresenterEvent.View.PageSelected
    ): StateAndAction<State, DiscoveryFeedPagerPresenterAction> {
        // With an empty adapter no page exists, so the event is ignored and the state stays as it
        // is.
        if (adapterBinder.itemCount() == 0) {
            return state.noAction()
        }

        // For example, with 10 items, selecting position 9 counts as the last page.
        val lastPageSelected = pageSelected.position == adapterBinder.itemCount() - 1
        val pageCurrentlyIsAdItem =
            adapterBinder.getFeedItemFamilyTypeAtPosition(pageSelected.position) == FeedItemFamilyType.AD

        // The action order is pagination check, active item presenter, survey tracking, optional
        // onboarding, optional ads notice and optional pause.
        val actions = mutableListOf<DiscoveryFeedPagerPresenterAction>().apply {
            add(
                DiscoveryFeedPagerPresenterAction.MaybePaginate(
                    pageSelected.position,
                    state.feedLocation
                )
            )
            add(
                DiscoveryFeedPagerPresenterAction.SetActivePresenter(
                    pageSelected.position
                )
            )
            add(
                DiscoveryFeedPagerPresenterAction.TrackSprigItemScrolled(
                    pageSelected.position
                )
            )

            // Maybe show onboarding dialog
            if (shouldSeeOnboarding(state.feedLocation)) add(DiscoveryFeedPagerPresenterAction.ShowFireflyOnboarding)

            // The ads manager is only notified when the mid-feed experiment is on, matching the
            // wiring in `init`.
            if (inFeedAdsExperiment.isMidFeedEnabled()) {
                add(
                    DiscoveryFeedPagerPresenterAction.NotifyAdsManagerPageSelected(
                        pageSelected.position
                    )
                )
            }

            // The latest player is paused when nothing follows the last page, or when the selected
            // page is an ad.
            if (lastPageSelected || pageCurrentlyIsAdItem) {
                add(DiscoveryFeedPagerPresenterAction.PauseLatestPlayer)
            }
        }
        // The items are kept from a Loaded state, and the location and flag carry over.
        return State.Loaded(
            pagePosition = pageSelected.position,
            feedItems = (state as? State.Loaded)?.feedItems.orEmpty(),
            smoothScroll = true,
            shouldRefreshFocusIdOnActive = state.shouldRefreshFocusIdOnActive,
            feedLocation = state.feedLocation
        ).plus(actions)
    }

    // Attach and detach bracket one end-of-content display for tracking. The discover button
    // tracks a click and then navigates.
    private fun observeEndOfContentEvents() {
        directSubscribe(
            adapterBinder.endOfContentEvents(),
            onNext = { event ->
                when (event) {
                    is DiscoveryFeedEndOfContentRecyclerItem.Event.OnAttached ->
                        discoveryFeedTracker.trackEndOfContentDisplay(event.itemTrackingId)
                    is DiscoveryFeedEndOfContentRecyclerItem.Event.OnDetached ->
                        discoveryFeedTracker.trackEndOfContentDisplayEnd(
                            itemTrackingId = event.itemTrackingId,
                            endWith = DiscoveryFeedTracker.EndWithValues.Out,
                            endStatus = DiscoveryFeedTracker.EndStatusValues.Unknown
                        )
                    is DiscoveryFeedEndOfContentRecyclerItem.Event.OnDiscoverButtonClicked -> {
                        discoveryFeedTracker.trackBrowseYourInterestsClick()
                        navigateToViewerInterests()
                    }
                }
            })
    }

    // The destination depends on `isViewingFirefly`. One path goes through `navigator`, the other
    // through `navigationController`.
    private fun navigateToViewerInterests() {
        if (isViewingFirefly) {
            navigator.navigateTo(activity, NavigationDestination.ViewerExplore())
        } else {
            navigationController.navigateTo(Destinations.Discover)
        }
    }

    // `combineLatest` emits whenever the state or the active flag changes, so an Error state ends
    // its display tracking both when the presenter goes inactive and when an error arrives while
    // it is already inactive.
    private fun setupPageViewTrackingEvents() {
        val isActiveAndPageStateObservable =
            Flowable.combineLatest(
                stateObserver(),
                onActiveObserver()
            ) { state, isActive -> Pair(state, isActive) }

        directSubscribe(isActiveAndPageStateObservable) { (state, isActive) ->
            if (state is State.Error && !isActive) discoveryFeedTracker.trackUnableToLoadItemDisplayEnd(
                itemTrackingId = state.itemTrackingId,
                endWith = DiscoveryFeedTracker.EndWithValues.Out,
                endStatus = DiscoveryFeedTracker.EndStatusValues.Unloaded,
            )
        }
    }

    // `super.attach` runs first. The bottom sheet's content view added here is removed in
    // `onViewDetached`, so attach and detach must stay paired.
    override fun attach(viewDelegate: DiscoveryFeedPagerViewDelegate) {
        super.attach(viewDelegate)
        discoveryFeedProgressBarPresenter.attach(viewDelegate.getProgressBarViewDelegate())
        viewDelegate.setAdapter(adapterBinder)
        extraViewContainer.addExtraView(clipsFeedBottomSheetHelper.bottomSheetViewDelegate.contentView)
        setupBlockAndReportFeedback(viewDelegate)
        setupExplicitSignalFeedback(viewDelegate)

        // While the state is Loaded, this watches which location the session assigns to this tab.
        // `switchMap` drops the watch when the state leaves Loaded, and `distinctUntilChanged`
        // forwards only real changes.
        directSubscribe(
            stateObserver().switchMap {
                when (it) {
                    is State.Loaded -> feedSessionInfoProvider.feedLocationForTab(feedTabPosition)
                    else -> Flowable.empty()
                }
            }.distinctUntilChanged(),
            DisposeOn.VIEW_DETACHED
        ) {
            // The subscription is disposed when the view detaches and made again on the next
            // `attach`.
            stateMachine.pushEvent(DiscoveryFeedPagerPresenterEvent.FeedLocationChanged(it))
        }
    }

    // Only positions 5, 10 and 20 produce a survey event. The choice between live and clips uses
    // the constructor's `feedLocation` across its six values, not the state's current location.
    private fun maybeTrackSprigItemScrolled(position: Int) {
        val event = when(position) {
            5 -> when(feedLocation) {
                FeedLocation.DISCOVER_LIVE, FeedLocation.LIVE_CATEGORY, FeedLocation.LIVE_FOLLOWS -> SprigEvent.MDF_LIVE_SCROLL_5
                FeedLocation.DISCOVER_CLIPS, FeedLocation.CLIPS_CATEGORY, FeedLocation.CLIPS_FOLLOWS -> SprigEvent.MDF_CLIPS_SCROLL_5
            }
            10 -> when(feedLocation) {
                FeedLocation.DISCOVER_LIVE, FeedLocation.LIVE_CATEGORY, FeedLocation.LIVE_FOLLOWS -> SprigEvent.MDF_LIVE_SCROLL_10
                FeedLocation.DISCOVER_CLIPS, FeedLocation.CLIPS_CATEGORY, FeedLocation.CLIPS_FOLLOWS -> SprigEvent.MDF_CLIPS_SCROLL_10
            }
            20 -> when(feedLocation) {
                FeedLocation.DISCOVER_LIVE, FeedLocation.LIVE_CATEGORY, FeedLocation.LIVE_FOLLOWS -> SprigEvent.MDF_LIVE_SCROLL_20
                FeedLocation.DISCOVER_CLIPS, FeedLocation.CLIPS_CATEGORY, FeedLocation.CLIPS_FOLLOWS -> SprigEvent.MDF_CLIPS_SCROLL_20
            }
            else -> null
        }
        // Every other position gives null, so no survey event is sent.
        event?.let { sprigHelper.trackEventForSurvey(it, activity) }
    }

    // Removes the bottom sheet view added in `attach`, then sends a live or clips exit-feed survey
    // event based on the constructor's `feedLocation`.
    override fun onViewDetached() {
        super.onViewDetached()
        extraViewContainer.removeExtraView(clipsFeedBottomSheetHelper.bottomSheetViewDelegate.contentView)

        val event = when(feedLocation) {
            FeedLocation.DISCOVER_LIVE, FeedLocation.LIVE_CATEGORY, FeedLocation.LIVE_FOLLOWS -> SprigEvent.MDF_LIVE_EXIT_FEED
            FeedLocation.DISCOVER_CLIPS, FeedLocation.CLIPS_CATEGORY, FeedLocation.CLIPS_FOLLOWS -> SprigEvent.MDF_CLIPS_EXIT_FEED
        }

        sprigHelper.trackEventForSurvey(event, activity)
    }

    // Returns whatever the bottom sheet helper reports, so this presenter consumes a back press
    // only when that helper does.
    override fun onBackPressed(): Boolean {
        return clipsFeedBottomSheetHelper.handleBackPress()
    }

    // Called only from `actionHandler` for `LoadFeed`. Its result reaches the state machine as
    // `SetFeedItems` or `SetError`.
    private fun loadFeed(loadFeedAction: DiscoveryFeedPagerPresenterAction.LoadFeed) {
        // The adapter is emptied and the state set to Loading before any fetch, so the old items
        // do not show while the new ones load.
        adapterBinder.clearData()
        stateMachine.pushEvent(DiscoveryFeedPagerPresenterEvent.SetLoading)
        // `forceRefresh` comes from the action: true for reload clicks, false for activation and
        // location changes.
        val (isNewSession, session) = feedSessionInfoUpdater.maybeStartNewFeedSession(
            loadFeedAction.feedLocation,
            loadFeedAction.forceRefresh
        )
        // An empty fetcher cache means nothing has been fetched yet, which forces a network fetch
        // even in an existing session.
        val isFirstLoadOfSession = discoveryFeedFetcher.getCachedContent().isEmpty()
        // A new session or a first load clears the ads cache and fetches. Otherwise the session's
        // stored items are reused without a network call.
        if (isNewSession || isFirstLoadOfSession) {
            inFeedAdsManagerPresenter.clearCache()
            asyncSubscribe(
                discoveryFeedFetcher.fetchInitial(session),
                onSuccess = {

                    stateMachine.pushEvent(
                        DiscoveryFeedPagerPresenterEvent.SetFeedItems(
                            feedItems = it,
                            forcePosition = null,
                            feedLocationChanged = loadFeedAction.feedLocationChanged
                        )
                    )
                    if (isNewSession && !loadFeedAction.forceRefresh) {
                        // Only a new session that was not forced pushes the initial-load signal,
                        // so a reload click never sends it.
                        discoveryFeedInitialLoadDataUpdater.pushUpdate(Unit)
                    }

                    if (inFeedAdsExperiment.isMidFeedDarkEnabled()) {
                        inFeedAdsManagerPresenter.makeDarkLaunchRequest()
                    }
                },
                onError = {
                    stateMachine.pushEvent(DiscoveryFeedPagerPresenterEvent.SetError)
                }
            )
        } else {
            // Reused items restore the session's saved position through `forcePosition`, which
            // `processSetFeedItems` prefers over any other position.
            stateMachine.pushEvent(
                DiscoveryFeedPagerPresenterEvent.SetFeedItems(
                    feedItems = session.feedItems,
                    forcePosition = session.savedPositionForReconstruction,
                    feedLocationChanged = loadFeedAction.feedLocationChanged
                )
            )
        }
    }

    // Fetches the next page only when the fetcher reports more content and an existing session for
    // the location can be found; otherwise nothing happens.
    private fun maybePaginate(position: Int, location: FeedLocation) {
        // Paginate once three quarters of the loaded items are reached
        if (discoveryFeedFetcher.hasMoreContent() && position >= (adapterBinder.itemCount() * .75f).toInt()) {
            // For example, with 20 items the threshold is 15, so selecting position 15 or later
            // calls `fetchMore`. The new items arrive as `AddFeedItems`.
            feedSessionInfoProvider.getExistingFeedSessionForFeedContentType(location)
                ?.let { session ->
                    asyncSubscribe(discoveryFeedFetcher.fetchMore(session), onSuccess = {
                        stateMachine.pushEvent(DiscoveryFeedPagerPresenterEvent.AddFeedItems(it))

                        if (inFeedAdsExperiment.isMidFeedDarkEnabled()) {
                            inFeedAdsManagerPresenter.makeDarkLaunchRequest()
                        }
                    })
                }
        }
    }

    // `super.onActive` runs before `SetActive`, so sub-presenters see the activation before the
    // reload starts.
    override fun onActive() {
        super.onActive()
        stateMachine.pushEvent(DiscoveryFeedPagerPresenterEvent.SetActive)
    }

    // `SetInactive` is pushed before `super.onInactive`, the reverse of the order in `onActive`,
    // so the inactive actions run before the base class handles deactivation.
    override fun onInactive() {
        stateMachine.pushEvent(DiscoveryFeedPagerPresenterEvent.SetInactive)
        super.onInactive()
    }

    // Also cleans up the interactions batcher and the ads manager's background bitmap after the
    // base teardown.
    override fun onDestroy() {
        super.onDestroy()
        discoveryFeedInteractionsApiBatcher.cleanup()
        inFeedAdsManagerPresenter.clearAdBackgroundBitmap()
    }

    // A block scrolls forward at once, with no undo snackbar and no delay, and shows the block
    // snackbar with true; a removal failure shows it with false. Not-interested goes through the
    // delayed undo path.
    private fun setupBlockAndReportFeedback(viewDelegate: DiscoveryFeedPagerViewDelegate) {
        directSubscribe(overflowMenuPresenter.observeOverflowMenuEvents(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                OverflowMenuEvent.Blocked -> {
                    stateMachine.pushEvent(
                        DiscoveryFeedPagerPresenterEvent.AutoScrollForward(
                            RemoveItemReason.BLOCK
                        )
                    )
                    viewDelegate.showBlockSnackbar(true)
                }
                is OverflowMenuEvent.NotInterested -> showSnackbarAndDelayAutoScroll(
                    RemoveItemReason.NOT_INTERESTED,
                    event.message
                )
                OverflowMenuEvent.RemoveItemFailure -> {
                    viewDelegate.showBlockSnackbar(false)
                }
                is OverflowMenuEvent.ReportSprigEvent -> {
                    sprigHelper.trackEventForSurvey(
                        event.sprigEvent,
                        activity
                    )
                }
            }
        }
    }

    // Dislike signals are only received while the presenter is active; when inactive, `switchMap`
    // switches to an empty stream and dislikes are dropped.
    private fun setupExplicitSignalFeedback(viewDelegate: DiscoveryFeedPagerViewDelegate) {
        val signalsObservable = onActiveObserver()
            .switchMap { isActive ->
                if (isActive) explicitSignalsEventProvider.dataObserver()
                else Flowable.empty()
            }

        directSubscribe(signalsObservable, DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is DiscoveryFeedExplicitSignalsEvent.Dislike -> showSnackbarAndDelayAutoScroll(
                    RemoveItemReason.DISLIKE,
                    StringResource.fromStringId(R.string.mdf_show_less)
                )
                is DiscoveryFeedExplicitSignalsEvent.UndoDislike -> {
                    // The event cancels the pending auto-scroll through the processor, and the
                    // view then closes the undo snackbar.
                    stateMachine.pushEvent(DiscoveryFeedPagerPresenterEvent.UndoDislike)
                    viewDelegate.dismissUndoSnackbar()
                }
                else -> {}
            }
        }

        // This is the only place `ShowUndoSnackbar` takes effect. It is tied to view detach
        // because it calls into the current view delegate.
        directSubscribe(
            stateMachine.observeActions()
                .ofType(DiscoveryFeedPagerPresenterAction.ShowUndoSnackbar::class.java),
            DisposeOn.VIEW_DETACHED,
            onNext = { action ->
                viewDelegate.showUndoSnackbar(
                    action.position,
                    action.removeItemReason,
                    action.message
                )
            }
        )
    }

    // The undo snackbar is shown at once, and the page advances one second later unless
    // `CancelAutoScroll` clears the job first.
    private fun showSnackbarAndDelayAutoScroll(
        reason: RemoveItemReason,
        resource: StringResource
    ) {
        val autoScrollForwardEvent = DiscoveryFeedPagerPresenterEvent.AutoScrollForward(reason)
        val showUndoSnackbarEvent = DiscoveryFeedPagerPresenterEvent.ShowUndoSnackbarEvent(reason, resource)

        // The snackbar event is pushed first, so the undo action captures the page position before
        // the delayed auto-scroll moves it.
        stateMachine.pushEvent(showUndoSnackbarEvent)
        // Assigning the new timer to `autoscrollJob` replaces any job still pending from an
        // earlier call.
        autoscrollJob = Flowable.timer(
            1L, TimeUnit.SECONDS
        ).subscribe {
            stateMachine.pushEvent(autoScrollForwardEvent)
        }
    }

    // All four conditions must hold: the dialog has not been seen, the location is DISCOVER_LIVE,
    // the viewer is in Firefly, and the user is in the on group of the FIREFLY_ONBOARDING
    // experiment.
    private fun shouldSeeOnboarding(location: FeedLocation): Boolean {
        return !fireflyOnboardingUserPreferences.hasSeenFireflyOnboarding && location == FeedLocation.DISCOVER_LIVE && isViewingFirefly &&
            experimentHelper.isInOnGroupForBinaryExperiment(Experiment.FIREFLY_ONBOARDING)
    }

    companion object
}

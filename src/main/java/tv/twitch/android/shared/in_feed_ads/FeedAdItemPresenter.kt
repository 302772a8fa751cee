/*
 * Presents one display ad inside a discovery feed through a state machine that stays in Initial
 * until bindDisplayAd finds the ad in the cache and pushes DisplayAdBound, then moves to Load. In
 * Load, lifecycle overrides, overlay click streams, view touches and a countdown timer push
 * events; each event may update the state and emit actions that show the ad, open its
 * click-through, track visibility, dwell time and aborts, and update onboarding preferences.
 * startTime carries the visibility start time from TrackAdVisible to TrackAdNotVisible. Container
 * clicks are also paired with the latest stories shelf state so that a tap on the feed can close
 * an open shelf.
 */
package tv.twitch.android.shared.in_feed_ads

import com.apollographql.apollo3.mpp.currentTimeMillis
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfGestureEvent
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfState
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.tracking.in_feed_ads.InFeedAdImpressionTrackingInfo
import tv.twitch.android.shared.ads.tracking.in_feed_ads.InFeedAdTracker
import tv.twitch.android.shared.display.ads.DisplayAdContainer
import tv.twitch.android.shared.firefly.onboarding.FireflyOnboardingUserPreferences
import tv.twitch.android.shared.in_feed_ads.overlay.DiscoveryFeedAdOverlayPresenter
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedInteractionsApi
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

/**
 * The display ad and overlay presenters are registered as sub-presenters in init, so they receive
 * this presenter's lifecycle events besides the calls made from the action handler.
 */
class FeedAdItemPresenter @Inject constructor(
    private val displayAdPresenter: InFeedDisplayAdPresenter,
    private val overlayPresenter: DiscoveryFeedAdOverlayPresenter,
    private val discoveryFeedAdCache: DiscoveryFeedAdCache,
    private val inFeedAdTracker: InFeedAdTracker,
    private val feedInteractionsApi: DiscoveryFeedInteractionsApi,
    private val savantValueProvider: SavantValueProvider,
    private val fireflyOnboardingUserPreferences: FireflyOnboardingUserPreferences,
    private val storiesShelfStateProvider: DataProvider<DiscoveryFeedStoriesShelfState>,
    private val storiesShelfGestureEventUpdater: DataUpdater<DiscoveryFeedStoriesShelfGestureEvent>,
) : RxPresenter<FeedAdItemPresenter.State, FeedAdItemViewDelegate>() {
    /**
     * Load carries the bound ad, its web view and tracking info, plus two flags: shouldShowFtue,
     * which the view renders, and isViewPressedDown, which holds back the FTUE while a touch is in
     * progress.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Initial : State()
        data class Load(
            val feedItem: FeedItem.DiscoveryFeedAdKey,
            val displayAdInfo: DisplayAdInfo,
            val webView: InFeedAdWebView,
            val trackingInfo: InFeedAdImpressionTrackingInfo,
            val shouldShowFtue: Boolean,
            val isViewPressedDown: Boolean,
        ) : State()
    }

    /**
     * In Initial only DisplayAdBound is acted on, so an OnAttached or OnActive that arrives before
     * binding is dropped and is not replayed once the ad is bound.
     */
    sealed class Event : StateUpdateEvent {
        object OnAttached : Event()
        object OnActive : Event()
        object OnInactive : Event()
        object OnDestroy : Event()
        data class DisplayAdBound(
            val feedItem: FeedItem.DiscoveryFeedAdKey,
            val displayAdInfo: DisplayAdInfo,
            val webView: InFeedAdWebView,
            val trackingInfo: InFeedAdImpressionTrackingInfo,
        ) : Event()

        object ShowFtue : Event()
        object FtueTouched : Event()
        object DsaIconClicked : Event()
        object LearnMoreClicked : Event()
        object OnActionDown : Event()
        object OnActionUp : Event()
        object ContainerClicked : Event()
    }

    /**
     * Actions are the side effects run by the actionHandler below; the processor only builds state
     * and actions.
     */
    sealed class Action : PresenterAction {
        data class ShowDisplayAd(
            val displayAdInfo: DisplayAdInfo,
            val webView: InFeedAdWebView,
        ) : Action()

        data class BindOverlayComponents(
            val displayAdInfo: DisplayAdInfo,
            val adSessionId: String,
        ) : Action()

        data class OpenClickThroughLink(
            val webView: InFeedAdWebView,
            val trackingInfo: InFeedAdImpressionTrackingInfo,
        ) : Action()

        data class TrackAdVisible(
            val trackingInfo: InFeedAdImpressionTrackingInfo,
            val webView: InFeedAdWebView,
            val feedItem: FeedItem,
        ) : Action()

        data class TrackAdNotVisible(
            val trackingInfo: InFeedAdImpressionTrackingInfo,
        ) : Action()

        data class TrackAdAbort(
            val trackingInfo: InFeedAdImpressionTrackingInfo,
        ) : Action()

        object UpdateFirstFeedUserPrefs : Action()
        /**
         * The actionHandler does nothing for this action; observeStoriesShelfGestures picks it up
         * from the action stream instead.
         */
        object NotifyContainerClicked : Action()

        /**
         * The value is a number of seconds, since countdownToFirstFeedFtue hands it to
         * Single.timer with TimeUnit.SECONDS.
         */
        data class StartCountdownToFtue(val timeUtilFtue: Long) : Action()
    }

    /**
     * The processor is a pure mapping from (state, event) to a new state plus zero or more
     * actions; state + null contributes no action, which is how optional actions such as the FTUE
     * update are left out.
     */
    val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Initial,
        actionHandler = { action ->
            when (action) {
                is Action.ShowDisplayAd -> displayAdPresenter.showDisplayAd(
                    action.displayAdInfo, action.webView
                )

                is Action.BindOverlayComponents -> {
                    overlayPresenter.setDisplayAdComponents(
                        action.displayAdInfo,
                        action.adSessionId,
                    )
                }

                is Action.OpenClickThroughLink -> {
                    action.webView.openAdClickThrough()
                    inFeedAdTracker.trackAdClick(action.trackingInfo)
                }

                is Action.TrackAdVisible -> {
                    // trackAdVisible may return null; when it returns a value it is subscribed
                    // with an empty handler.
                    inFeedAdTracker.trackAdVisible(action.trackingInfo)?.asyncSubscribe { }
                    // The action carries the trackingInfo from before the OnActive copy, so the
                    // flag is false only on the first activation: active → pixels and impression
                    // fire; inactive then active again → the flag is true and only trackAdVisible
                    // runs.
                    if (!action.trackingInfo.hasTrackedVisibilityStart) {
                        action.webView.fireTrackingPixels()
                        feedInteractionsApi.trackImpression(action.feedItem)
                    }
                    // Reset on every visibility start, so each dwell time covers only the latest
                    // visible span.
                    startTime = currentTimeMillis()
                }

                is Action.TrackAdNotVisible -> {
                    // Dwell time is measured from the last TrackAdVisible; for example, visible at
                    // 10,000 ms and hidden at 13,500 ms gives 3,500 ms.
                    val dwellTimeMs = currentTimeMillis() - startTime
                    inFeedAdTracker.trackAdNotVisible(
                        action.trackingInfo,
                        dwellTimeMs,
                        "underlying_view_hidden",
                    )
                }

                is Action.TrackAdAbort -> inFeedAdTracker.trackAdAbort(
                    action.trackingInfo,
                    "context_destroyed",
                )

                is Action.UpdateFirstFeedUserPrefs -> {
                    // Once set, ftueCountdownAction returns null, so later activations start no
                    // countdown.
                    fireflyOnboardingUserPreferences.hasSeenFirstFeedAdFtue = true
                }

                is Action.StartCountdownToFtue -> countdownToFirstFeedFtue(action.timeUtilFtue)
                is Action.NotifyContainerClicked -> {}
            }
        },
        processor = { state, event: Event ->
            when (state) {
                is State.Initial -> when (event) {
                    is Event.DisplayAdBound -> State.Load(
                        feedItem = event.feedItem,
                        displayAdInfo = event.displayAdInfo,
                        webView = event.webView,
                        trackingInfo = event.trackingInfo,
                        shouldShowFtue = false,
                        isViewPressedDown = false,
                    ) + Action.BindOverlayComponents(
                        event.displayAdInfo,
                        event.trackingInfo.adSessionId
                    )

                    else -> state.noAction()
                }

                is State.Load -> when (event) {
                    is Event.LearnMoreClicked -> {
                        // Opening the click-through on a first-feed ad also counts as having seen
                        // the FTUE; for other ads this is null and only the click-through is
                        // emitted.
                        val updateUserPreferences =
                            if (state.isFirstFeedAd) Action.UpdateFirstFeedUserPrefs else null
                        state + Action.OpenClickThroughLink(
                            state.webView,
                            state.trackingInfo
                        ) + updateUserPreferences
                    }

                    is Event.DisplayAdBound -> state.noAction()
                    is Event.OnAttached -> state + Action.ShowDisplayAd(
                        state.displayAdInfo,
                        state.webView
                    )

                    is Event.OnActive -> {
                        // Read on every activation, so each OnActive of a first-feed ad starts a
                        // new countdown until the FTUE is marked as seen or the configured seconds
                        // are zero.
                        val countdownAction = ftueCountdownAction
                        val startCountdown =
                            if (state.isFirstFeedAd) countdownAction else null
                        // The new state marks visibility as started, while TrackAdVisible
                        // deliberately receives the old trackingInfo so it can tell the first
                        // activation from later ones.
                        state.copy(trackingInfo = state.trackingInfo.copy(hasTrackedVisibilityStart = true)) +
                                Action.TrackAdVisible(
                                    state.trackingInfo,
                                    state.webView,
                                    state.feedItem
                                ) + startCountdown
                    }

                    is Event.OnInactive -> state.copy(shouldShowFtue = false) + Action.TrackAdNotVisible(
                        state.trackingInfo
                    )

                    is Event.OnDestroy -> state + Action.TrackAdAbort(state.trackingInfo)
                    is Event.ShowFtue -> {
                        // A ShowFtue that fires while the user is pressing on the view is dropped,
                        // not retried; the preference is only marked as seen when the FTUE is
                        // actually shown.
                        if (!state.isViewPressedDown) {
                            state.copy(shouldShowFtue = true) + Action.UpdateFirstFeedUserPrefs
                        } else {
                            state.noAction()
                        }
                    }

                    is Event.FtueTouched -> state.copy(shouldShowFtue = false).noAction()
                    is Event.DsaIconClicked -> {
                        // A DSA icon click opens nothing here; it only marks the first-feed FTUE
                        // as seen.
                        val updateUserPreferences =
                            if (state.isFirstFeedAd) Action.UpdateFirstFeedUserPrefs else null
                        (state + updateUserPreferences)
                    }

                    is Event.OnActionDown -> state.copy(isViewPressedDown = true).noAction()
                    is Event.OnActionUp -> state.copy(isViewPressedDown = false).noAction()
                    is Event.ContainerClicked -> state + Action.NotifyContainerClicked
                }
            }
        },
    )


    /**
     * The state machine is registered before the event subscriptions below, which all push into
     * it.
     */
    init {
        registerSubPresentersForLifecycleEvents(displayAdPresenter, overlayPresenter)
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        observeLearnMoreClickEvents()
        observeDsaIconClickEvents()
        observeStoriesShelfGestures()
        // Translates view delegate events one to one into state machine events.
        viewEventObserver().directSubscribe {
            when (it) {
                is FeedAdItemViewDelegate.Event.FtueTouched -> stateMachine.pushEvent(Event.FtueTouched)
                is FeedAdItemViewDelegate.Event.OnActionDown -> stateMachine.pushEvent(Event.OnActionDown)
                is FeedAdItemViewDelegate.Event.OnActionUp -> stateMachine.pushEvent(Event.OnActionUp)
                is FeedAdItemViewDelegate.Event.ContainerClicked -> {
                    stateMachine.pushEvent(Event.ContainerClicked)
                }
            }
        }
    }

    override fun attach(viewDelegate: FeedAdItemViewDelegate) {
        super.attach(viewDelegate)
        // The overlay and ad container are wired before OnAttached is pushed, so ShowDisplayAd
        // runs with a container already set on the display ad presenter.
        overlayPresenter.attach(viewDelegate.overlayViewDelegate)
        setDisplayAdContainer(viewDelegate.displayAdContainer)
        stateMachine.pushEvent(Event.OnAttached)
    }

    override fun onActive() {
        super.onActive()
        stateMachine.pushEvent(Event.OnActive)
    }

    override fun onInactive() {
        super.onInactive()
        stateMachine.pushEvent(Event.OnInactive)
    }

    override fun onDestroy() {
        // Pushed before super.onDestroy() so the abort is tracked before the base class teardown
        // runs.
        stateMachine.pushEvent(Event.OnDestroy)
        super.onDestroy()
    }

    fun bindDisplayAd(
        item: FeedItem.DiscoveryFeedAdKey,
        position: Int,
    ) {
        // On a cache miss nothing is pushed and the presenter stays in Initial, ignoring later
        // events.
        val ad = discoveryFeedAdCache.getAd(item.itemId) ?: return
        // position is the index supplied by the caller, while the organic position and model
        // tracking id come from the feed item.
        stateMachine.pushEvent(
            Event.DisplayAdBound(
                feedItem = item,
                displayAdInfo = ad.displayAdInfo,
                webView = ad.webView,
                trackingInfo = InFeedAdImpressionTrackingInfo(
                    ad.displayAdInfo,
                    ad.adSessionId,
                    position,
                    item.itemPositionOrganic,
                    false,
                    item.modelTrackingId,
                )
            )
        )
    }

    private fun setDisplayAdContainer(container: DisplayAdContainer) {
        // Converts the view's DisplayAdContainer into the container type the display ad presenter
        // expects.
        displayAdPresenter.setViewDelegateContainer(container.toContainer())
    }

    private fun observeLearnMoreClickEvents() {
        overlayPresenter.observeLearnMoreClickEvents().directSubscribe {
            stateMachine.pushEvent(Event.LearnMoreClicked)
        }
    }

    private fun observeDsaIconClickEvents() {
        overlayPresenter.observeDsaIconClickEvents().directSubscribe {
            stateMachine.pushEvent(Event.DsaIconClicked)
        }
    }

    private fun countdownToFirstFeedFtue(seconds: Long) {
        // Single.timer emits once after the given seconds; the result is observed on the main
        // thread before ShowFtue is pushed.
        val showFtue = Single.timer(seconds, TimeUnit.SECONDS)
        showFtueDisposable = showFtue.mainThread().safeSubscribe {
            stateMachine.pushEvent(Event.ShowFtue)
        }
    }

    private fun observeStoriesShelfGestures() {
        // withLatestFrom drops clicks until the other stream has emitted, so startWith(CloseShelf)
        // lets clicks through, as no-ops, before any shelf state arrives.
        stateMachine.observeActions()
            .ofType(Action.NotifyContainerClicked::class.java)
            .withLatestFrom(
                storiesShelfStateProvider.dataObserver()
                    .startWith(DiscoveryFeedStoriesShelfState.CloseShelf)
            ) { clickEvent, storiesShelfState ->
                clickEvent to storiesShelfState
            }
            .directSubscribe { (_, storiesShelfState) ->
                when (storiesShelfState) {
                    is DiscoveryFeedStoriesShelfState.OpenShelf -> {
                        // A feed tap while the stories shelf is open asks the shelf to close; taps
                        // with the shelf closed do nothing.
                        storiesShelfGestureEventUpdater.pushUpdate(DiscoveryFeedStoriesShelfGestureEvent.TapFeedToCloseShelf)
                    }
                    DiscoveryFeedStoriesShelfState.CloseShelf -> {
                        // Currently do nothing
                    }
                }
            }
    }

    /**
     * Only ads typed FirstFeed get FTUE handling and preference updates.
     */
    private val State.Load.isFirstFeedAd: Boolean
        get() = feedItem.adType == FeedItem.DiscoveryFeedAdKey.AdType.FirstFeed

    // Countdown to the first-feed FTUE, unless it is disabled or the user has already seen it
    private val ftueCountdownAction: Action.StartCountdownToFtue?
        get() = savantValueProvider.firstFeedAdFtueSeconds
            .takeIf {
                // For example, a configured value of 5 with the FTUE unseen gives
                // StartCountdownToFtue(5L), while 0 or an already seen FTUE gives null, so the
                // OnActive processor adds no countdown.
                it != 0 && !fireflyOnboardingUserPreferences.hasSeenFirstFeedAdFtue
            }?.toLong()?.let(Action::StartCountdownToFtue)

    /**
     * Shared between TrackAdVisible, which writes it, and TrackAdNotVisible, which reads it; 0
     * until the first visibility start.
     */
    private var startTime: Long = 0L

    /**
     * Holds the FTUE timer subscription through AutoDisposeProperty; each new countdown assigns a
     * new value here.
     */
    private var showFtueDisposable: Disposable? by AutoDisposeProperty()
}

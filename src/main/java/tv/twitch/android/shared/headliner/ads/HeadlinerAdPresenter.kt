/*
 * Runs a headliner display ad through a single state machine: lifecycle callbacks, app-foreground
 * signals, eligibility checks, fetch results and updates from the display ad presenter all become
 * Events. The processor turns each Event and the current State into a new State plus Actions, and
 * the action handler carries out the side effects: starting a session, fetching, showing the ad,
 * storing DSA info and tracking. A fetch ends as DisplayAdReady or NoAdResponse. DisplayAdReady
 * leads to ShowDisplayAd, and the display ad presenter's loaded state then comes back as
 * DisplayAdStateUpdate, which rebuilds Active and tracks the impression. State changes also
 * inflate or detach the view and feed the latency tracker. None of this is wired unless the
 * experiment is active at construction.
 */
package tv.twitch.android.shared.headliner.ads

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import java.util.UUID

import javax.inject.Inject

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.provider.experiments.helpers.HomeTabPageTitleExperiment
import tv.twitch.android.shared.ad.edge.api.headliner.BrowseDisplayAdEligbilityChecker
import tv.twitch.android.shared.ads.dsa.adoverlayicon.HeadlinerAdDSAIconPresenter
import tv.twitch.android.shared.ads.dsa.input.BrowseDisplayAdDSAUrlInputProvider
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.edge.api.BrowseDisplayAdEligibilityCheck
import tv.twitch.android.shared.ads.tracking.AdTrackingEventConstants.BrowseDisplayAdVisibilityState
import tv.twitch.android.shared.ads.tracking.headliner.HeadlinerAdTracker
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.display.ads.DisplayAdPresenter
import tv.twitch.android.shared.headliner.ads.tracking.HeadlinerAdLatencyTracker
import tv.twitch.android.util.mainThread

/**
 * headlinerAdExperiment is a plain constructor parameter rather than a field, because it is read
 * only once, in init, to decide whether any observer or state machine gets registered. The other
 * dependencies are kept for the action handler, the observers and the lifecycle overrides.
 */
class HeadlinerAdPresenter @Inject constructor(
    private val viewDelegateFactory: HeadlinerAdViewDelegate.Factory,
    headlinerAdExperiment: HeadlinerAdsExperiment,
    private val fragmentActivity: FragmentActivity,
    private val experience: Experience,
    private val displayAdPresenter: HeadlinerDisplayAdPresenter,
    private val headlinerAdFetcher: HeadlinerAdFetcher,
    private val browseDisplayAdEligibilityChecker: BrowseDisplayAdEligbilityChecker,
    private val headlinerAdTracker: HeadlinerAdTracker,
    private val headlinerAppForegroundProvider: HeadlinerAppForegroundProvider,
    private val headlinerAdLatencyTracker: HeadlinerAdLatencyTracker,
    private val homeTabPageTitleExperiment: HomeTabPageTitleExperiment,
    private val headlinerAdDSAIconPresenter: HeadlinerAdDSAIconPresenter,
    private val headlinerDSAUrlInputProvider: BrowseDisplayAdDSAUrlInputProvider,
) : RxPresenter<HeadlinerAdPresenter.State, HeadlinerAdViewDelegate>() {
    /**
     * Only isValidMode drives decisions in this class, such as showing, holding or hiding the ad.
     * isLandscape is only carried inside the Active state that is handed to the view delegate's
     * render.
     */
    data class DisplayConfig(val isValidMode: Boolean, val isLandscape: Boolean)
    /**
     * The same type serves as presenter state and view state, so every Active value pushed through
     * stateObserver is what observeState passes to render.
     */
    sealed class State : PresenterState, ViewDelegateState {
        /**
         * hasTrackedVisibilityStart records whether Started has already been reported, so a later
         * visible event reports Reappeared instead. visibilityState is the last reported
         * visibility and is passed as currVisibilityState, so the action handler can skip repeats.
         */
        data class Active(
            val adRequestState: AdRequestState,
            val displayConfig: DisplayConfig,
            val hasTrackedVisibilityStart: Boolean,
            val visibilityState: BrowseDisplayAdVisibilityState?,
            val shouldShowOverlayScrim: Boolean,
        ) : State()
        /**
         * displayConfig is null only in the initial state. Moving from Active to Inactive, on
         * destroy or ineligibility, keeps the last config.
         */
        data class Inactive(val displayConfig: DisplayConfig?) : State()
        /**
         * Worked example: Active with RequestingAd(hasPreviousAd = true) and isValidMode = true
         * gives true, so a refresh started on app foreground keeps reporting the old ad as
         * visible. Ready is always false because its ad has not been shown yet.
         */
        fun isAdVisible(): Boolean = when (this) {
            is Active -> when (adRequestState) {
                is AdRequestState.AdReturned -> displayConfig.isValidMode
                AdRequestState.None, is AdRequestState.Ready -> false
                is AdRequestState.RequestingAd -> adRequestState.hasPreviousAd && displayConfig.isValidMode
            }
            is Inactive -> false
        }
    }
    /**
     * Events come from the lifecycle overrides, from the Rx observers set up in init, from the
     * fetch callback and from the public trackScrollVisibility.
     */
    sealed class Event : StateUpdateEvent {
        /**
         * View is declared with no subclasses here, and the processor answers any View event with
         * no change and no action.
         */
        sealed class View : Event(), ViewDelegateEvent
        data class OnEligibilityChanged(
            val browseDisplayAdEligibilityCheck: BrowseDisplayAdEligibilityCheck
        ) : Event()
        data class DisplayAdStateUpdate(val displayAdState: DisplayAdPresenter.State) : Event()
        data class OnActive(val displayConfig: DisplayConfig) : Event()
        data class OnAppForeground(val displayConfig: DisplayConfig) : Event()
        object NoAdResponse : Event()
        data class OnScrollAdVisibilityChanged(val isVisible: Boolean) : Event()
        data class OnConfigurationChanged(val displayConfig: DisplayConfig) : Event()
        object OnInactive : Event()
        object OnDestroy : Event()
        object TrackAdClicked : Event()
        /**
         * Carries the session id that was created in StartAdRequestFlow, so the DSA input provider
         * gets the same id that the fetch and the tracker used.
         */
        data class DisplayAdReady(
            val displayAdInfo: DisplayAdInfo,
            val adSessionId: String,
        ) : Event()
    }
    /**
     * Actions are the only way the processor causes side effects. The processor itself stays a
     * pure mapping from state and event to state and actions, and the action handler performs each
     * one.
     */
    sealed class Action : PresenterAction {
        object StartAdRequestFlow : Action()
        data class ShowDisplayAd(val displayAdInfo: DisplayAdInfo) : Action()
        data class TrackFormatDeclined(val reason: String, val params: Map<String, Any>) : Action()
        data class TrackAdImpression(val displayAdInfo: DisplayAdInfo) : Action()
        /**
         * currVisibilityState is the visibility before this change. The handler calls the tracker
         * only when it differs from visibilityState, so pushing Hidden twice reports it once.
         */
        data class TrackVisibilityState(
            val currVisibilityState: BrowseDisplayAdVisibilityState?,
            val visibilityState: BrowseDisplayAdVisibilityState,
            val reason: String? = null,
        ) : Action()
        object TrackAdClicked : Action()
        data class SendOpportunityEventWithoutSession(val params: Map<String, Any>) : Action()
        data class SetDSAInfo(val displayAdInfo: DisplayAdInfo, val adSessionId: String) : Action()
    }
    /**
     * A request starts as RequestingAd. It ends as AdReturned if the mode is valid when the ad
     * arrives, as Ready if the mode is invalid then, or as None if nothing came back.
     */
    sealed class AdRequestState {
        object None : AdRequestState()
        fun isAdReturned(): Boolean = when (this) {
            None, is RequestingAd, is Ready -> false
            is AdReturned -> true
        }
        /**
         * Holds a fetched ad that could not be shown because the mode was invalid on arrival.
         * OnActive, OnAppForeground and OnConfigurationChanged each retry showing it through
         * maybeShowAdIfDisplayConfigSupported.
         */
        data class Ready(val displayAdInfo: DisplayAdInfo) : AdRequestState()
        /**
         * hasPreviousAd is true only when a refresh starts over an ad that was already returned.
         * That keeps isAdVisible true while the new request runs.
         */
        data class RequestingAd(val hasPreviousAd: Boolean) : AdRequestState()
        data class AdReturned(val displayAdInfo: DisplayAdInfo) : AdRequestState()
    }
    /**
     * Starts Inactive with no config. The first OnActive or OnAppForeground moves it to Active and
     * starts a request.
     */
    internal val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Inactive(displayConfig = null),
        actionHandler = { action ->
            when (action) {
                Action.StartAdRequestFlow -> {
                    // Each request flow gets a fresh random session id, and it is shared by the
                    // tracker session and the fetch.
                    val adSessionId = UUID.randomUUID().toString()
                    // The session is started before the fetch so that tracking for this request
                    // happens inside an open session under the same id.
                    headlinerAdTracker.startAdSession(adSessionId)
                    requestDisplayAd(adSessionId)
                }
                is Action.ShowDisplayAd -> {
                    // The headliner view is inflated before the ad is handed to the display ad
                    // presenter and the DSA icon is shown.
                    viewDelegateFactory.inflate()
                    displayAdPresenter.showDisplayAd(displayAdInfo = action.displayAdInfo)
                    headlinerAdDSAIconPresenter.showIcon()
                }
                is Action.TrackFormatDeclined -> {
                    headlinerAdTracker.trackAdRequestFormatDeclined(reason = action.reason)
                }
                is Action.TrackAdImpression -> {
                    // Closes the latency measurement that requestDisplayAd opened with
                    // headlinerStartedLoading, at the moment the impression is tracked.
                    headlinerAdLatencyTracker.headlinerFinishedLoading()
                    headlinerAdTracker.trackAdImpression(displayAdInfo = action.displayAdInfo)
                }
                is Action.TrackVisibilityState -> {
                    // Deduplication rule: a TrackVisibilityState whose old and new states are
                    // equal produces no tracker call.
                    if (action.currVisibilityState != action.visibilityState) {
                        headlinerAdTracker.trackAdVisibilityChanged(
                            state = action.visibilityState,
                            abortReason = action.reason,
                        )
                    }
                }
                Action.TrackAdClicked -> {
                    headlinerAdTracker.trackAdClicked()
                }
                is Action.SendOpportunityEventWithoutSession -> {
                    headlinerAdTracker.trackOpportunityWithoutCreatingSession(params = action.params)
                }
                is Action.SetDSAInfo -> {
                    // Set whenever an ad is ready, including the Ready branch where the ad is not
                    // shown yet, so the DSA URL input always reflects the latest fetched ad and
                    // session.
                    headlinerDSAUrlInputProvider.displayAdInfo = action.displayAdInfo
                    headlinerDSAUrlInputProvider.adSessionId = action.adSessionId
                }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.View -> state.noAction()
                is Event.DisplayAdReady -> {
                    // A fetch result that arrives while Inactive, for example after OnDestroy, is
                    // dropped without showing or storing anything.
                    when (state) {
                        is State.Active -> {
                            // An invalid mode at arrival, such as a phone in landscape, parks the
                            // ad in Ready and stores only the DSA info. The ad is shown later if a
                            // valid config comes in.
                            if (!state.displayConfig.isValidMode) {
                                state.copy(
                                    adRequestState = AdRequestState.Ready(
                                        displayAdInfo = event.displayAdInfo,
                                    )
                                ).plus(
                                    Action.SetDSAInfo(
                                        displayAdInfo = event.displayAdInfo,
                                        adSessionId = event.adSessionId,
                                    )
                                )
                            } else {
                                // A valid mode shows the ad right away. The state still has no
                                // impression or visibility tracking until the display ad presenter
                                // reports loaded HTML.
                                state.copy(
                                    adRequestState = AdRequestState.AdReturned(
                                        displayAdInfo = event.displayAdInfo,
                                    )
                                ).plus(
                                    Action.ShowDisplayAd(displayAdInfo = event.displayAdInfo)
                                ).plus(
                                    Action.SetDSAInfo(
                                        displayAdInfo = event.displayAdInfo,
                                        adSessionId = event.adSessionId,
                                    )
                                )
                            }
                        }
                        is State.Inactive -> state.noAction()
                    }
                }
                is Event.OnConfigurationChanged -> {
                    when (state) {
                        is State.Active -> {
                            // For AdReturned, None and RequestingAd, the new config is stored and
                            // visibility is re-evaluated. Example: a phone rotated to landscape
                            // with an ad shown gives isValidMode false, so Hidden is tracked with
                            // reason unsupported_mode. Rotating back gives Reappeared because
                            // Started was already tracked. The same path runs for None and
                            // RequestingAd.
                            when (state.adRequestState) {
                                is AdRequestState.AdReturned,
                                AdRequestState.None,
                                is AdRequestState.RequestingAd -> {
                                    state
                                        .copy(displayConfig = event.displayConfig)
                                        .maybeTrackVisibility(
                                            isVisible = event.displayConfig.isValidMode,
                                            trackEventIfNotVisibleOnInvalidView =
                                                Action.TrackVisibilityState(
                                                    currVisibilityState = state.visibilityState,
                                                    visibilityState =
                                                        BrowseDisplayAdVisibilityState.Hidden,
                                                    reason = "unsupported_mode",
                                                )
                                        )
                                }
                                is AdRequestState.Ready -> {
                                    // A parked ad is shown only if the new config is valid.
                                    // Otherwise it stays Ready, and only the stored config
                                    // changes.
                                    state.copy(
                                        displayConfig = event.displayConfig
                                    ).maybeShowAdIfDisplayConfigSupported(
                                        displayAdInfo = state.adRequestState.displayAdInfo
                                    )
                                }
                            }
                        }
                        is State.Inactive -> state.noAction()
                    }
                }
                is Event.OnEligibilityChanged -> {
                    // Eligibility can only take an ad away. Becoming eligible again does not start
                    // a request; only OnActive or OnAppForeground do that.
                    when (event.browseDisplayAdEligibilityCheck) {
                        is BrowseDisplayAdEligibilityCheck.Eligible -> {
                            state.noAction()
                        }
                        is BrowseDisplayAdEligibilityCheck.Ineligible -> {
                            state.removeAdDueToIneligible()
                        }
                    }
                }
                is Event.DisplayAdStateUpdate -> {
                    // Every distinct display ad presenter state goes through maybeDisplayAd,
                    // whatever the current State is.
                    state.maybeDisplayAd(displayAdPresenterState = event.displayAdState)
                }
                Event.TrackAdClicked -> {
                    // The state is unchanged. The action is what observeHeadlinerAdClick listeners
                    // receive.
                    state.plus(Action.TrackAdClicked)
                }
                is Event.OnActive -> {
                    when (state) {
                        is State.Inactive -> {
                            // Entering Active from Inactive always begins a new request with no
                            // previous ad. The overlay scrim flag is read from the experiment at
                            // this moment.
                            State.Active(
                                displayConfig = event.displayConfig,
                                adRequestState = AdRequestState.RequestingAd(hasPreviousAd = false),
                                shouldShowOverlayScrim = homeTabPageTitleExperiment.shouldShowHeadlinerOverlayScrim(),
                                hasTrackedVisibilityStart = false,
                                visibilityState = null,
                            ).plus(
                                Action.StartAdRequestFlow
                            )
                        }
                        is State.Active -> {
                            when (state.adRequestState) {
                                is AdRequestState.AdReturned -> {
                                    // When an ad is already shown, becoming active again does not
                                    // refetch. It re-evaluates visibility and reports the
                                    // opportunity as declined with reason existing_headliner.
                                    state.copy(
                                        displayConfig = event.displayConfig,
                                    ).trackOpportunityAndDecline()
                                }
                                is AdRequestState.RequestingAd,
                                AdRequestState.None -> {
                                    // A request in flight, or a request that returned nothing, is
                                    // left alone here. Only an app-foreground signal retries after
                                    // None.
                                    state.noAction()
                                }
                                is AdRequestState.Ready -> {
                                    state.copy(
                                        displayConfig = event.displayConfig
                                    ).maybeShowAdIfDisplayConfigSupported(
                                        displayAdInfo = state.adRequestState.displayAdInfo
                                    )
                                }
                            }
                        }
                    }
                }
                is Event.OnAppForeground -> {
                    when (state) {
                        is State.Inactive -> {
                            // Same fresh start as OnActive from Inactive. Either event can be the
                            // first to activate the state machine.
                            State.Active(
                                displayConfig = event.displayConfig,
                                hasTrackedVisibilityStart = false,
                                adRequestState = AdRequestState.RequestingAd(hasPreviousAd = false),
                                visibilityState = null,
                                shouldShowOverlayScrim = homeTabPageTitleExperiment.shouldShowHeadlinerOverlayScrim(),
                            ).plus(
                                Action.StartAdRequestFlow
                            )
                        }
                        is State.Active -> {
                            when (state.adRequestState) {
                                AdRequestState.None -> {
                                    // None follows NoAdResponse, so foregrounding the app is what
                                    // retries the fetch.
                                    state.copy(
                                        adRequestState = AdRequestState.RequestingAd(
                                            hasPreviousAd = false
                                        ),
                                        displayConfig = event.displayConfig,
                                    ).plus(Action.StartAdRequestFlow)
                                }
                                is AdRequestState.AdReturned -> {
                                    // Refreshing over a returned ad marks hasPreviousAd, so
                                    // isAdVisible stays true until the new result replaces it.
                                    state.copy(
                                        adRequestState = AdRequestState.RequestingAd(
                                            hasPreviousAd = true
                                        ),
                                        displayConfig = event.displayConfig,
                                    ).plus(Action.StartAdRequestFlow)
                                }
                                is AdRequestState.RequestingAd -> {
                                    // No second request is started while one is already
                                    // outstanding.
                                    state.noAction()
                                }
                                is AdRequestState.Ready -> {
                                    state.copy(
                                        displayConfig = event.displayConfig
                                    ).maybeShowAdIfDisplayConfigSupported(
                                        displayAdInfo = state.adRequestState.displayAdInfo
                                    )
                                }
                            }
                        }
                    }
                }
                Event.NoAdResponse -> {
                    when (state) {
                        is State.Active -> {
                            // isValidMode is forced to false in the stored config, so nothing
                            // reads as visible. It stays false until the next OnActive,
                            // OnAppForeground or OnConfigurationChanged recomputes it.
                            state.copy(
                                adRequestState = AdRequestState.None,
                                displayConfig = state.displayConfig.copy(isValidMode = false)
                            ).noAction()
                        }
                        is State.Inactive -> {
                            state.noAction()
                        }
                    }
                }
                is Event.OnScrollAdVisibilityChanged -> {
                    when (state) {
                        is State.Active -> {
                            // Scrolling into view reports Started or Reappeared. Scrolling out
                            // reports Hidden with reason out_of_bounds. This applies whatever the
                            // adRequestState is.
                            state.maybeTrackVisibility(
                                isVisible = event.isVisible,
                                trackEventIfNotVisibleOnInvalidView =
                                    Action.TrackVisibilityState(
                                        currVisibilityState = state.visibilityState,
                                        visibilityState = BrowseDisplayAdVisibilityState.Hidden,
                                        reason = "out_of_bounds",
                                    )
                            )
                        }
                        is State.Inactive -> {
                            state.noAction()
                        }
                    }
                }
                Event.OnInactive -> {
                    when (state) {
                        is State.Active -> {
                            // The stored visibility becomes Hidden in every Active case. The
                            // tracking event is added only if an ad was returned, so a later
                            // visible event reports Reappeared when Started had already been
                            // tracked.
                            state.copy(
                                visibilityState = BrowseDisplayAdVisibilityState.Hidden
                            ).plus(
                                state.trackVisibilityIfAdActive(
                                    event = Action.TrackVisibilityState(
                                        currVisibilityState = state.visibilityState,
                                        visibilityState = BrowseDisplayAdVisibilityState.Hidden,
                                        reason = "underlying_view_hidden",
                                    )
                                )
                            )
                        }
                        is State.Inactive -> {
                            state.noAction()
                        }
                    }
                }
                Event.OnDestroy -> {
                    when (state) {
                        is State.Active -> {
                            // Moving to Inactive makes observeState detach the view. Aborted is
                            // tracked only when an ad had been returned.
                            State.Inactive(displayConfig = state.displayConfig).plus(
                                state.trackVisibilityIfAdActive(
                                    event = Action.TrackVisibilityState(
                                        currVisibilityState = state.visibilityState,
                                        visibilityState =
                                            BrowseDisplayAdVisibilityState.Aborted,
                                        reason = "context_destroyed",
                                    )
                                )
                            )
                        }
                        is State.Inactive -> {
                            state.noAction()
                        }
                    }
                }
            }
        }
    )

    init {
        // If the experiment is not active, nothing is registered or observed, so the state machine
        // never receives events from this presenter's observers.
        if (headlinerAdExperiment.isExperimentActive()) {
            registerSubPresentersForLifecycleEvents(
                headlinerAdTracker,
                headlinerAdDSAIconPresenter,
            )
            registerWithContainer(viewDelegateFactory)
            // After this registration, every state the machine produces is visible through
            // stateObserver, which observeState and observeHeadlinerAdVisibility read.
            registerStateMachine(stateMachine)
            observeEligibility()
            observeAppForegrounded()
            updateStateWhenDisplayAdStateChanges()
            updateLatencyTrackerWhenHeadlinerIsActive()
        }
    }

    /**
     * isValidMode() reads isActive, so the config is computed after super.onActive() has run.
     */
    override fun onActive() {
        super.onActive()
        stateMachine.pushEvent(
            Event.OnActive(
                displayConfig = DisplayConfig(
                    isValidMode = isValidMode(),
                    isLandscape = experience.isLandscapeMode(fragmentActivity)
                )
            )
        )
    }

    override fun onInactive() {
        super.onInactive()
        stateMachine.pushEvent(Event.OnInactive)
    }

    /**
     * The display ad presenter and the DSA icon presenter are pointed at containers inside this
     * view delegate before state rendering begins.
     */
    override fun attach(viewDelegate: HeadlinerAdViewDelegate) {
        super.attach(viewDelegate)
        displayAdPresenter.setViewDelegateContainer(
            container = viewDelegate.headlinerAdContainer.toContainer()
        )
        headlinerAdDSAIconPresenter.setIconViewContainer(
            dsaContainer = viewDelegate.headlinerAdsDSAContainer.toContainer()
        )
        observeState(viewDelegate = viewDelegate)
    }

    private fun observeState(viewDelegate: HeadlinerAdViewDelegate) {
        stateObserver()
            .distinctUntilChanged()
            .directSubscribe {
                // Inactive detaches the headliner view. Each distinct Active state inflates it and
                // renders.
                when (it) {
                    is State.Inactive -> {
                        viewDelegateFactory.detach()
                    }
                    is State.Active -> {
                        viewDelegateFactory.inflate()
                        viewDelegate.render(state = it)
                    }
                }
            }
    }

    /**
     * The latency tracker is told about every change in whether the ad counts as visible, as
     * defined by State.isAdVisible.
     */
    private fun updateLatencyTrackerWhenHeadlinerIsActive() {
        observeHeadlinerAdVisibility()
            .distinctUntilChanged()
            .directSubscribe {
                headlinerAdLatencyTracker.saveHeadlinerActiveTime(active = it)
            }
    }

    private fun observeAppForegrounded() {
        // Each foreground signal is matched with the presenter being active: at once if it is
        // active, otherwise at its next emission of true from onActiveObserver.
        headlinerAppForegroundProvider.observeAppForegrounded()
            .switchMap {
                // switchMap drops a pending wait when another foreground signal arrives, so
                // several signals while inactive produce a single event once the presenter becomes
                // active.
                if (isActive) Flowable.just(true) else onActiveObserver().filter { it }.take(1)
            }
            .directSubscribe {
                // The config is computed when the event is pushed, after the presenter is known to
                // be active, so isValidMode reflects the current orientation and UI mode.
                stateMachine.pushEvent(
                    Event.OnAppForeground(
                        displayConfig = DisplayConfig(
                            isValidMode = isValidMode(),
                            isLandscape = experience.isLandscapeMode(fragmentActivity)
                        )
                    )
                )
            }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // The config is recomputed from the current activity, so rotating or resizing can switch
        // isValidMode and drive the show, hide and reappear logic in the processor.
        stateMachine.pushEvent(Event.OnConfigurationChanged(
            displayConfig = DisplayConfig(
                isValidMode = isValidMode(),
                isLandscape = experience.isLandscapeMode(fragmentActivity)
            )
        ))
    }

    /**
     * Emits true or false only when the value changes. For example, Active(AdReturned) followed by
     * Active(RequestingAd(hasPreviousAd = true)) in valid mode emits nothing new.
     */
    fun observeHeadlinerAdVisibility(): Flowable<Boolean> {
        return stateObserver()
            .map { it.isAdVisible() }
            .distinctUntilChanged()
    }

    /**
     * One emission per TrackAdClicked action dispatched by the state machine, which is once per
     * NotifyAdClicked from the display ad presenter.
     */
    fun observeHeadlinerAdClick(): Flowable<Action> {
        return stateMachine
            .observeActions()
            .filter { it is Action.TrackAdClicked }
    }

    private fun requestDisplayAd(adSessionId: String) {
        // Starts the latency measurement that TrackAdImpression later closes with
        // headlinerFinishedLoading.
        headlinerAdLatencyTracker.headlinerStartedLoading()
        headlinerAdFetcher.requestHeadlinerAd(adSessionId = adSessionId)
            .mainThread()
            .directSubscribe {
                // The fetch yields an optional ad, and the result is handled on the main thread. A
                // present value becomes DisplayAdReady tagged with this request's session id. An
                // empty one becomes NoAdResponse.
                it.ifPresentOrElse(
                    {
                        stateMachine.pushEvent(
                            Event.DisplayAdReady(
                                displayAdInfo = it,
                                adSessionId = adSessionId,
                            )
                        )
                    },
                    {
                        stateMachine.pushEvent(Event.NoAdResponse)
                    }
                )
            }
    }

    private fun observeEligibility() {
        browseDisplayAdEligibilityChecker
            .canShowBrowseDisplayAd()
            .directSubscribe {
                // Every eligibility emission is forwarded as an event, but only Ineligible changes
                // the state.
                stateMachine.pushEvent(Event.OnEligibilityChanged(it))
            }
    }

    private fun updateStateWhenDisplayAdStateChanges() {
        displayAdPresenter.stateObserver()
            .distinctUntilChanged()
            .directSubscribe {
                // distinctUntilChanged keeps repeated identical display ad states from rebuilding
                // Active and re-tracking the impression.
                stateMachine.pushEvent(Event.DisplayAdStateUpdate(it))
            }
        displayAdPresenter.observeActions().directSubscribe {
            // Of the display ad presenter's actions, only clicks are forwarded. The rest are
            // listed as Unit so that this when stays exhaustive over that sealed type.
            when (it) {
                is DisplayAdPresenter.Action.NotifyAdClicked -> {
                    stateMachine.pushEvent(Event.TrackAdClicked)
                }
                is DisplayAdPresenter.Action.OpenModal -> Unit
                DisplayAdPresenter.Action.TrackAvailable -> Unit
                DisplayAdPresenter.Action.TrackViewabilityImpression -> Unit
                is DisplayAdPresenter.Action.TrackRenderFinished -> Unit
                is DisplayAdPresenter.Action.TrackRenderStarted -> Unit
                is DisplayAdPresenter.Action.UpdateExpandableAdExperiment -> Unit
            }
        }
    }

    /**
     * Once the display ad presenter reports loaded HTML, a brand-new Active state is built. No
     * field of the receiver is carried over, whether the receiver is Active or Inactive. An
     * impression is tracked in both branches.
     */
    private fun State.maybeDisplayAd(
        displayAdPresenterState: DisplayAdPresenter.State
    ): StateAndAction<State, Action> {
        return when (displayAdPresenterState) {
            is DisplayAdPresenter.State.Active -> {
                when (displayAdPresenterState.isHtmlLoaded) {
                    true -> {
                        // Validity is recomputed from the current activity rather than taken from
                        // the stored config.
                        val isValid = isValidMode()
                        val state = State.Active(
                            adRequestState = AdRequestState.AdReturned(
                                displayAdInfo = displayAdPresenterState.displayAdInfo,
                            ),
                            displayConfig = DisplayConfig(
                                isValidMode = isValid,
                                isLandscape = experience.isLandscapeMode(fragmentActivity)
                            ),
                            hasTrackedVisibilityStart = false,
                            visibilityState = null,
                            shouldShowOverlayScrim = homeTabPageTitleExperiment.shouldShowHeadlinerOverlayScrim(),
                        )
                        // In a valid mode, Started is tracked. The fresh state's visibilityState
                        // is null, so the handler's dedup check always lets this event through.
                        if (isValid) {
                            val visibilityState = BrowseDisplayAdVisibilityState.Started
                            state
                                .copy(
                                    hasTrackedVisibilityStart = true,
                                    visibilityState = visibilityState
                                )
                                .plus(
                                    Action.TrackAdImpression(
                                        displayAdInfo = displayAdPresenterState.displayAdInfo,
                                    )
                                )
                                .plus(
                                    Action.TrackVisibilityState(
                                        currVisibilityState = state.visibilityState,
                                        visibilityState = visibilityState,
                                    )
                                )
                        } else {
                            // In an invalid mode, Hidden is tracked with reason not_displayed_yet
                            // and hasTrackedVisibilityStart stays false. The first visible event
                            // afterwards therefore reports Started, not Reappeared.
                            val visibilityState = BrowseDisplayAdVisibilityState.Hidden
                            state
                                .copy(
                                    visibilityState = visibilityState,
                                )
                                .plus(
                                    Action.TrackAdImpression(
                                        displayAdInfo = displayAdPresenterState.displayAdInfo,
                                    )
                                )
                                .plus(
                                    Action.TrackVisibilityState(
                                        currVisibilityState = state.visibilityState,
                                        visibilityState = visibilityState,
                                        reason = "not_displayed_yet",
                                    )
                                )
                        }
                    }
                    // HTML that has not loaded yet leaves the state as it is, and no impression is
                    // tracked.
                    false -> this.noAction()
                }
            }
            is DisplayAdPresenter.State.Inactive -> this.noAction()
        }
    }

    /**
     * Moves Active to Inactive and tracks Aborted with reason turbo. Unlike OnDestroy, this is not
     * gated on an ad having been returned. The handler skips the tracker call only when
     * visibilityState is already Aborted.
     */
    private fun State.removeAdDueToIneligible(): StateAndAction<State, Action> =
        when (this) {
            is State.Active -> {
                State.Inactive(displayConfig = this.displayConfig).plus(
                    Action.TrackVisibilityState(
                        currVisibilityState = this.visibilityState,
                        visibilityState = BrowseDisplayAdVisibilityState.Aborted,
                        reason = "turbo",
                    )
                )
            }
            is State.Inactive -> this.noAction()
        }

    /**
     * A fresh random id fills both the session id and the correlator properties, and no tracker
     * session is started for it. No hidden event is passed to maybeTrackVisibility, so an invalid
     * mode adds only the two opportunity actions.
     */
    private fun State.Active.trackOpportunityAndDecline(): StateAndAction<State, Action> {
        val adSessionId = UUID.randomUUID().toString()
        val params = mutableMapOf(
            EventProperty.AD_SESSION_ID.toString() to adSessionId,
            EventProperty.TWITCH_CORRELATOR.toString() to adSessionId,
        )
        return maybeTrackVisibility(isVisible = displayConfig.isValidMode)
            .plus(Action.SendOpportunityEventWithoutSession(params = params))
            .plus(
                Action.TrackFormatDeclined(
                    reason = "existing_headliner",
                    params = params,
                )
            )
    }

    /**
     * Example: an active presenter on a phone in landscape, without tablet UI, returns false. The
     * same phone in portrait, or any tablet UI, returns true. An inactive presenter always returns
     * false.
     */
    private fun isValidMode(): Boolean {
        return isActive && (experience.shouldShowTabletUI(fragmentActivity) || experience.isPortraitMode(fragmentActivity))
    }

    /**
     * Public entry for scroll position. The processor ignores it while Inactive.
     */
    fun trackScrollVisibility(isVisible: Boolean) {
        stateMachine.pushEvent(Event.OnScrollAdVisibilityChanged(isVisible = isVisible))
    }

    /**
     * Returns the event only for AdReturned. Otherwise it returns null, which the callers hand to
     * plus.
     */
    private fun State.Active.trackVisibilityIfAdActive(event: Action.TrackVisibilityState): Action.TrackVisibilityState? {
        return if (adRequestState.isAdReturned()) { event } else { null }
    }

    /**
     * Worked case: with an ad shown, visible and not yet started gives Started, and a later
     * visible gives Reappeared. Not visible gives Hidden, but only when the caller supplied an
     * event.
     */
    private fun State.Active.maybeTrackVisibility(
        isVisible: Boolean,
        trackEventIfNotVisibleOnInvalidView: Action.TrackVisibilityState? = null,
    ): StateAndAction<State, Action> {
        return if (isVisible) {
            if (!hasTrackedVisibilityStart) {
                val visibilityState = BrowseDisplayAdVisibilityState.Started
                copy(
                    hasTrackedVisibilityStart = true,
                    visibilityState = visibilityState,
                ).plus(
                    Action.TrackVisibilityState(
                        currVisibilityState = this.visibilityState,
                        visibilityState = visibilityState,
                    )
                )
            } else {
                val visibilityState = BrowseDisplayAdVisibilityState.Reappeared
                copy(
                    visibilityState = visibilityState,
                ).plus(
                    Action.TrackVisibilityState(
                        currVisibilityState = this.visibilityState,
                        visibilityState = visibilityState,
                    )
                )
            }
        } else {
            // With no event supplied, the state and its visibilityState are left untouched and no
            // action is emitted.
            trackEventIfNotVisibleOnInvalidView?.let {
                copy(visibilityState = BrowseDisplayAdVisibilityState.Hidden).plus(
                    trackEventIfNotVisibleOnInvalidView
                )
            } ?: this.noAction()
        }
    }

    /**
     * adRequestState stays Ready here. It becomes AdReturned only when the display ad presenter
     * reports loaded HTML and maybeDisplayAd rebuilds the state.
     */
    private fun State.Active.maybeShowAdIfDisplayConfigSupported(
        displayAdInfo: DisplayAdInfo,
    ): StateAndAction<State, Action> {
        return if (displayConfig.isValidMode) {
            plus(Action.ShowDisplayAd(displayAdInfo = displayAdInfo))
        } else {
            this.noAction()
        }
    }

    override fun onDestroy() {
        // The event is pushed before super.onDestroy(), so the state machine handles it and emits
        // the Aborted tracking before the base teardown runs.
        stateMachine.pushEvent(Event.OnDestroy)
        super.onDestroy()
    }
}

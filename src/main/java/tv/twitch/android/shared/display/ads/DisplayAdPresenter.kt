/*
 * Drives a single display ad slot through a state machine: callers push show or hide requests,
 * view events from the ad web view become update events, and the processor maps each event to a
 * new state plus an optional action. The action handler performs the side effects: opening a
 * click-through, an expandable ad screen or a browser, availability and render tracking, and
 * viewability measurement through an optional measurement presenter. The state's class decides
 * whether the view is inflated or detached, and each distinct active state is rendered and
 * re-subscribed to view events.
 */
package tv.twitch.android.shared.display.ads

import androidx.fragment.app.FragmentActivity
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
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.pub.AdClickThroughRouter
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.display.ads.expandable.ExpandableAdExperimentTracker
import tv.twitch.android.shared.display.ads.measurement.OmSdkDisplayAdMeasurementPresenter
import tv.twitch.android.shared.display.ads.routers.ExpandableAdsRouter

/**
 * Generic over the view delegate type so subclasses can supply their own view; they can also
 * override orientation and the two render tracking hooks, which do nothing here.
 */
open class DisplayAdPresenter<VD : DisplayAdViewDelegate> @Inject constructor(
    private val activity: FragmentActivity,
    private val adClickThroughRouter: AdClickThroughRouter,
    private val availabilityTracker: AvailabilityTracker,
    private val viewFactory: ViewDelegateFactory<VD>,
    private val expandableAdsRouter: ExpandableAdsRouter,
    private val experimentHelper: ExperimentHelper,
    private val expandableAdExperimentTracker: ExpandableAdExperimentTracker,
    private val omSdkDisplayAdMeasurementPresenter: OmSdkDisplayAdMeasurementPresenter?,
) : RxPresenter<DisplayAdPresenter.State, VD>() {

    sealed class State : PresenterState, ViewDelegateState {
        /**
         * Shared fields of a shown ad; the orientation here is private, so callers read it through
         * each subclass's own public orientation property.
         */
        sealed class Active(
            open val displayAdInfo: DisplayAdInfo,
            open val isHtmlLoaded: Boolean,
            open val fallbackUrl: String?,
            private val orientation: DisplayAdContainer.Orientation,
        ) : State() {
            /**
             * Ad whose HTML loads in a fresh web view; isHtmlLoaded starts false and is set to
             * true by handleAdFinishedLoading.
             */
            data class UnloadedWebView(
                override val displayAdInfo: DisplayAdInfo,
                override val isHtmlLoaded: Boolean = false,
                override val fallbackUrl: String? = null,
                val orientation: DisplayAdContainer.Orientation,
            ) : Active(displayAdInfo, isHtmlLoaded, fallbackUrl, orientation)

            /**
             * Ad shown in a web view that was handed in already loaded, so isHtmlLoaded is always
             * true and AdFinishedLoading leaves this state unchanged.
             */
            data class PreloadedWebView(
                val webView: DisplayAdWebView,
                override val displayAdInfo: DisplayAdInfo,
                override val fallbackUrl: String? = null,
                val orientation: DisplayAdContainer.Orientation,
            ) : Active(displayAdInfo, isHtmlLoaded = true, fallbackUrl, orientation)
        }

        object Inactive : State()
    }

    /**
     * Copies the active state with only the fallback URL replaced, keeping the web view, ad info
     * and orientation; an Inactive state ignores the URL, so a URL set while hidden is dropped.
     */
    private fun setFallbackUrl(
        state: State,
        url: String?
    ): StateAndAction<State, Action> =
        when (state) {
            is State.Active.UnloadedWebView -> state.copy(
                fallbackUrl = url
            ).noAction()

            is State.Active.PreloadedWebView -> state.copy(
                fallbackUrl = url
            ).noAction()

            is State.Inactive -> state.noAction()
        }

    /**
     * Inputs to the state machine, pushed by the public show and hide methods or translated from
     * view events in init.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ShowDisplayAdRequested(val displayAdInfo: DisplayAdInfo) : UpdateEvent()
        data class ShowPreloadedDisplayAdRequested(
            val displayAdInfo: DisplayAdInfo,
            val displayAdWebView: DisplayAdWebView
        ) : UpdateEvent()

        /**
         * Returns to Inactive from any state, which detaches the view through the class-change
         * observer in init.
         */
        data object Reset : UpdateEvent()
        data object AdFinishedLoading : UpdateEvent()
        data class AdClicked(val url: String) : UpdateEvent()
        data object WebModalOpened : UpdateEvent()
        data class FallbackUrlSet(val url: String) : UpdateEvent()
        /**
         * Carries only a flag; the state is kept and the flag is passed on as an
         * UpdateExpandableAdExperiment action.
         */
        data class OnExperimentDetermined(val isExpandableAdExperimentEnabled: Boolean) :
            UpdateEvent()

        data object AdFullyVisible : UpdateEvent()
    }

    /**
     * Side effects the processor requests; the actionHandler in stateMachine carries them out.
     */
    sealed class Action : PresenterAction {
        data class NotifyAdClicked(
            val url: String,
            val displayAdInfo: DisplayAdInfo
        ) : Action()

        /**
         * fallbackUrl may be null, in which case the non-expandable branch of the handler opens
         * nothing.
         */
        data class OpenModal(
            val displayAdInfo: DisplayAdInfo,
            val fallbackUrl: String?
        ) : Action()

        data class TrackRenderStarted(
            val displayAdInfo: DisplayAdInfo
        ) : Action()

        data class TrackRenderFinished(
            val displayAdInfo: DisplayAdInfo
        ) : Action()

        /**
         * Has no payload; the handler forwards it to the measurement presenter when one was
         * injected.
         */
        data object TrackViewabilityImpression : Action()

        data class UpdateExpandableAdExperiment(
            val isExpandableAdExperimentEnabled: Boolean
        ) : Action()

        data object TrackAvailable : Action()
    }

    /**
     * Starts Inactive; both show events build a brand new state, so showing while already active
     * drops the old fallback URL and loaded flag.
     */
    private val stateMachine = StateMachine<State, UpdateEvent, Action>(
        initialState = State.Inactive,
        processor = { state, event ->
            when (event) {
                is UpdateEvent.ShowDisplayAdRequested -> State.Active.UnloadedWebView(
                    event.displayAdInfo,
                    orientation = orientation,
                ).plus(
                    Action.TrackAvailable
                ).plus(
                    Action.TrackRenderStarted(
                        event.displayAdInfo
                    )
                )
                is UpdateEvent.ShowPreloadedDisplayAdRequested -> (State.Active.PreloadedWebView(
                    event.displayAdWebView,
                    event.displayAdInfo,
                    orientation = orientation
                )).plus(
                    Action.TrackAvailable
                )
                is UpdateEvent.Reset -> State.Inactive.noAction()
                is UpdateEvent.AdClicked -> handleAdClickedEvent(state, event)
                is UpdateEvent.WebModalOpened -> handleModalOpenEvent(state)
                is UpdateEvent.AdFinishedLoading -> handleAdFinishedLoading(state)
                is UpdateEvent.FallbackUrlSet -> setFallbackUrl(state, event.url)
                is UpdateEvent.OnExperimentDetermined -> state.plus(
                    Action.UpdateExpandableAdExperiment(
                        event.isExpandableAdExperimentEnabled
                    )
                )
                is UpdateEvent.AdFullyVisible -> state.plus(
                    Action.TrackViewabilityImpression
                )
            }
        },
        actionHandler = { action ->
            when (action) {
                is Action.NotifyAdClicked -> {
                    // The returned stream is subscribed with an empty callback, so the launch runs
                    // but its result is not used here.
                    adClickThroughRouter.launchTwitchIntentOrBrowser(
                        activity,
                        action.url,
                        showUi = false,
                        allowPip = true
                    ).asyncSubscribe {}
                }
                is Action.OpenModal -> {
                    // The experiment is read when the action is handled, not when the modal event
                    // arrived; when on, the ad's HTML content is opened and the fallback URL is
                    // not used.
                    if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.EXPANDABLE_ADS)) {
                        expandableAdsRouter.launchExpandableAdViewActivityBehindTheatre(
                            activity,
                            htmlContent = action.displayAdInfo.htmlContent
                        )
                    } else {
                        // With the experiment off, a null fallback URL means the modal click opens
                        // nothing.
                        action.fallbackUrl?.let {
                            adClickThroughRouter.launchBrowserWithUrl(
                                activity,
                                it,
                                allowPip = false
                            )
                        }
                    }
                }
                is Action.UpdateExpandableAdExperiment -> {
                    // Passes the flag reported by the view straight to the experiment tracker.
                    expandableAdExperimentTracker.initExperimentBlob(
                        action.isExpandableAdExperimentEnabled
                    )
                }
                is Action.TrackRenderFinished -> {
                    // Delegates to the overridable hook, so the base class records nothing.
                    trackRenderFinished()
                }
                is Action.TrackRenderStarted -> {
                    // Sent only for ads without a preloaded web view, since the preloaded event
                    // adds only TrackAvailable.
                    trackRenderStarted()
                }
                is Action.TrackViewabilityImpression -> omSdkDisplayAdMeasurementPresenter?.trackViewabilityImpression()
                is Action.TrackAvailable -> availabilityTracker.trackAvailability(
                    AvailabilityComponent.DisplayAds,
                    Availability.Available
                )
            }
        }
    )

    /**
     * Read by the processor each time a show event is handled, so a subclass override applies to
     * every newly shown ad.
     */
    open val orientation: DisplayAdContainer.Orientation
        get() = DisplayAdContainer.Orientation.Vertical

    /**
     * Lets other components watch the same actions the handler receives.
     */
    fun observeActions() = stateMachine.observeActions()

    /**
     * Registration runs first so the state machine, view factory and measurement presenter are
     * wired up before the observers below subscribe.
     */
    init {
        // The measurement presenter is optional; when present it receives this presenter's
        // lifecycle events.
        omSdkDisplayAdMeasurementPresenter?.let {
            registerSubPresenterForLifecycleEvents(it)
        }

        registerStateMachine(stateMachine)
        // A container that is not a DisplayAdContainer is passed as null through the safe cast.
        registerWithContainer(viewFactory, { vd, container ->
            vd.setContainer(container as? DisplayAdContainer)
        })

        // Inflate or detach only when switching between Active and Inactive
        stateObserver()
            .distinctUntilChanged { t1, t2 -> t1::class == t2::class }
            .directSubscribe { state ->
                when (state) {
                    is State.Active -> viewFactory.inflate()
                    is State.Inactive -> viewFactory.detach()
                }
            }

        // Renders when the state or the attached view changes. Re-emissions of an equal state
        // with the same view are skipped.
        viewAndStateObserver()
            .distinctUntilChanged()
            .directSubscribe { (viewDelegate, state) -> viewDelegate.render(state) }

        // Each distinct Active state (compared with equals) restarts the view event subscription
        // through switchMap; Inactive states are filtered out, so they do not end the current
        // subscription, and the click, modal and loading handlers return no action for Inactive.
        stateObserver()
            .ofType(State.Active::class.java)
            .distinctUntilChanged()
            .switchMap { viewEventObserver(this) }
            .directSubscribe { event ->
                when (event) {
                    is DisplayAdViewDelegate.ViewEvent.AdFinishedLoading -> stateMachine.pushEvent(
                        UpdateEvent.AdFinishedLoading
                    )
                    is DisplayAdViewDelegate.ViewEvent.WebViewClickEvent -> stateMachine.pushEvent(
                        UpdateEvent.AdClicked(event.url)
                    )
                    is DisplayAdViewDelegate.ViewEvent.OpenModalClicked -> stateMachine.pushEvent(
                        UpdateEvent.WebModalOpened
                    )
                    is DisplayAdViewDelegate.ViewEvent.OnModalReady -> Unit
                    is DisplayAdViewDelegate.ViewEvent.OnFallbackUrlSet -> stateMachine.pushEvent(
                        UpdateEvent.FallbackUrlSet(
                            event.url
                        )
                    )
                    is DisplayAdViewDelegate.ViewEvent.OnExperimentDetermined -> stateMachine.pushEvent(
                        UpdateEvent.OnExperimentDetermined(
                            event.isExpandableAdExperimentEnabled
                        )
                    )
                    is DisplayAdViewDelegate.ViewEvent.AdFullyVisible -> stateMachine.pushEvent(
                        UpdateEvent.AdFullyVisible
                    )
                }
            }
    }

    /**
     * The base attach runs first, then the delegate's web view is given to the measurement
     * presenter, if any.
     */
    override fun attach(viewDelegate: VD) {
        super.attach(viewDelegate)
        omSdkDisplayAdMeasurementPresenter?.attachWebView(viewDelegate.webView)
    }

    /**
     * Pushes Reset, which switches to Inactive and so detaches the view.
     */
    fun hideDisplayAd() {
        stateMachine.pushEvent(UpdateEvent.Reset)
    }

    /**
     * The presence of a preloaded web view picks the event: null starts an UnloadedWebView with
     * render-start tracking, non-null starts a PreloadedWebView with availability tracking only.
     */
    fun showDisplayAd(
        displayAdInfo: DisplayAdInfo,
        preLoadedDisplayAdWebView: DisplayAdWebView? = null
    ) {
        if (preLoadedDisplayAdWebView == null)
            stateMachine.pushEvent(
                UpdateEvent.ShowDisplayAdRequested(
                    displayAdInfo
                )
            )
        else
            stateMachine.pushEvent(
                UpdateEvent.ShowPreloadedDisplayAdRequested(
                    displayAdInfo,
                    preLoadedDisplayAdWebView
                )
            )
    }

    /**
     * The state is returned unchanged; an Active state adds NotifyAdClicked with the clicked URL
     * and the current ad info, while Inactive passes a null action.
     */
    private fun handleAdClickedEvent(
        state: State,
        adClickedEvent: UpdateEvent.AdClicked
    ) = StateAndAction(
        state,
        if (state is State.Active)
            Action.NotifyAdClicked(
                adClickedEvent.url,
                state.displayAdInfo
            )
        else
            null
    )

    /**
     * Takes the ad info and fallback URL from the current state at event time, so a FallbackUrlSet
     * processed earlier is included.
     */
    private fun handleModalOpenEvent(state: State): StateAndAction<State, Action> {
        return when (state) {
            is State.Inactive -> state.noAction()
            is State.Active -> state.plus(
                Action.OpenModal(
                    state.displayAdInfo,
                    state.fallbackUrl
                )
            )
        }
    }

    /**
     * Example: UnloadedWebView with isHtmlLoaded false becomes a copy with true plus
     * TrackRenderFinished; a second AdFinishedLoading still matches this branch and emits
     * TrackRenderFinished again, while PreloadedWebView and Inactive take no action.
     */
    private fun handleAdFinishedLoading(state: State): StateAndAction<State, Action> {
        return when (state) {
            is State.Active.UnloadedWebView -> state.copy(
                isHtmlLoaded = true
            ).plus(Action.TrackRenderFinished(state.displayAdInfo))
            else -> state.noAction()
        }
    }

    /**
     * Called by the action handler for each TrackRenderFinished action.
     */
    open fun trackRenderFinished() {
        // No-op by default.
    }

    /**
     * Called by the action handler for each TrackRenderStarted action, which only
     * ShowDisplayAdRequested produces.
     */
    open fun trackRenderStarted() {
        // No-op by default.
    }
}

/*
 * Drives an overlay subscribe button through a state machine: the reducer maps each event and the
 * current state to a new state plus actions, and the action handler runs those actions as side
 * effects. Binding a channel moves it to Bound and starts watching eligibility triggers. An
 * Eligible result inflates the view and moves to Hidden while display triggers are watched. A
 * display trigger moves to Displayed, starts a ten-second dismiss timer and tracks the load;
 * clicks, a swipe down or the timer return it to Hidden. Lifecycle callbacks pause and resume the
 * trigger subscriptions, and three disposable fields hold them so later actions can end them.
 */
package tv.twitch.android.shared.subscriptions.overlay

import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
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
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.with
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.provider.experiments.helpers.TheatreOverlaySubscribeButtonExperiment
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.debug.TheatreOverlaySubscribeButtonDebugPresenter
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonEligibilityFetcher.Eligibility
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.AttachView
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.BindTrackingData
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.CancelAutomaticDismissTriggers
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.DetachView
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.NotifyChannelSubscriptionRequested
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.ScheduleAutomaticDismissAfterDisplay
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.SendTrackingEvent
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.SubscribeForDisplayTriggers
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.SubscribeForEligibilityTriggers
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.UnsubscribeFromDisplayTriggers
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.UnsubscribeFromEligibilityTriggers
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Action.UpdateLastOverlaySubscribeButtonDisplayTimestamp
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Event.ChannelUpdated
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Event.DismissTimerTriggered
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Event.DisplayOverlayRequested
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Event.OverlayDisplayTriggerReceived
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Event.OverlayEligibilityTriggerReceived
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Event.PauseEligibilityTriggersSubscriptions
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.Event.ResumeEligibilityTriggersSubscriptions
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.State
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.State.Hidden
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.State.Initialized
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter.State.NotEligibleToBeDisplayed
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.TwitchTimer

/**
 * Seconds a displayed overlay stays up before the timer started by
 * ScheduleAutomaticDismissAfterDisplay pushes DismissTimerTriggered, which hides it with the
 * timeout tracking event.
 */
private const val timeToLingerOnScreenBeforeDismissedInSeconds = 10L

/**
 * Renders State into the view delegate built by viewDelegateFactory. eventDispatcher carries
 * outgoing subscribe requests, and configurationChangesEventDispatcher feeds configuration changes
 * into the eligibility fetcher.
 */
class TheatreOverlaySubscribeButtonPresenter @Inject constructor(
    private val viewDelegateFactory: TheatreOverlaySubscribeButtonViewDelegateFactory,
    private val buildConfigUtil: BuildConfigUtil,
    private val theatreOverlaySubscribeButtonDebugPresenterProvider: Provider<TheatreOverlaySubscribeButtonDebugPresenter>,
    private val eventDispatcher: EventDispatcher<SubscribeEvent>,
    private val configurationChangesEventDispatcher: EventDispatcher<Unit>,
    private val coreDateUtil: CoreDateUtil,
    private val twitchTimer: TwitchTimer,
    private val eligibilityFetcher: TheatreOverlaySubscribeButtonEligibilityFetcher,
    private val displayTriggersFetcher: TheatreOverlaySubscribeButtonDisplayTriggersFetcher,
    private val tracker: TheatreOverlaySubscribeButtonTracker,
    private val adsStateProvider: TheatreAdsStateProvider,
    private val theatreOverlaySubscribeButtonTimeEligibilityProvider: TheatreOverlaySubscribeButtonTimeEligibilityProvider,
    private val theatreOverlaySubscribeButtonExperiment: TheatreOverlaySubscribeButtonExperiment,
    private val theatreInitializationTierProvider: TheatreInitializationTierProvider,
    private val theatreCommerceRequestUpdater: DataUpdater<TheatreCommerceRequest>,
    private val streamModelProvider: DataProvider<StreamModel>,
    private val chatModeMetadataProvider: ChatModeMetadataProvider
) : RxPresenter<State, TheatreOverlaySubscribeButtonViewDelegate>() {

    /**
     * Pending auto-dismiss timer. It is disposed when a new timer is scheduled, on
     * CancelAutomaticDismissTriggers and on a subscribe click, and also when the view detaches.
     */
    private var automaticDismissDisposable: Disposable? by AutoDisposeProperty(DisposeOn.VIEW_DETACHED)
    /**
     * Eligibility-trigger subscription. Besides explicit UnsubscribeFromEligibilityTriggers
     * actions, it is disposed when the presenter goes inactive, the same moment onInactive pushes
     * the pause event.
     */
    private var overlayEligibilityTriggersDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)
    /**
     * Display-trigger subscription, opened when entering Hidden or on resume from Hidden or
     * Displayed, and disposed on view detach or UnsubscribeFromDisplayTriggers.
     */
    private var overlayDisplayTriggersDisposable: Disposable? by AutoDisposeProperty(DisposeOn.VIEW_DETACHED)
    /**
     * Assigned once in init; every state change goes through pushEvent on this machine.
     */
    private val stateMachine: StateMachine<State, Event, Action>

    /**
     * Resolved lazily, so the provider's get() only runs when attach finds the debug config
     * enabled.
     */
    private val theatreFullScreenSubscribeDialogDebugPresenter: TheatreOverlaySubscribeButtonDebugPresenter by lazy {
        theatreOverlaySubscribeButtonDebugPresenterProvider.get()
    }

    /**
     * Stream of the SubscribeEvents this presenter pushes;
     * maybeSetupForRunningInRxLiveChannelPresenter turns them into commerce requests.
     */
    private val eventObserver = eventDispatcher.eventObserver()

    /**
     * Builds the machine, then registers it, the view container and render-on-change, so state
     * emissions reach the attached view.
     */
    init {
        val initialState = Initialized
        stateMachine = StateMachine(
            initialState,
            processor = reducer@{ state: State, event: Event ->
                if (event is ChannelUpdated) {
                    // Checked before the state switch, so a channel bind resets from any state,
                    // NotEligibleToBeDisplayed included, to Bound. It also starts eligibility
                    // triggers for the new channel and binds tracking to its id. Example:
                    // Displayed for channel 1, bind channel 2, gives Bound(channel 2) plus those
                    // two actions.
                    return@reducer State.Bound(event.channelDetails) + SubscribeForEligibilityTriggers(
                        event.channelDetails.channelId,
                        event.channelDetails.channelName
                    ) + BindTrackingData(event.channelDetails.channelId)
                }

                // Initialized and NotEligibleToBeDisplayed ignore every event other than
                // ChannelUpdated, so only a new bind leaves them.
                when (state) {
                    is Initialized,
                    is NotEligibleToBeDisplayed -> noAction(state)
                    is State.Bound -> {
                        // Bound means a channel is known but no view is attached. NotYetEligible
                        // keeps waiting, Eligible inflates the view and starts display triggers,
                        // and Ineligible stops listening for good. Pause and resume touch only the
                        // eligibility subscription, since no display subscription exists yet.
                        when (event) {
                            is OverlayEligibilityTriggerReceived -> when (event.eligibility) {
                                is Eligibility.Ineligible -> State.NotEligibleToBeDisplayed + UnsubscribeFromEligibilityTriggers
                                is Eligibility.NotYetEligible -> noAction(state)
                                is Eligibility.Eligible -> State.Hidden(state.channelDetails) +
                                        AttachView +
                                        SubscribeForDisplayTriggers(state.channelDetails.channelId)
                            }
                            is PauseEligibilityTriggersSubscriptions -> state +
                                    UnsubscribeFromEligibilityTriggers
                            is ResumeEligibilityTriggersSubscriptions -> state +
                                    SubscribeForEligibilityTriggers(
                                        state.channelDetails.channelId,
                                        state.channelDetails.channelName
                                    )
                            else -> noAction(state)
                        }
                    }
                    is Hidden -> {
                        // Hidden means the view is attached but not showing. Losing eligibility
                        // detaches it: NotYetEligible falls back to Bound and keeps eligibility
                        // triggers, while Ineligible also drops them.
                        when (event) {
                            is OverlayEligibilityTriggerReceived -> when (event.eligibility) {
                                is Eligibility.Ineligible -> State.NotEligibleToBeDisplayed +
                                        DetachView +
                                        UnsubscribeFromEligibilityTriggers +
                                        UnsubscribeFromDisplayTriggers
                                is Eligibility.NotYetEligible -> State.Bound(state.channelDetails) +
                                        DetachView +
                                        UnsubscribeFromDisplayTriggers
                                is Eligibility.Eligible -> noAction(state)
                            }
                            is DisplayOverlayRequested,
                            is OverlayDisplayTriggerReceived -> {
                                // A fresh upsell id per display lets the UPSELL_LOADED event and
                                // the later click, dismiss or timeout event share one id.
                                val upsellId = tracker.generateUpsellId()
                                // The timestamp is taken when the overlay appears and is passed to
                                // recordLastDisplayTimestamp once it is hidden again.
                                State.Displayed(
                                    upsellId,
                                    state.channelDetails,
                                    coreDateUtil.currentTimeInMillis
                                ) +
                                        ScheduleAutomaticDismissAfterDisplay +
                                        SendTrackingEvent(
                                            TheatreOverlaySubscribeButtonTracker.TrackingEvent.UPSELL_LOADED,
                                            upsellId
                                        )
                            }
                            is PauseEligibilityTriggersSubscriptions -> state +
                                    UnsubscribeFromEligibilityTriggers +
                                    UnsubscribeFromDisplayTriggers
                            is ResumeEligibilityTriggersSubscriptions -> state +
                                    SubscribeForEligibilityTriggers(
                                        state.channelDetails.channelId,
                                        state.channelDetails.channelName
                                    ) +
                                    SubscribeForDisplayTriggers(state.channelDetails.channelId)
                            else -> noAction(state)
                        }
                    }
                    is State.Displayed -> {
                        /** Transition to hidden state with given tracking event */
                        fun transitionToHiddenState(
                            state: State.Displayed,
                            event: TheatreOverlaySubscribeButtonTracker.TrackingEvent
                        ): StateAndAction<State, Action> {
                            // The view stays attached and display triggers stay subscribed, so a
                            // later trigger can show the overlay again. The timer is cancelled
                            // first so a manual dismiss cannot be followed by a stale timeout
                            // event.
                            return State.Hidden(state.channelDetails) +
                                    CancelAutomaticDismissTriggers +
                                    SendTrackingEvent(event, state.trackingUpsellId) +
                                    UpdateLastOverlaySubscribeButtonDisplayTimestamp(state.displayedTimestamp)
                        }

                        // While displayed, eligibility changes, user input from the view and the
                        // timer all end the display. Each path into Hidden goes through
                        // transitionToHiddenState, so tracking and the timestamp update happen
                        // once.
                        when (event) {
                            is OverlayEligibilityTriggerReceived -> when (event.eligibility) {
                                is Eligibility.Ineligible -> State.NotEligibleToBeDisplayed +
                                        DetachView +
                                        UnsubscribeFromEligibilityTriggers +
                                        UnsubscribeFromDisplayTriggers
                                is Eligibility.NotYetEligible -> {
                                    // Falling back to Bound detaches the view and stops display
                                    // triggers but keeps eligibility triggers running, so the
                                    // overlay can become eligible again.
                                    val additionalActions = mutableListOf<Action>(
                                        DetachView,
                                        UnsubscribeFromDisplayTriggers
                                    )
                                    // A PiP-related ineligibility is tracked as a dismissal under
                                    // the current upsell id; other not-yet-eligible reasons leave
                                    // no tracking event.
                                    if (event.eligibility.isFailingPipEligibilityRules) {
                                        additionalActions.add(
                                            SendTrackingEvent(
                                                TheatreOverlaySubscribeButtonTracker.TrackingEvent.DISMISSED_DUE_TO_PIP_MODE,
                                                state.trackingUpsellId
                                            )
                                        )
                                    }
                                    // with takes varargs, so the list, which holds two or three
                                    // actions, is spread into an array.
                                    val actions = additionalActions.toTypedArray()
                                    // The displayed timestamp is not recorded on this path, unlike
                                    // the transitions through transitionToHiddenState.
                                    State.Bound(state.channelDetails).with(*actions)
                                }
                                is Eligibility.Eligible -> noAction(state)
                            }
                            is Event.View.SubscribeClicked -> {
                                // A subscribe click hides the overlay like a dismiss, then appends
                                // the request action that pushes a SubscribeEvent.
                                transitionToHiddenState(
                                    state,
                                    TheatreOverlaySubscribeButtonTracker.TrackingEvent.USER_CLICKS_SUBSCRIBE
                                ) + NotifyChannelSubscriptionRequested(state.channelDetails.channelId)
                            }
                            is Event.View.DismissClicked -> {
                                // Dismiss icon: hide and track USER_CLICKS_DISMISS_ICON.
                                transitionToHiddenState(
                                    state,
                                    TheatreOverlaySubscribeButtonTracker.TrackingEvent.USER_CLICKS_DISMISS_ICON
                                )
                            }
                            is Event.View.SwipedDown -> {
                                // Swipe down: hide and track USER_SWIPES_DOWN_TO_DISMISS.
                                transitionToHiddenState(
                                    state,
                                    TheatreOverlaySubscribeButtonTracker.TrackingEvent.USER_SWIPES_DOWN_TO_DISMISS
                                )
                            }
                            is Event.DismissTimerTriggered -> {
                                // Timer fired after the linger period: hide and track the timeout
                                // event with the same upsell id.
                                transitionToHiddenState(
                                    state,
                                    TheatreOverlaySubscribeButtonTracker.TrackingEvent.TRACKING_DISMISSES_AFTER_TIMEOUT
                                )
                            }
                            is PauseEligibilityTriggersSubscriptions -> state +
                                    UnsubscribeFromEligibilityTriggers +
                                    UnsubscribeFromDisplayTriggers
                            is ResumeEligibilityTriggersSubscriptions -> state +
                                    SubscribeForEligibilityTriggers(
                                        state.channelDetails.channelId,
                                        state.channelDetails.channelName
                                    ) +
                                    SubscribeForDisplayTriggers(state.channelDetails.channelId)
                            else -> noAction(state)
                        }
                    }
                }
            },
            actionHandler = { action: Action ->
                when (action) {
                    is Action.AttachView -> viewDelegateFactory.inflate()
                    is Action.DetachView -> viewDelegateFactory.detach()
                    is Action.ScheduleAutomaticDismissAfterDisplay -> {
                        // Disposing any earlier timer first means repeated displays never leave
                        // two timers that could both push DismissTimerTriggered.
                        automaticDismissDisposable?.dispose()
                        // A one-shot delay of timeToLingerOnScreenBeforeDismissedInSeconds; its
                        // emission goes through async() before calling onDismissTimerTriggered.
                        automaticDismissDisposable = twitchTimer
                            .delay(
                                timeToLingerOnScreenBeforeDismissedInSeconds,
                                TimeUnit.SECONDS
                            )
                            .async()
                            .subscribe { onDismissTimerTriggered() }
                    }
                    is Action.CancelAutomaticDismissTriggers -> {
                        // In Displayed, the timer is the only pending dismiss trigger, so
                        // disposing it stops the timeout path.
                        automaticDismissDisposable?.dispose()
                    }
                    is Action.SubscribeForEligibilityTriggers -> {
                        // Replaces the held disposable with a new eligibility subscription for
                        // this channel.
                        subscribeForOverlayEligibilityTriggers(
                            action.channelId,
                            action.channelName
                        )
                    }
                    is Action.UnsubscribeFromEligibilityTriggers -> {
                        // Stops eligibility events from reaching the machine until a resume or a
                        // new bind subscribes again.
                        overlayEligibilityTriggersDisposable?.dispose()
                    }
                    is Action.SubscribeForDisplayTriggers -> {
                        // Issued on entering Hidden and on resume from Hidden or Displayed.
                        subscribeForOverlayDisplayTriggers(action.channelId)
                    }
                    is Action.UnsubscribeFromDisplayTriggers -> {
                        // Stops further OverlayDisplayTriggerReceived events.
                        overlayDisplayTriggersDisposable?.dispose()
                    }
                    is Action.UpdateLastOverlaySubscribeButtonDisplayTimestamp -> {
                        // Stores when the overlay was last shown, which the time-eligibility
                        // provider can use in later eligibility decisions.
                        theatreOverlaySubscribeButtonTimeEligibilityProvider
                            .recordLastDisplayTimestamp(action.lastDisplayTimestamp)
                    }
                    is Action.BindTrackingData -> {
                        // Ties tracking to the channel with the CTA duration constant; runs on
                        // every ChannelUpdated.
                        tracker.bind(action.channelId, SUBSCRIBE_BUTTON_CTA_DURATION)
                    }
                    is Action.SendTrackingEvent -> {
                        // Sends the event with the upsell id from the Displayed state that
                        // produced it.
                        tracker.trackEvent(action.trackingEvent, action.upsellId)
                    }
                    is Action.NotifyChannelSubscriptionRequested -> {
                        // The timer was already cancelled by transitionToHiddenState before this
                        // action; disposing again has no further effect.
                        automaticDismissDisposable?.dispose()
                        // Pushes a fullscreen theatre subscribe request with default tracking
                        // metadata; the channelId in the action is not part of the event.
                        eventDispatcher.pushEvent(
                            SubscribeEvent.Subscribe(
                                SubscribeButtonTrackingMetadata(),
                                SubscriptionPageType.SubscribePageType,
                                SubscriptionScreen.THEATRE_MODE_FULLSCREEN
                            )
                        )
                    }
                }
            }
        )
        // Registration order: state machine first, then the view container, then rendering of each
        // new state onto the attached view.
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()

        // Ties adsStateProvider to this presenter's lifecycle before eligibility subscriptions
        // pass it to the fetcher.
        registerInternalObjectForLifecycleEvents(adsStateProvider)
        // Runs only when the experiment is enabled; it wires channel binding and subscribe
        // forwarding without an outside caller.
        maybeSetupForRunningInRxLiveChannelPresenter()
    }

    /**
     * Going active resumes trigger subscriptions for the current state. In Initialized or
     * NotEligibleToBeDisplayed the event has no effect.
     */
    override fun onActive() {
        super.onActive()
        // Bound resumes eligibility only; Hidden and Displayed resume both eligibility and display
        // triggers.
        stateMachine.pushEvent(ResumeEligibilityTriggersSubscriptions)
    }

    /**
     * Going inactive pauses subscriptions through the machine, so the reducer decides which ones
     * to drop.
     */
    override fun onInactive() {
        super.onInactive()
        // Bound drops only eligibility triggers; Hidden and Displayed drop both.
        stateMachine.pushEvent(PauseEligibilityTriggersSubscriptions)
    }

    /**
     * On each attach, view events are forwarded into the machine until the view detaches.
     */
    override fun attach(viewDelegate: TheatreOverlaySubscribeButtonViewDelegate) {
        super.attach(viewDelegate)

        // View events are Event.View subtypes, so the reducer handles them only in Displayed and
        // ignores them elsewhere.
        viewEventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                stateMachine.pushEvent(it)
            }

        // In debug builds, a show request from the debug presenter forces DisplayOverlayRequested.
        // That event takes effect only from Hidden, where it behaves like a display trigger.
        if (buildConfigUtil.isDebugConfigEnabled()) {
            theatreFullScreenSubscribeDialogDebugPresenter
                .eventObserver
                .ofType(TheatreOverlaySubscribeButtonDebugPresenter.PresenterEvent.ShowSubOverlayRequested::class.java)
                .directSubscribe(DisposeOn.VIEW_DETACHED) {
                    stateMachine.pushEvent(DisplayOverlayRequested)
                }
        }
    }

    /**
     * Configuration changes are rebroadcast so the eligibility fetcher, which received this
     * dispatcher's observer, can re-evaluate.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        configurationChangesEventDispatcher.pushEvent(Unit)
    }

    /**
     * Entry point for binding a channel; valid in any state, because ChannelUpdated is handled
     * before the state switch.
     */
    fun bind(channelDetails: ChannelDetails) {
        stateMachine.pushEvent(ChannelUpdated(channelDetails))
    }

    /**
     * Subscribes for all relevant triggers that could cause the overlay to become eligible for
     * display.
     */
    private fun subscribeForOverlayEligibilityTriggers(
        channelId: Int,
        channelName: String
    ) {
        // Combines channel identity, configuration changes and ad state inside the fetcher. Each
        // emitted Eligibility becomes an OverlayEligibilityTriggerReceived event.
        overlayEligibilityTriggersDisposable =
            eligibilityFetcher
                .observeEligibilityTriggers(
                    channelId,
                    channelName,
                    configurationChangesEventDispatcher.eventObserver(),
                    adsStateProvider
                )
                .async()
                .subscribe { stateMachine.pushEvent(OverlayEligibilityTriggerReceived(it)) }
    }

    /**
     * Subscribes for all relevant triggers that could cause the overlay to be displayed.
     */
    private fun subscribeForOverlayDisplayTriggers(channelId: Int) {
        // Each emission, whatever its value, becomes the same OverlayDisplayTriggerReceived event;
        // unlike the eligibility stream, no async() is applied here.
        overlayDisplayTriggersDisposable = displayTriggersFetcher.observeDisplayTriggers(channelId)
            .subscribe { stateMachine.pushEvent(OverlayDisplayTriggerReceived) }
    }

    /**
     * Called from the timer subscription; internal, so other code in the module can also push the
     * timeout event.
     */
    internal fun onDismissTimerTriggered() {
        stateMachine.pushEvent(DismissTimerTriggered)
    }

    /**
     * Channel identity used for tracking, trigger subscriptions and the states that follow
     * Initialized.
     */
    data class ChannelDetails(
        val channelId: Int,
        val channelDisplayName: String,
        val channelName: String
    )

    // Events
    sealed class Event : StateUpdateEvent {
        /**
         * Handled in every state and resets the machine to Bound.
         */
        data class ChannelUpdated(val channelDetails: ChannelDetails) : Event()
        /**
         * User input from the view delegate; only Displayed reacts to these.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object DismissClicked : View()
            object SubscribeClicked : View()
            object SwipedDown : View()
        }
        /**
         * Carries Ineligible, NotYetEligible or Eligible from the eligibility fetcher.
         */
        data class OverlayEligibilityTriggerReceived(
            val eligibility: Eligibility
        ) : Event()
        /**
         * Debug-only request to show the overlay, treated like a display trigger.
         */
        object DisplayOverlayRequested : Event()
        /**
         * Display-trigger emission; shows the overlay only from Hidden.
         */
        object OverlayDisplayTriggerReceived : Event()
        /**
         * Pushed when the linger timer elapses; ends a display with the timeout event.
         */
        object DismissTimerTriggered : Event()
        /**
         * Pushed by onInactive.
         */
        object PauseEligibilityTriggersSubscriptions : Event()
        /**
         * Pushed by onActive.
         */
        object ResumeEligibilityTriggersSubscriptions : Event()
    }

    // States
    sealed class State : PresenterState, ViewDelegateState {
        /**
         * Starting state before any channel is bound; ignores everything except ChannelUpdated.
         */
        object Initialized : State()
        /**
         * Channel known, view not attached, waiting to become eligible.
         */
        data class Bound(
            val channelDetails: ChannelDetails
        ) : State()
        /**
         * View attached but overlay not shown; display triggers active.
         */
        data class Hidden(
            val channelDetails: ChannelDetails
        ) : State()
        /**
         * Overlay visible; carries the upsell id for tracking and the time it appeared.
         */
        data class Displayed(
            val trackingUpsellId: String,
            val channelDetails: ChannelDetails,
            val displayedTimestamp: Long
        ) : State()

        /**
         * Terminal for the current channel; eligibility triggers are already disposed when
         * entering it.
         */
        object NotEligibleToBeDisplayed : State()
    }

    // Actions
    sealed class Action : PresenterAction {
        /**
         * Inflates the overlay through the view delegate factory.
         */
        object AttachView : Action()
        /**
         * Removes the overlay through the view delegate factory.
         */
        object DetachView : Action()
        /**
         * Binds the tracker to a channel.
         */
        data class BindTrackingData(val channelId: Int) : Action()
        /**
         * Sends one tracking event under an upsell id.
         */
        data class SendTrackingEvent(
            val trackingEvent: TheatreOverlaySubscribeButtonTracker.TrackingEvent,
            val upsellId: String
        ) : Action()
        /**
         * Starts the linger timer, replacing any previous one.
         */
        object ScheduleAutomaticDismissAfterDisplay : Action()
        /**
         * Disposes the linger timer.
         */
        object CancelAutomaticDismissTriggers : Action()
        /**
         * Opens eligibility triggers for a channel.
         */
        data class SubscribeForEligibilityTriggers(
            val channelId: Int,
            val channelName: String
        ) : Action()
        /**
         * Closes eligibility triggers.
         */
        object UnsubscribeFromEligibilityTriggers : Action()
        /**
         * Opens display triggers for a channel.
         */
        data class SubscribeForDisplayTriggers(
            val channelId: Int
        ) : Action()
        /**
         * Disposes the timer and pushes a subscribe request.
         */
        data class NotifyChannelSubscriptionRequested(
            val channelId: Int
        ) : Action()
        /**
         * Closes display triggers.
         */
        object UnsubscribeFromDisplayTriggers : Action()
        /**
         * Records when the overlay was shown.
         */
        data class UpdateLastOverlaySubscribeButtonDisplayTimestamp(
            val lastDisplayTimestamp: Long
        ) : Action()
    }

    /**
     * Outgoing events observed through eventDispatcher; Subscribe is the only subtype.
     */
    sealed class SubscribeEvent {

        /**
         * Subscription request details forwarded into a commerce request.
         */
        data class Subscribe(
            val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata,
            val pageType: SubscriptionPageType,
            val subscriptionScreen: SubscriptionScreen
        ) : SubscribeEvent()
    }

    companion object {
        /**
         * Duration passed to tracker.bind; same value as the linger seconds, but kept as a
         * separate constant.
         */
        private const val SUBSCRIBE_BUTTON_CTA_DURATION: Float = 10.0F
    }

    /**
     * Both subscriptions are set up once, from init.
     */
    private fun maybeSetupForRunningInRxLiveChannelPresenter() {
        // We offer up the ability to subscribe to a channel via the fullscreen subscribe CTA.
        // However, we need to trigger it in RxLiveChannelPresenter. To do so, we provide
        // additional information about the channel we need to bind to *and* let
        // RxLiveChannelPresenter know, via an updater, that the fullscreen subscribe CTA was
        // clicked by the user.
        if (theatreOverlaySubscribeButtonExperiment.isExperimentEnabled()) {
            // Waits for the tier-3 initialization signal, then rebinds on every stream model
            // emission. Missing names become empty strings.
            theatreInitializationTierProvider.observerForTier(TheatreInitializationTier.TIER_3)
                .flatMapPublisher { streamModelProvider.dataObserver() }
                .directSubscribe { streamModel ->
                    bind(ChannelDetails(streamModel.channelId, streamModel.channelDisplayName.orEmpty(), streamModel.channelName.orEmpty()))
                }
            // Lasts until destroy, so subscribe clicks are forwarded as commerce requests, with
            // the current chat mode metadata, even while the view is detached.
            eventObserver
                .ofType(SubscribeEvent.Subscribe::class.java)
                .directSubscribe(DisposeOn.DESTROY) { event ->
                    theatreCommerceRequestUpdater.pushUpdate(
                        TheatreCommerceRequest.ShowSubscriptionOptionsRequested(
                            subscriptionPageType = event.pageType,
                            subscribeButtonTrackingMetadata = event.subscribeButtonTrackingMetadata,
                            subscriptionScreen = event.subscriptionScreen,
                            chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
                        )
                    )
                }
        }
    }
}

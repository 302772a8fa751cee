/*
 * Drives the hype train "approaching" banner through a state machine with three states: None,
 * Active and Completing. Approaching updates, highlight-state changes, style changes, contribution
 * expiry timers and view events all enter as events, and the processor maps each one to a new
 * state plus actions. The action handler pushes highlight events to a shared dispatcher, starts
 * expiry timers, and drives the progress presenter. It also hides the banner. Rendering follows
 * state changes, while show and hide inflate or detach the view through the factory. Callers feed
 * data in through renderApproachingEvent and updateHighlightState, and the style provider feeds in
 * on its own.
 */
package tv.twitch.android.shared.hypetrain.approaching.banner

import androidx.annotation.DrawableRes
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.chat.pub.model.HypeTrainApproaching
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.hypetrain.HypeTrainHighlightViewEvent
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.hypetrain.analytics.HypeTrainTracker
import tv.twitch.android.shared.hypetrain.approaching.HypeTrainApproachingProgressPresenter
import tv.twitch.android.shared.hypetrain.highlight.ApproachingHighlight
import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.async

/**
 * Wires the progress presenter and the highlight dispatcher into one flow, so both are driven only
 * by actions from this presenter's state machine.
 */
class HypeTrainApproachingBannerPresenter @Inject constructor(
    private val viewDelegateFactory: HypeTrainApproachingBannerViewDelegateFactory,
    private val highlightEventDispatcher: EventDispatcher<HypeTrainHighlightViewEvent>,
    private val twitchAccountManager: TwitchAccountManager,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val progressPresenter: HypeTrainApproachingProgressPresenter,
    private val coreDateUtil: CoreDateUtil,
    private val hypeTrainTracker: HypeTrainTracker,
    private val hypeTrainStyleProvider: DataProvider<HypeTrainStyle>,
    private val pogcheerExperiment: PogcheerExperiment
) :
    RxPresenter<HypeTrainApproachingBannerPresenter.State, HypeTrainApproachingBannerViewDelegate>() {

    /**
     * Every state carries the style and subscription status, so each transition, including a fall
     * back to None, keeps them; the initial None uses DEFAULT and DISABLED.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val hypeTrainStyle: HypeTrainStyle
        abstract val userSubscriptionStatus: UserSubscriptionStatus

        /**
         * Title, supporting text and icon are derived when Active is entered, and the supporting
         * text is derived again whenever a contribution event is removed from approaching.
         */
        data class Active(
            override val hypeTrainStyle: HypeTrainStyle,
            override val userSubscriptionStatus: UserSubscriptionStatus,
            val approaching: HypeTrainApproaching,
            val animState: AnimState,
            val titleText: StringResource,
            val supportingText: StringResource,
            @DrawableRes val subscribeButtonIconRes: Int?
        ) : State()

        /**
         * Reached only from Active, when an approaching update reports hasCompleted.
         * shouldScheduleCompletedTransition starts true and is set to false when a style change
         * copies this state.
         */
        data class Completing(
            override val hypeTrainStyle: HypeTrainStyle,
            override val userSubscriptionStatus: UserSubscriptionStatus,
            @DrawableRes val subscribeButtonIconRes: Int?,
            val shouldScheduleCompletedTransition: Boolean
        ) : State()

        /**
         * Carries no approaching data, so events that need one, such as timer expiry or highlight
         * updates, leave None unchanged.
         */
        data class None(
            override val hypeTrainStyle: HypeTrainStyle,
            override val userSubscriptionStatus: UserSubscriptionStatus
        ) : State()
    }

    /**
     * The View subtypes arrive from the view delegate's event stream; the others are pushed from
     * this class's own methods, timers and subscriptions.
     */
    sealed class Event : StateUpdateEvent {
        data class NewApproachingEventReceived(val approaching: HypeTrainApproaching) : Event()
        data class HypeTrainStyleChanged(val hypeTrainStyle: HypeTrainStyle) : Event()
        object Reset : Event()
        object CountdownExpired : Event()
        /**
         * eventNumber is a key of the approaching eventToExpirationTime map.
         */
        data class ContributionEventTimerExpired(val eventNumber: Int) : Event()
        data class HighlightStateUpdate(val highlightState: ApproachingHighlight.HighlightState) : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object OnBannerClicked : View()
            object ApproachingCompleted : View()
            data class SubscribeClicked(val userSubscriptionStatus: UserSubscriptionStatus) : View()
            /**
             * The processor does not read the carried approaching; it handles this event the same
             * for any value.
             */
            data class EventAnimationCompleted(private val approaching: HypeTrainApproaching) : View()
        }
    }

    /**
     * Produced by the processor alongside a state and executed by the actionHandler, which is the
     * only place with side effects.
     */
    sealed class Action : PresenterAction {
        object CompleteApproaching : Action()
        object HideBanner : Action()
        data class RegisterNewApproaching(val approaching: HypeTrainApproaching) : Action()
        /**
         * True exactly when the highlight state is Collapsed, and only emitted while Active.
         */
        data class UpdateProgressVisibility(val setVisible: Boolean) : Action()
        data class HandleSubscribeClickedEvent(val userSubscriptionStatus: UserSubscriptionStatus) : Action()
        data class EmitHighlightEvent(val highlightEvent: HypeTrainHighlightViewEvent) : Action()
    }

    enum class AnimState {
        Started, Completed
    }

    companion object

    /**
     * Public stream of every highlight event this presenter pushes, whether emitted by an action
     * or pushed directly in RegisterNewApproaching.
     */
    val highlightEventObserver: Flowable<HypeTrainHighlightViewEvent>

    private val stateMachine: StateMachine<State, Event, Action>

    /**
     * Holds the subscription to the contribution expiry timers and is reassigned each time a new
     * approaching is registered.
     */
    private var eventTimerDisposable: Disposable? by AutoDisposeProperty()

    private var compactStateDisposable: Disposable? by AutoDisposeProperty()

    /**
     * The dispatcher observer and state machine are created before the registration calls below,
     * because those calls and the view subscription need the state machine to exist.
     */
    init {
        highlightEventObserver = highlightEventDispatcher.eventObserver()
        // CountdownExpired, Reset and ApproachingCompleted move every state to None. Reset only
        // emits OnBannerClicked and leaves the banner shown. CountdownExpired emits
        // HypeTrainCompleted, and ApproachingCompleted emits EventAnimationCompleted, and both
        // then hide the banner. OnBannerClicked and EventAnimationCompleted emit a highlight event
        // from any state, and the latter also marks an Active animation Completed.
        stateMachine = StateMachine(
            initialState = State.None(HypeTrainStyle.DEFAULT, UserSubscriptionStatus.DISABLED),
            processor = { state, event ->
                when (event) {
                    is Event.NewApproachingEventReceived -> {
                        // Only Active reacts to a completed update. A completed update that
                        // arrives while None or already Completing is dropped, so the banner never
                        // enters Completing without first being Active.
                        when {
                            // Going to Completing keeps style and status and recomputes the icon
                            // from them, then runs CompleteApproaching.
                            event.approaching.hasCompleted -> when (state) {
                                is State.Active -> State.Completing(
                                    hypeTrainStyle = state.hypeTrainStyle,
                                    userSubscriptionStatus = state.userSubscriptionStatus,
                                    subscribeButtonIconRes = getSubscribeButtonIcon(
                                        state.hypeTrainStyle,
                                        state.userSubscriptionStatus
                                    ),
                                    shouldScheduleCompletedTransition = true
                                ) + Action.CompleteApproaching
                                is State.Completing,
                                is State.None -> noAction(state)
                            }
                            else -> {
                                // Any update that is not completed builds a fresh Active from
                                // every state, even from Completing, and restarts the animation at
                                // Started.
                                val animState = AnimState.Started
                                val titleText = getTitleText(event.approaching)
                                // Depends on which contribution events are still in the map. In
                                // Active, a ContributionEventTimerExpired removes that number and
                                // recomputes this text; in None or Completing the expiry is
                                // ignored.
                                val supportingText = getSupportingText(event.approaching)

                                // The icon comes from the current style and status. A later
                                // HypeTrainStyleChanged recomputes it in Active and Completing,
                                // while None only stores the new style.
                                State.Active(
                                    hypeTrainStyle = state.hypeTrainStyle,
                                    userSubscriptionStatus = state.userSubscriptionStatus,
                                    approaching = event.approaching,
                                    animState = animState,
                                    titleText = titleText,
                                    supportingText = supportingText,
                                    subscribeButtonIconRes = getSubscribeButtonIcon(
                                        state.hypeTrainStyle,
                                        state.userSubscriptionStatus
                                    )
                                ) + Action.RegisterNewApproaching(event.approaching)
                            }
                        }
                    }
                    is Event.View.EventAnimationCompleted -> when (state) {
                        is State.Active ->
                            state.copy(animState = AnimState.Completed) + Action.EmitHighlightEvent(
                                HypeTrainHighlightViewEvent.EventAnimationCompleted
                            )
                        is State.None,
                        is State.Completing ->
                            state + Action.EmitHighlightEvent(HypeTrainHighlightViewEvent.EventAnimationCompleted)
                    }
                    is Event.ContributionEventTimerExpired -> when (state) {
                        is State.Active -> noAction(
                            removeContributionEvent(
                                state,
                                event.eventNumber
                            )
                        )
                        is State.None,
                        is State.Completing -> noAction(state)
                    }
                    is Event.HighlightStateUpdate -> when (state) {
                        is State.Active -> state + Action.UpdateProgressVisibility(
                            event.highlightState == ApproachingHighlight.HighlightState.Collapsed
                        )
                        is State.None,
                        is State.Completing -> noAction(state)
                    }
                    is Event.CountdownExpired -> State.None(
                        hypeTrainStyle = state.hypeTrainStyle,
                        userSubscriptionStatus = state.userSubscriptionStatus
                    ) + Action.EmitHighlightEvent(
                        HypeTrainHighlightViewEvent.HypeTrainCompleted
                    ) + Action.HideBanner
                    is Event.Reset -> State.None(
                        hypeTrainStyle = state.hypeTrainStyle,
                        userSubscriptionStatus = state.userSubscriptionStatus
                    ) + Action.EmitHighlightEvent(HypeTrainHighlightViewEvent.OnBannerClicked)
                    is Event.View.OnBannerClicked -> state + Action.EmitHighlightEvent(
                        HypeTrainHighlightViewEvent.OnBannerClicked
                    )
                    is Event.View.ApproachingCompleted -> State.None(
                        hypeTrainStyle = state.hypeTrainStyle,
                        userSubscriptionStatus = state.userSubscriptionStatus
                    ) + Action.EmitHighlightEvent(HypeTrainHighlightViewEvent.EventAnimationCompleted) + Action.HideBanner
                    is Event.HypeTrainStyleChanged -> when (state) {
                        is State.None -> noAction(state.copy(hypeTrainStyle = event.hypeTrainStyle))
                        is State.Active -> noAction(
                            state.copy(
                                hypeTrainStyle = event.hypeTrainStyle,
                                subscribeButtonIconRes = getSubscribeButtonIcon(
                                    event.hypeTrainStyle,
                                    state.userSubscriptionStatus
                                )
                            )
                        )
                        is State.Completing -> noAction(
                            state.copy(
                                hypeTrainStyle = event.hypeTrainStyle,
                                subscribeButtonIconRes = getSubscribeButtonIcon(
                                    event.hypeTrainStyle,
                                    state.userSubscriptionStatus
                                ),
                                shouldScheduleCompletedTransition = false
                            )
                        )
                    }
                    is Event.View.SubscribeClicked -> {
                        // The status comes from the view event, not from state, and the state is
                        // kept as is.
                        state + Action.HandleSubscribeClickedEvent(event.userSubscriptionStatus)
                    }
                }
            },
            actionHandler = { action ->
                when (action) {
                    is Action.EmitHighlightEvent -> {
                        // Reaches subscribers of highlightEventObserver.
                        highlightEventDispatcher.pushEvent(action.highlightEvent)
                    }
                    is Action.RegisterNewApproaching -> {
                        // Each new non-completed approaching restarts the timers from its own map,
                        // replacing the previous timer subscription.
                        registerContributionEventTimers(action.approaching)
                        progressPresenter.updateApproaching(action.approaching)

                        // Approaching always reports itself as approaching, and it never carries
                        // all-time-high states.
                        highlightEventDispatcher.pushEvent(
                            HypeTrainHighlightViewEvent.EventAnimationStarted(
                                isApproaching = true,
                                isGoldenKappaTrain = action.approaching.isGoldenKappaTrain,
                                currentAllTimeHighState = HypeTrainAllTimeHighState.NONE,
                                previousAllTimeHighState = HypeTrainAllTimeHighState.NONE
                            )
                        )
                    }
                    is Action.UpdateProgressVisibility -> {
                        // Shows the progress view while the highlight is Collapsed and hides it
                        // for any other highlight state.
                        when {
                            action.setVisible -> {
                                progressPresenter.show()
                            }
                            else -> {
                                progressPresenter.hide()
                            }
                        }
                    }
                    is Action.CompleteApproaching -> {
                        compactStateDisposable?.dispose()
                        // Completing tells highlight listeners and cancels the progress presenter.
                        // The banner stays until ApproachingCompleted or CountdownExpired runs
                        // HideBanner.
                        highlightEventDispatcher.pushEvent(HypeTrainHighlightViewEvent.HypeTrainCompleting)

                        progressPresenter.cancel()
                    }
                    is Action.HandleSubscribeClickedEvent -> {
                        // Subscribe handling is left to highlight listeners; this presenter only
                        // forwards the status.
                        highlightEventDispatcher.pushEvent(
                            HypeTrainHighlightViewEvent.SubscribeButtonClicked(
                                action.userSubscriptionStatus
                            )
                        )
                    }
                    is Action.HideBanner -> hide()
                }
            }
        )
        registerStateMachine(stateMachine)
        // Lets the factory's container take this presenter's view, so show and hide work through
        // inflate and detach.
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // Pushes view delegate events into the state machine unchanged, so View events are handled
        // by the same processor as internal events.
        directSubscribe(viewEventObserver()) {
            stateMachine.pushEvent(it)
        }

        // Subscribed in init, so style updates reach the state even while no view is attached.
        observeHypeTrainStyleChanges()
    }

    /**
     * Impression tracking and the progress subscription are disposed on view detach, so each
     * attach sets them up again. Any emission from the progress presenter is treated as countdown
     * expiry, whatever its value.
     */
    override fun attach(viewDelegate: HypeTrainApproachingBannerViewDelegate) {
        super.attach(viewDelegate)
        trackHighlightImpression()
        progressPresenter.attach(viewDelegate.getProgressViewDelegate())
        directSubscribe(progressPresenter.eventObserver, DisposeOn.VIEW_DETACHED) {
            stateMachine.pushEvent(Event.CountdownExpired)

        }
    }

    /**
     * Used by callers to bring the banner in; rendering then follows the current state.
     */
    fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * Also runs for the HideBanner action, so the state machine can remove the banner by itself.
     */
    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * Only the inner approaching reaches the state machine; the processor checks hasCompleted to
     * decide between Active and Completing.
     */
    fun renderApproachingEvent(event: HypeTrainEvent.Approaching) {
        stateMachine.pushEvent(Event.NewApproachingEventReceived(event.approaching))
    }

    fun updateHighlightState(state: ApproachingHighlight.HighlightState) {
        stateMachine.pushEvent(Event.HighlightStateUpdate(state))
    }

    /**
     * Emits each event number once its expiration time passes. The delay is the expiration time
     * minus now, clamped at zero. For example, an expiration 3000 ms ahead fires after 3000 ms,
     * and one already past fires at once. flatMap runs all timers together, so numbers arrive in
     * expiration order.
     */
    private fun registerContributionEventTimers(approaching: HypeTrainApproaching) {
        // Copied so that removing event 1 here leaves the approaching map untouched.
        val approachingEventExpirations = approaching.eventToExpirationTime.toMutableMap()
        // Event 1 gets no expiration timer
        approachingEventExpirations.remove(1)

        val eventTimers: Observable<Int> = Observable.fromIterable(approachingEventExpirations.toList())
            .flatMap {
                val delayMillis = (it.second.time - coreDateUtil.currentTimeInMillis).coerceAtLeast(0L)
                Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                    .map { _ -> it.first }
            }
            .async()

        // Each expiry goes back through the state machine, which removes that number from the
        // Active approaching.
        eventTimerDisposable = eventTimers.subscribe {
            stateMachine.pushEvent(Event.ContributionEventTimerExpired(it))
        }

    }

    /**
     * Returns a new Active and leaves the input untouched. If the number is missing, the map is
     * unchanged but the supporting text is still recomputed.
     */
    private fun removeContributionEvent(active: State.Active, number: Int): State.Active {
        val approachingEvent = active.approaching
        val mutableEventToExpirationTime = active.approaching.eventToExpirationTime.toMutableMap()
        mutableEventToExpirationTime.remove(number)

        val newApproaching = approachingEvent.copy(
            eventToExpirationTime = mutableEventToExpirationTime
        )
        return active.copy(
            approaching = newApproaching,
            supportingText = getSupportingText(newApproaching)
        )
    }

    /**
     * Golden kappa trains get their own title; all other trains share one.
     */
    private fun getTitleText(approaching: HypeTrainApproaching): StringResource {
        return when {
            approaching.isGoldenKappaTrain ->
                StringResource.fromStringId(R.string.golden_kappa_train_approaching_title)
            else -> StringResource.fromStringId(R.string.hype_train_approaching_title)
        }
    }

    private fun getSupportingText(approaching: HypeTrainApproaching): StringResource {
        // The current user counts as a contributor when their user id, as a string, is in
        // participantsUserIds.
        val isContributor = approaching.participantsUserIds.contains(twitchAccountManager.getUserId().toString())
        return when {
            isContributor -> {
                // Two contributions are needed only when the goal is above 5 and event 2 is no
                // longer in the map. Goal 6 without key 2 gives 2, goal 5 gives 1, and goal 10
                // with key 2 present gives 1. The count is both the plural quantity and the format
                // argument.
                val contributionsNeeded = if (approaching.goal > 5 &&
                    !approaching.eventToExpirationTime.containsKey(2)
                ) 2 else 1

                // The viewer experiment switches to the hype chat wording in both the contributor
                // and non-contributor branches.
                if (pogcheerExperiment.enableViewer()) {
                    StringResource.fromPluralId(
                        R.plurals.hype_train_approaching_one_more_subtitle_hype_chat,
                        contributionsNeeded,
                        contributionsNeeded
                    )
                } else {
                    StringResource.fromPluralId(
                        R.plurals.hype_train_approaching_one_more_subtitle,
                        contributionsNeeded,
                        contributionsNeeded
                    )
                }
            }
            else ->
                if (pogcheerExperiment.enableViewer()) {
                    // Non-contributors get a fixed subtitle, picked by golden kappa and by the
                    // experiment, with no count.
                    StringResource.fromStringId(
                        if (approaching.isGoldenKappaTrain) {
                            R.string.golden_kappa_train_approaching_subtitle_hype_chat
                        } else {
                            R.string.hype_train_approaching_subtitle_hype_chat
                        }
                    )
                } else {
                    StringResource.fromStringId(
                        if (approaching.isGoldenKappaTrain) {
                            R.string.golden_kappa_train_approaching_subtitle
                        } else {
                            R.string.hype_train_approaching_subtitle
                        }
                    )
                }
        }
    }

    /**
     * Tracks at most one impression per distinct approaching value while the highlight is visible.
     * switchMap drops the visibility stream of the previous approaching. A removed contribution
     * produces a new approaching copy, which counts as a new value here and can be tracked again.
     */
    private fun trackHighlightImpression() {
        directSubscribe(
            stateObserver()
                .ofType(State.Active::class.java) // Only track active state
                .map { it.approaching }
                .distinctUntilChanged() // Skip repeated approaching values
                .switchMap { approaching ->
                    communityHighlightUpdater.highlightVisibleObserver("hypetrain")
                        .filter { it == true } // Only track when visible
                        .map { approaching }
                        .distinctUntilChanged()
                },
            DisposeOn.VIEW_DETACHED
        ) {
            hypeTrainTracker.trackApproachingImpression(it)
        }
    }

    /**
     * Returns null when the style hides the subscribe button. Otherwise gifting takes precedence
     * over subscribing, and null is returned when neither is enabled.
     */
    @DrawableRes
    private fun getSubscribeButtonIcon(
        hypeTrainStyle: HypeTrainStyle,
        userSubscriptionStatus: UserSubscriptionStatus
    ): Int? {
        return if (hypeTrainStyle.sharedConfig.subscribeButtonVisible) {
            when {
                userSubscriptionStatus.isGiftingEnabled ->
                    CoreR.drawable.ic_gift
                userSubscriptionStatus.isSubscriptionEnabled ->
                    CoreR.drawable.ic_subscribe_button_star_empty
                else -> null
            }
        } else {
            null
        }
    }

    private fun observeHypeTrainStyleChanges() {
        // Each style update becomes a state machine event, so the style-dependent icon is
        // recomputed inside the processor.
        directSubscribe(hypeTrainStyleProvider.dataObserver()) {
            stateMachine.pushEvent(Event.HypeTrainStyleChanged(it))
        }
    }
}

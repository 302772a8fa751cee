/*
 * Shows at most one chat highlight pill at a time, driven by community highlight updates and user
 * taps. Updates from CommunityHighlightUpdater become events that go into a state machine.
 * processStateUpdates reduces each event to a new State plus actions, and handleAction runs those
 * actions: the dismiss timer, tracking, and expanding the highlight. Two state streams share the
 * result: one inflates or detaches the view delegate factory, the other renders the pill's icon,
 * text and expandability. A pill clears itself when its timer fires, when a matching remove
 * arrives, or when it is tapped.
 */
package tv.twitch.android.shared.one.chat.highlights

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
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
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightPillViewModel
import tv.twitch.android.shared.community.highlights.CommunityHighlightTrackingData
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.util.safeSubscribe

/**
 * Every input, whether an updater emission, a view click or a timer tick, is pushed as an Event so
 * that state changes only inside the state machine's processor.
 */
class OneChatHighlightPillPresenter @Inject constructor(
    private val oneChatHighlightPillUtil: OneChatHighlightPillUtil,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val oneChatEventUpdater: DataUpdater<OneChatEvent>,
    private val theatreCoordinatorRequestUpdater: DataUpdater<TheatreCoordinatorRequest>,
    private val viewDelegateFactory: OneChatHighlightPillViewDelegateFactory,
    private val oneChatHighlightPillTracker: OneChatHighlightPillTracker,
    private val meowSubsExperiment: MeowSubsExperiment,
    private val chatConnectionController: IChatConnectionController
) : RxPresenter<OneChatHighlightPillPresenter.State, OneChatHighlightPillViewDelegate>() {

    companion object {
        /**
         * In seconds, because startDismissTimer pairs it with TimeUnit.SECONDS.
         */
        private const val PILL_DISPLAY_TIMEOUT = 5L
    }

    /**
     * A null highlightInfo means no pill. A new add replaces any highlight already shown rather
     * than queueing it.
     */
    data class State(
        val highlightInfo: HighlightInfo?
    ) : PresenterState

    /**
     * Data class equality matters here: the add branch compares the old and new HighlightInfo to
     * decide whether to restart the dismiss timer.
     */
    data class HighlightInfo(
        val highlightId: String?,
        val highlightType: OneChatHighlightPillType,
        val pillViewModel: CommunityHighlightPillViewModel,
        val trackingData: Map<CommunityHighlightTrackingData, Any>
    )

    sealed class Event : StateUpdateEvent {
        data class AddHighlightRequested(
            val highlightId: String?,
            val highlightType: OneChatHighlightPillType,
            val pillViewModel: CommunityHighlightPillViewModel,
            val trackingData: Map<CommunityHighlightTrackingData, Any>
        ) : Event()

        /**
         * A null highlightId matches any shown highlight of the same type. A non-null id must
         * equal the shown one.
         */
        data class RemoveHighlightRequested(
            val highlightId: String?,
            val highlightType: OneChatHighlightPillType
        ) : Event()

        /**
         * Pushed only from the timer subscription in startDismissTimer.
         */
        object DismissTimerCompleted : Event()
        object PillClicked : Event()

        /**
         * Lets the host ask for the view to be attached again, for example after onViewDetached,
         * without changing state.
         */
        object InflateViewDelegateFactoryIfNeededEvent : Event()
    }

    sealed class Action : PresenterAction {
        object StartDismissTimer : Action()
        object CancelDismissTimer : Action()
        data class ExpandCommunityHighlight(
            val type: OneChatHighlightPillType
        ) : Action()
        data class TrackEvent(
            val event: OneChatHighlightPillTracker.OneChatHighlightPillTrackingEventType,
            val highlightType: OneChatHighlightPillType,
            val trackingData: Map<CommunityHighlightTrackingData, Any>
        ) : Action()

        object UpdateViewDelegateAttachment : Action()
    }

    /**
     * The processor must stay pure and return state plus actions. Side effects belong in
     * handleAction.
     */
    private val stateMachine = StateMachine(
        initialState = State(null),
        actionHandler = ::handleAction,
        processor = ::processStateUpdates
    )

    /**
     * startDismissTimer assigns it and CancelDismissTimer sets it to null. The AutoDisposeProperty
     * delegate decides what happens to the subscription being replaced.
     */
    private var timerDisposable: Disposable? by AutoDisposeProperty()

    init {
        // The state machine is registered before the observers below subscribe, so their state
        // streams come from this machine.
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)

        // Only pill clicks are handled. They become Event.PillClicked so the reducer can check
        // whether a highlight is actually showing.
        viewEventObserver().directSubscribe { event ->
            when (event) {
                is OneChatHighlightPillViewDelegate.Event.PillClicked -> {
                    stateMachine.pushEvent(Event.PillClicked)
                }
            }
        }

        observeHighlightUpdates()
        observeStateUpdates()
        observeViewAndStateUpdates()
    }

    /**
     * Detaching the factory first removes the pill view before the base class finishes its detach
     * work.
     */
    override fun onViewDetached() {
        viewDelegateFactory.detach()
        super.onViewDetached()
    }

    /**
     * The only public entry point. It pushes an event, so the reducer decides whether attaching is
     * needed.
     */
    fun inflateViewDelegateFactoryIfNeeded() {
        stateMachine.pushEvent(Event.InflateViewDelegateFactoryIfNeededEvent)
    }

    private fun observeHighlightUpdates() {
        // Maps each updater emission to an add or remove event, keyed by the highlight's event
        // type wrapped as a CommunityHighlight pill type.
        communityHighlightUpdater.highlightUpdateObserver().directSubscribe { update ->
            val event = when (update) {
                is CommunityHighlightUpdate.AddCommunityHighlight -> {
                    Event.AddHighlightRequested(
                        highlightId = update.model.highlightId,
                        highlightType = OneChatHighlightPillType.CommunityHighlight(update.model.eventType),
                        pillViewModel = update.model.pillViewModel,
                        trackingData = update.model.trackingData
                    )
                }
                is CommunityHighlightUpdate.RemoveCommunityHighlight -> {
                    Event.RemoveHighlightRequested(
                        highlightId = update.highlightId,
                        highlightType = OneChatHighlightPillType.CommunityHighlight(update.eventType)
                    )
                }
                is CommunityHighlightUpdate.AddCommunityPill -> {
                    // AddCommunityPill carries no view model, so Default is used and the icon and
                    // text come from oneChatHighlightPillUtil.
                    Event.AddHighlightRequested(
                        highlightId = update.highlightId,
                        highlightType = OneChatHighlightPillType.CommunityHighlight(update.eventType),
                        pillViewModel = CommunityHighlightPillViewModel.Default,
                        trackingData = update.trackingData
                    )
                }
                else -> null
            }

            // Update kinds not listed above map to null and are dropped.
            event?.let {
                stateMachine.pushEvent(it)
            }
        }
    }

    private fun observeStateUpdates() {
        // distinctUntilChanged compares whole States. Replacing one highlight with a different one
        // therefore calls inflate again, while an identical re-add does not.
        stateObserver()
            .distinctUntilChanged()
            .directSubscribe { state ->
                if (state.highlightInfo != null) {
                    viewDelegateFactory.inflate()
                } else {
                    viewDelegateFactory.detach()
                }
            }
    }

    private fun observeViewAndStateUpdates() {
        // Nothing is rendered when highlightInfo is null. In that case the factory has already
        // been detached by observeStateUpdates.
        viewAndStateObserver()
            .directSubscribe { (viewDelegate, state) ->
                if (state.highlightInfo != null) {
                    // A Custom view model supplies its own icon and text. A Default one derives
                    // both from the pill type.
                    val iconResId = when (state.highlightInfo.pillViewModel) {
                        is CommunityHighlightPillViewModel.Default -> {
                            oneChatHighlightPillUtil.getDefaultIconByType(state.highlightInfo.highlightType)
                        }
                        is CommunityHighlightPillViewModel.Custom -> {
                            state.highlightInfo.pillViewModel.resId
                        }
                    }

                    val text = when (state.highlightInfo.pillViewModel) {
                        is CommunityHighlightPillViewModel.Default -> {
                            oneChatHighlightPillUtil.getDefaultTextByType(state.highlightInfo.highlightType)
                        }
                        is CommunityHighlightPillViewModel.Custom -> {
                            state.highlightInfo.pillViewModel.text
                        }
                    }

                    // Only decides the isExpandable flag passed to the view. A click still expands
                    // any highlight through PillClicked.
                    val shouldExpandPill = isHighlightExpandable(state.highlightInfo.highlightType)

                    viewDelegate.render(
                        OneChatHighlightPillViewDelegate.State(
                            highlightIcon = iconResId,
                            highlightText = text,
                            isExpandable = shouldExpandPill
                        )
                    )
                }
            }
    }

    private fun processStateUpdates(
        state: State,
        event: Event
    ): StateAndAction<State, Action> = when (event) {
        is Event.AddHighlightRequested -> {
            val newHighlight = HighlightInfo(
                highlightId = event.highlightId,
                highlightType = event.highlightType,
                pillViewModel = event.pillViewModel,
                trackingData = event.trackingData
            )
            // Example: if the same add arrives twice, the two HighlightInfo values are equal, so
            // no StartDismissTimer is emitted and the first timer keeps running. An IMPRESSION is
            // still tracked for both adds.
            val newState = state.copy(highlightInfo = newHighlight)

            // The dismiss timer restarts only when a different highlight is shown
            newState + newHighlight.takeIf { state.highlightInfo != it }?.let { Action.StartDismissTimer } +
                Action.TrackEvent(
                    event = OneChatHighlightPillTracker.OneChatHighlightPillTrackingEventType.IMPRESSION,
                    highlightType = event.highlightType,
                    trackingData = event.trackingData
                )
        }
        is Event.RemoveHighlightRequested -> {
            // The remove is ignored when no pill is showing, the type differs, or both ids are
            // present and differ. Example: if the shown pill has id "a", a remove with id "b" does
            // nothing, while a remove with a null id clears it.
            if (state.highlightInfo == null ||
                !state.highlightInfo.highlightType.isSameType(event.highlightType) ||
                event.highlightId != null && state.highlightInfo.highlightId != event.highlightId
            ) {
                noAction(state)
            } else {
                // The timer is cancelled here so it cannot later clear a highlight added after
                // this remove.
                state.copy(highlightInfo = null) + Action.CancelDismissTimer
            }
        }
        is Event.PillClicked -> {
            if (state.highlightInfo != null) {
                // The pill is cleared before the expand and CLICK actions run. The tracked data
                // comes from the previous state because the new state no longer holds it.
                state.copy(highlightInfo = null) +
                    Action.ExpandCommunityHighlight(state.highlightInfo.highlightType) +
                    Action.TrackEvent(
                        event = OneChatHighlightPillTracker.OneChatHighlightPillTrackingEventType.CLICK,
                        highlightType = state.highlightInfo.highlightType,
                        trackingData = state.highlightInfo.trackingData
                    )
            } else {
                // A click with no highlight showing is ignored, so no tracking or expansion
                // happens.
                noAction(state)
            }
        }
        is Event.DismissTimerCompleted -> {
            // Clears whatever is showing without checking which highlight started the timer. Only
            // the most recently started timer is held in timerDisposable.
            noAction(state.copy(highlightInfo = null))
        }
        is Event.InflateViewDelegateFactoryIfNeededEvent -> {
            // Asks for an inflate only when there is a highlight to show. The state itself is
            // unchanged.
            if (state.highlightInfo != null) {
                state + Action.UpdateViewDelegateAttachment
            } else {
                noAction(state)
            }
        }
    }

    /**
     * Runs on the actions emitted by processStateUpdates, in the order they were combined with
     * plus.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.StartDismissTimer -> {
                startDismissTimer()
            }
            is Action.CancelDismissTimer -> {
                // Setting the property to null is the only cancellation path. It is reached only
                // through a matching remove.
                timerDisposable = null
            }
            is Action.ExpandCommunityHighlight -> {
                expandCommunityHighlight(action.type)
            }
            is Action.TrackEvent -> {
                oneChatHighlightPillTracker.track(action.event, action.highlightType, action.trackingData)
            }
            is Action.UpdateViewDelegateAttachment -> {
                viewDelegateFactory.inflate()
            }
        }
    }

    /**
     * Used as an expression, so every pill type and community highlight type needs a branch here.
     * The CommerceHighlight.Sub pill is always expandable.
     */
    private fun isHighlightExpandable(type: OneChatHighlightPillType): Boolean {
        return when (type) {
            is OneChatHighlightPillType.CommunityHighlight -> {
                when (type.highlightType) {
                    is CommunityHighlightType.CreatorPinnedMessage,
                    is CommunityHighlightType.GiftSub,
                    is CommunityHighlightType.HypeTrainAllTimeHigh,
                    is CommunityHighlightType.HypeTrainApproaching,
                    is CommunityHighlightType.HypeTrainApproachingAllTimeHigh,
                    is CommunityHighlightType.HypeTrainLevelUp,
                    is CommunityHighlightType.HypeTrain,
                    is CommunityHighlightType.QuestionAndAnswer,
                    is CommunityHighlightType.Polls,
                    is CommunityHighlightType.Prediction,
                    is CommunityHighlightType.Shoutout,
                    is CommunityHighlightType.TimeBasedDrops,
                    is CommunityHighlightType.RequestToJoin -> {
                        true
                    }
                    is CommunityHighlightType.Drops,
                    is CommunityHighlightType.Raid,
                    is CommunityHighlightType.CreatorGoal,
                    is CommunityHighlightType.HostMode,
                    is CommunityHighlightType.ResubAnniversary -> {
                        false
                    }
                }
            }
            is OneChatHighlightPillType.CommerceHighlight.Sub -> true
        }
    }

    private fun startDismissTimer() {
        // Emits once after PILL_DISPLAY_TIMEOUT seconds on the main thread. The returned
        // subscription replaces any earlier one held in timerDisposable.
        timerDisposable = Single.timer(PILL_DISPLAY_TIMEOUT, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .safeSubscribe {
                stateMachine.pushEvent(Event.DismissTimerCompleted)
            }
    }

    private fun expandCommunityHighlight(type: OneChatHighlightPillType) {
        // Tells chat which highlight to expand: community types keep their CommunityHighlightType,
        // and the commerce Sub type maps to its own event.
        oneChatEventUpdater.pushUpdate(
            when (type) {
                is OneChatHighlightPillType.CommunityHighlight -> {
                    OneChatEvent.HighlightPillExpanded(type.highlightType)
                }
                is OneChatHighlightPillType.CommerceHighlight.Sub -> {
                    OneChatEvent.CommerceHighlightPillExpanded.Sub
                }
            }
        )

        // True for the commerce Sub pill and for a community GiftSub highlight.
        val isGiftSub = type is OneChatHighlightPillType.CommerceHighlight.Sub ||
            type is OneChatHighlightPillType.CommunityHighlight &&
            type.highlightType == CommunityHighlightType.GiftSub

        // Sub highlights keep the current layout when the subs experiment is on
        if (!meowSubsExperiment.meowSubsOrGiftSubsEnabled() || !isGiftSub) {
            // Forces landscape chat into column mode. With the experiment off this always happens.
            // With it on, a GiftSub or Sub pill skips it, while a Poll, for example, still pushes
            // it.
            theatreCoordinatorRequestUpdater.pushUpdate(
                TheatreCoordinatorRequest.ForceLandscapeModeChanged(LandscapeChatMode.Column)
            )
        }
    }
}

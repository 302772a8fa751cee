/*
 * Runs the creator goal banner that appears in chat's community highlight area. When the goals
 * experiment is enabled, onActive watches the broadcaster's channel id, and each new id resets the
 * state and subscribes to that channel's goal pubsub stream. Goal-created and goal-achieved
 * messages are either shown at once or held in a bounded queue shared by every Bound state. To
 * show a goal, the code builds a UI model, adds a highlight through CommunityHighlightUpdater and
 * attaches a new view delegate. When the view reports that its animation has completed, the
 * highlight is removed, the view is detached and the next queued goal is shown.
 */
package tv.twitch.android.shared.creator.goals.banner

import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.InvalidStateException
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
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.creatorgoals.CreatorGoalContributionType
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.creator.goals.CreatorGoalsExperiment
import tv.twitch.android.shared.creator.goals.data.ICreatorGoalsDataSource
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalData
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent
import tv.twitch.android.util.LimitedQueue

/**
 * Actions run by the state machine push new events back into it, so showing a goal takes two
 * passes: ProcessNextBannerEvent produces a display-request event, and that event produces the
 * displayed state.
 */
class CreatorGoalsBannerPresenter @Inject constructor(
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val viewDelegateFactory: CreatorGoalsBannerViewDelegateFactory,
    private val creatorGoalsExperiment: CreatorGoalsExperiment,
    private val creatorGoalsDataSource: ICreatorGoalsDataSource,
    private val chatPropertiesProvider: IChatPropertiesProvider
) : RxPresenter<CreatorGoalsBannerPresenter.State, CreatorGoalsBannerViewDelegate>() {
    /**
     * ChannelUpdated comes from onActive and PubSubEventReceived from the pubsub subscription. The
     * two display requests come from handleProcessNextBannerEventAction. View events come from the
     * attached view delegate through viewEventObserver.
     */
    sealed class Event : StateUpdateEvent {
        data class ChannelUpdated(val channelId: Int) : Event()
        data class PubSubEventReceived(val bannerEvent: CreatorGoalBannerEvent) : Event()
        data class GoalStartedBannerDisplayRequested(val bannerEvent: CreatorGoalBannerEvent) : Event()
        data class GoalAchievedBannerDisplayRequested(val bannerEvent: CreatorGoalBannerEvent) : Event()
        sealed class View : Event(), ViewDelegateEvent {
            object BannerAnimationStarted : View()
            data class BannerAnimationCompleted(val bannerId: String) : View()
        }
    }

    /**
     * The state stays Initialized until the first ChannelUpdated. Any other event in that state
     * makes the processor throw InvalidStateException.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Initialized : State()
        /**
         * Both Bound states hand the same queue object to each new state instead of copying it.
         * offer and poll change that queue in place, even when the processor returns the state
         * unchanged.
         */
        sealed class Bound : State() {
            abstract val channelId: Int
            abstract val pendingBannerEvents: LimitedQueue<CreatorGoalBannerEvent>

            /**
             * isAnimationRunning is set by BannerAnimationStarted, but the processor never reads
             * it.
             */
            data class GoalBannerDisplayed(
                override val channelId: Int,
                override val pendingBannerEvents: LimitedQueue<CreatorGoalBannerEvent>,
                val creatorGoalBanner: CreatorGoalBannerUiModel,
                val isAnimationRunning: Boolean
            ) : Bound()
            /**
             * nextEventScheduled is true while a ProcessNextBannerEvent is in flight. While it is
             * set, incoming pubsub events are queued rather than shown straight away.
             */
            data class GoalBannerGone(
                override val channelId: Int,
                override val pendingBannerEvents: LimitedQueue<CreatorGoalBannerEvent>,
                val nextEventScheduled: Boolean
            ) : Bound()
        }
    }

    sealed class StateAction : PresenterAction {
        data class SubscribeToChannelGoalPubSubEvents(val channelId: Int) : StateAction()
        data class ProcessNextBannerEvent(val bannerEvent: CreatorGoalBannerEvent) : StateAction()
        /**
         * A null nextBannerEvent only hides the current highlight.
         */
        data class HideGoalInCommunityHighlightAndMaybeProcessNextBannerAction(
            val bannerId: String,
            val nextBannerEvent: CreatorGoalBannerEvent? = null
        ) : StateAction()
        data class ShowGoalUsingCommunityHighlight(val bannerId: String) : StateAction()
    }

    /**
     * Holds whether a goal started or was achieved. That choice decides the display-request event
     * and the banner text.
     */
    sealed class CreatorGoalBannerEvent {
        abstract val goal: CreatorGoalData

        data class CreatorGoalStartedEvent(override val goal: CreatorGoalData) : CreatorGoalBannerEvent()
        data class CreatorGoalAchievedEvent(override val goal: CreatorGoalData) : CreatorGoalBannerEvent()
    }

    /**
     * The action handler runs the side effects for each action. The processor maps each (state,
     * event) pair to a new state plus at most one action.
     */
    private val stateMachine: StateMachine<State, Event, StateAction> = StateMachine(
        initialState = State.Initialized,
        actionHandler = { action ->
            when (action) {
                is StateAction.SubscribeToChannelGoalPubSubEvents -> handleSubscribeToChannelPubSubEventsAction(action.channelId)
                is StateAction.ProcessNextBannerEvent -> handleProcessNextBannerEventAction(action.bannerEvent)
                is StateAction.ShowGoalUsingCommunityHighlight -> handleShowGoalInCommunityHighlightsAction(action.bannerId)
                is StateAction.HideGoalInCommunityHighlightAndMaybeProcessNextBannerAction -> {
                    // The old highlight is removed and the view detached before the next event is
                    // pushed, so the next banner is added only after the previous one is gone.
                    handleRemoveGoalFromCommunityHighlightsAction(action.bannerId)
                    action.nextBannerEvent?.let { handleProcessNextBannerEventAction(it) }
                }
            }
        },
        processor = { state, event ->
            when(event) {
                is Event.ChannelUpdated -> {
                    // ChannelUpdated is accepted in any state, Initialized included. It drops any
                    // shown banner and queued events, and starts over with a new queue of capacity
                    // MAX_QUEUE_SIZE.
                    State.Bound.GoalBannerGone(
                        channelId = event.channelId,
                        pendingBannerEvents = LimitedQueue(MAX_QUEUE_SIZE),
                        nextEventScheduled = false
                    ) + StateAction.SubscribeToChannelGoalPubSubEvents(event.channelId)
                }
                else -> when(state) {
                    is State.Bound -> when (event) {
                        is Event.PubSubEventReceived -> {
                            // Show right away only when no banner is up, nothing is queued and nothing is scheduled
                            if (
                                state is State.Bound.GoalBannerGone
                                && state.pendingBannerEvents.isEmpty()
                                && !state.nextEventScheduled
                            ) {
                                // Example: the state is Gone, the queue is empty and the flag is
                                // false. The flag becomes true and ProcessNextBannerEvent turns
                                // the event into a display request of the matching kind.
                                state.copy(nextEventScheduled = true) +
                                    StateAction.ProcessNextBannerEvent(event.bannerEvent)
                            } else {
                                // In any other case the event waits in the shared queue until a
                                // later animation completion polls it.
                                state.pendingBannerEvents.offer(event.bannerEvent)
                                noAction(state)
                            }
                        }
                        is Event.GoalStartedBannerDisplayRequested -> {
                            // A null model shows no highlight. When no banner is up, the next
                            // queued event is processed, or the scheduled flag is cleared.
                            val uiModel = createCreatorGoalBannerUiModel(event.bannerEvent)
                            // This branch replaces either Bound state with Displayed. The
                            // highlight id is the goal id, which later comes back in
                            // BannerAnimationCompleted.
                            if (uiModel != null) {
                                State.Bound.GoalBannerDisplayed(
                                    channelId = state.channelId,
                                    pendingBannerEvents = state.pendingBannerEvents,
                                    creatorGoalBanner = uiModel,
                                    isAnimationRunning = false
                                ) + StateAction.ShowGoalUsingCommunityHighlight(event.bannerEvent.goal.id)
                            } else if (state is State.Bound.GoalBannerGone) {
                                // A goal with no model while Gone is skipped. The next queued
                                // event is tried, and the scheduled flag is left as it was.
                                val pendingEvent = state.pendingBannerEvents.poll()
                                if (pendingEvent == null) {
                                    // Clearing the flag lets the next pubsub event be shown
                                    // immediately instead of waiting in the queue.
                                    noAction(state.copy(nextEventScheduled = false))
                                } else {
                                    state + StateAction.ProcessNextBannerEvent(pendingEvent)
                                }
                            } else {
                                // The state is Displayed here, so the current banner stays and
                                // nothing is polled.
                                noAction(state)
                            }
                        }
                        is Event.GoalAchievedBannerDisplayRequested -> {
                            // For an achieved event, createCreatorGoalBannerUiModel always builds
                            // a model.
                            val uiModel = createCreatorGoalBannerUiModel(event.bannerEvent)
                            if (uiModel != null) {
                                State.Bound.GoalBannerDisplayed(
                                    channelId = state.channelId,
                                    pendingBannerEvents = state.pendingBannerEvents,
                                    creatorGoalBanner = uiModel,
                                    isAnimationRunning = false
                                ) + StateAction.ShowGoalUsingCommunityHighlight(event.bannerEvent.goal.id)
                            } else {
                                noAction(state)
                            }
                        }
                        is Event.View.BannerAnimationStarted -> {
                            // The flag only changes while a banner is displayed. In Gone the event
                            // changes nothing.
                            if (state is State.Bound.GoalBannerDisplayed) {
                                noAction(state.copy(isAnimationRunning = true))
                            } else {
                                noAction(state)
                            }
                        }
                        is Event.View.BannerAnimationCompleted -> {
                            // Completion is handled in both Bound states. Each completion takes at
                            // most one queued event.
                            val pendingEvent = state.pendingBannerEvents.poll()
                            if (pendingEvent == null) {
                                // With nothing queued, the flag is cleared, so the next pubsub
                                // event shows at once.
                                State.Bound.GoalBannerGone(
                                    channelId = state.channelId,
                                    pendingBannerEvents = state.pendingBannerEvents,
                                    nextEventScheduled = false
                                ) + StateAction.HideGoalInCommunityHighlightAndMaybeProcessNextBannerAction(event.bannerId)
                            } else {
                                // Example: the queue holds [A, B]. A is polled, the flag stays
                                // true so new arrivals queue behind B, and the action hides the
                                // current banner and then processes A.
                                State.Bound.GoalBannerGone(
                                    channelId = state.channelId,
                                    pendingBannerEvents = state.pendingBannerEvents,
                                    nextEventScheduled = true
                                ) + StateAction.HideGoalInCommunityHighlightAndMaybeProcessNextBannerAction(
                                    event.bannerId,
                                    pendingEvent
                                )
                            }
                        }
                        is Event.ChannelUpdated -> noAction(state)
                    }
                    else -> throw InvalidStateException(state, event)
                }
            }
        }
    )

    /**
     * Holds the current channel's pubsub subscription. The delegate ties its disposal to
     * DisposeOn.INACTIVE.
     */
    private var pubSubEventsDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    init {
        // The state machine is registered before view events are forwarded, so the first view
        // event already has a machine to receive it.
        registerStateMachine(stateMachine)
        // Each state change is rendered to the view delegate attached in
        // handleShowGoalInCommunityHighlightsAction.
        renderViewOnStateChange()

        directSubscribe(viewEventObserver()) { event ->
            stateMachine.pushEvent(event)
        }
    }

    /**
     * Each activation subscribes again, and DisposeOn.INACTIVE ends that subscription when the
     * presenter goes inactive.
     */
    override fun onActive() {
        super.onActive()

        // With the experiment off, ChannelUpdated is never pushed, so the state stays Initialized
        // and nothing is subscribed.
        if (creatorGoalsExperiment.isCreatorGoalsFeatureEnabled()) {
            // distinctUntilChanged keeps a repeated channel id from resetting the queue and the
            // shown banner.
            directSubscribe(
                chatPropertiesProvider.chatBroadcaster().map { it.channelInfo.id }.distinctUntilChanged(),
                DisposeOn.INACTIVE
            ) { channelId ->
                stateMachine.pushEvent(Event.ChannelUpdated(channelId))
            }
        }
    }

    /**
     * Assigning the property stores the new channel's subscription in place of the previous one.
     * Messages are turned into banner events and pushed into the state machine.
     */
    private fun handleSubscribeToChannelPubSubEventsAction(channelId: Int) {
        pubSubEventsDisposable = creatorGoalsDataSource
            .creatorSubscriptionGoalsPubSubEventObserver(channelId)
            .doOnNext { pubSubEvent ->
                when (pubSubEvent) {
                    is CreatorGoalPubSubEvent.CreatorGoalCreated -> {
                        // A created goal becomes a started event. It shows a banner only for the
                        // sub contribution types accepted in createCreatorGoalBannerUiModel.
                        stateMachine.pushEvent(
                            Event.PubSubEventReceived(
                                CreatorGoalBannerEvent.CreatorGoalStartedEvent(
                                    pubSubEvent.data.goal
                                )
                            )
                        )
                    }
                    is CreatorGoalPubSubEvent.CreatorGoalAchieved -> {
                        stateMachine.pushEvent(
                            Event.PubSubEventReceived(
                                CreatorGoalBannerEvent.CreatorGoalAchievedEvent(
                                    pubSubEvent.data.goal
                                )
                            )
                        )
                    }
                    // Updates and finishes show no banner.
                    is CreatorGoalPubSubEvent.CreatorGoalUpdated,
                    is CreatorGoalPubSubEvent.CreatorGoalFinished -> Unit
                }
            }
            .subscribe()
    }

    /**
     * Turns a queued or fresh banner event into the display-request event of the same kind. The
     * processor then builds the model in that pass.
     */
    private fun handleProcessNextBannerEventAction(event: CreatorGoalBannerEvent) {
        when (event) {
            is CreatorGoalBannerEvent.CreatorGoalStartedEvent -> {
                stateMachine.pushEvent(Event.GoalStartedBannerDisplayRequested(event))
            }
            is CreatorGoalBannerEvent.CreatorGoalAchievedEvent -> {
                stateMachine.pushEvent(Event.GoalAchievedBannerDisplayRequested(event))
            }
        }
    }

    private fun handleShowGoalInCommunityHighlightsAction(bannerId: String) {
        // If a highlight with this goal id is already active, nothing is added and no second view
        // delegate is attached.
        if (communityHighlightUpdater.isActiveHighlight(bannerId)) return

        // Each shown banner gets its own view delegate. Attaching it lets state changes render
        // into it and lets its animation events reach the processor.
        val viewDelegate = viewDelegateFactory.createViewDelegate()
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.AddCommunityHighlight(
                CommunityHighlightViewModel(
                    highlightId = bannerId,
                    eventType = CommunityHighlightType.CreatorGoal,
                    bannerViewDelegate = CommunityHighlightView.HighlightViewDelegate(viewDelegate)
                )
            )
        )
        attach(viewDelegate)
    }

    private fun handleRemoveGoalFromCommunityHighlightsAction(bannerId: String) {
        communityHighlightUpdater.pushEvent(
            CommunityHighlightUpdate.RemoveCommunityHighlight(
                CommunityHighlightType.CreatorGoal,
                bannerId
            )
        )
        // The view is detached right after removal, so the removed view no longer gets state
        // renders.
        onViewDetached()
    }

    /**
     * Returns null only for started goals whose contribution type is not one of the four sub
     * types. Unknown values go through safeValueOf and land in the else branch.
     */
    private fun createCreatorGoalBannerUiModel(event: CreatorGoalBannerEvent): CreatorGoalBannerUiModel? {
        return when (event) {
            is CreatorGoalBannerEvent.CreatorGoalStartedEvent -> {
                when (CreatorGoalContributionType.safeValueOf(event.goal.contributionType)) {
                    CreatorGoalContributionType.SUB_POINTS,
                    CreatorGoalContributionType.NEW_SUB_POINTS,
                    CreatorGoalContributionType.NEW_SUBS,
                    CreatorGoalContributionType.SUBS -> {
                        // The title gets the current and target contributions as arguments, cut to
                        // Int by toInt. The goal's description becomes the details line.
                        CreatorGoalBannerUiModel(
                            bannerId = event.goal.id,
                            iconResourceId = R.drawable.ic_creator_goal,
                            title = StringResource.fromStringId(
                                StringsR.string.sub_goal_starting_banner_text,
                                event.goal.currentContributions.toInt(),
                                event.goal.targetContributions.toInt()
                            ),
                            details = event.goal.description
                        )
                    }
                    else -> null
                }
            }
            is CreatorGoalBannerEvent.CreatorGoalAchievedEvent -> {
                // An achieved goal gets a banner whatever its contribution type. It uses the
                // achieved title with the same two counts and has no details.
                CreatorGoalBannerUiModel(
                    bannerId = event.goal.id,
                    iconResourceId = R.drawable.ic_creator_goal,
                    title = StringResource.fromStringId(
                        StringsR.string.creator_subscription_goal_achieved_title,
                        event.goal.currentContributions.toInt(),
                        event.goal.targetContributions.toInt()
                    ),
                    details = null
                )
            }
        }
    }

    companion object {
        /**
         * Capacity of each pending-event queue, set every time ChannelUpdated builds a new one.
         */
        private const val MAX_QUEUE_SIZE = 100
    }
}

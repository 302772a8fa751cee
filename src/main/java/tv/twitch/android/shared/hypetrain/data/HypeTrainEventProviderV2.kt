/*
 * Tracks one channel's hype train as a state machine and turns fetched responses and pubsub
 * messages into a paced stream of HypeTrainEvent values. Calls to bind, prepareNextEvent and
 * endHypeTrain, along with fetch results and pubsub messages, all become StateEvent values that
 * getNewState folds into Init, Idling, Approaching or Ongoing. Each bound state carries a
 * pending-event queue that is changed in place and shared by the copies made from it, so queue
 * edits and state changes land in the same update. The init block emits the queue head only when
 * the state allows it, and the consumer calls prepareNextEvent to release the lock for the next
 * one. onActive starts the fetch and pubsub subscriptions, which are disposed when the presenter
 * goes inactive.
 */
package tv.twitch.android.shared.hypetrain.data

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.chat.pub.model.HypeTrainApproaching
import tv.twitch.android.shared.chat.pub.model.HypeTrainExecution
import tv.twitch.android.shared.chat.pub.model.HypeTrainResponse
import tv.twitch.android.shared.hypetrain.analytics.HypeTrainAction
import tv.twitch.android.shared.hypetrain.analytics.HypeTrainTracker
import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainEventType
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEventV2
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LimitedQueue
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.toMaybe

/**
 * Acts as a presenter only for its state machinery; its output goes out through
 * hypeTrainEventObserver rather than to a view.
 */
class HypeTrainEventProviderV2 @Inject constructor(
    private val dataSource: IHypeTrainDataSource,
    private val pubsubParser: HypeTrainPubSubParserV2,
    private val coreDateUtil: CoreDateUtil,
    private val hypeTrainTracker: HypeTrainTracker,
    private val experimentHelper: ExperimentHelper
) : RxPresenter<HypeTrainEventProviderV2.State, BaseViewDelegate>(), IHypeTrainEventProvider {

    /**
     * Init exists only until the first bind; every later state is a Bound subtype that knows its
     * channel id.
     */
    sealed class State : PresenterState {
        object Init : State()

        /**
         * Idling always reports false for isEventProcessing, while Approaching and Ongoing
         * override it with their own constructor value, so their data class copy can flip the
         * lock.
         */
        sealed class Bound(private val eventProcessing: Boolean) : State() {
            abstract val channelId: Int
            open val isEventProcessing: Boolean
                get() = eventProcessing
            /**
             * One mutable queue instance is passed from state to state and shared by data class
             * copies; only createIdlingState allocates a fresh one.
             */
            abstract val pendingEvents: LimitedQueue<HypeTrainPendingEvent>

            data class Idling(
                override val channelId: Int,
                override val pendingEvents: LimitedQueue<HypeTrainPendingEvent>
            ) : Bound(false)

            data class Approaching(
                override val channelId: Int,
                override val pendingEvents: LimitedQueue<HypeTrainPendingEvent>,
                override val isEventProcessing: Boolean,
                val approaching: HypeTrainApproaching
            ) : Bound(isEventProcessing)

            data class Ongoing(
                override val channelId: Int,
                override val pendingEvents: LimitedQueue<HypeTrainPendingEvent>,
                override val isEventProcessing: Boolean,
                val hypeTrainExecution: HypeTrainExecution
            ) : Bound(isEventProcessing) {
            }
        }
    }

    /**
     * Work waiting to be turned into a HypeTrainEvent; Ongoing dispatch handles the first three
     * kinds and Approaching dispatch only ApproachingUpdatedEvent.
     */
    sealed class HypeTrainPendingEvent {
        object NewHypeTrainEvent : HypeTrainPendingEvent()

        object ResetHypeTrainEvent : HypeTrainPendingEvent()

        data class PubSubEvent(
            val pubsubEvent: HypeTrainPubSubEventV2
        ) : HypeTrainPendingEvent()

        data class ApproachingUpdatedEvent(val approaching: HypeTrainApproaching) : HypeTrainPendingEvent()
    }

    /**
     * Every input to getNewState: public calls (ChannelIdSet, EventCompleted, HypeTrainCompleted),
     * lifecycle (OnActive), fetch and pubsub results, and EventStarted from the dispatch loop.
     */
    sealed class StateEvent : StateUpdateEvent {
        data class ChannelIdSet(val channelId: Int) : StateEvent()

        data class OngoingResponseReceived(val response: HypeTrainResponse.Ongoing) : StateEvent()

        data class ApproachingResponseReceived(val response: HypeTrainResponse.Approaching) : StateEvent()

        object NoneResponseReceived : StateEvent()

        data class PubSubEventReceived(val pubSubEvent: HypeTrainPubSubEventV2) : StateEvent()

        object OnActive : StateEvent()

        data class EventStarted(val event: HypeTrainEvent) : StateEvent()

        object EventCompleted : StateEvent()

        object HypeTrainCompleted : StateEvent()
    }

    /**
     * BUFFER keeps state events from the fetch, pubsub, dispatch loop and public calls queued
     * rather than dropped when they arrive faster than they are processed.
     */
    private val stateEventDispatcher = EventDispatcher<StateEvent>(BackpressureStrategy.BUFFER)
    /**
     * All transitions go through getNewState, so the state and the queue are only changed inside a
     * state update.
     */
    private val stateUpdater: StateUpdater<State, StateEvent> = object : StateUpdater<State, StateEvent>(State.Init, stateEventDispatcher) {
        override fun processStateUpdate(currentState: State, updateEvent: StateEvent): State {
            return getNewState(currentState, updateEvent)
        }
    }

    private val hypeTrainEventDispatcher = EventDispatcher<HypeTrainEvent>()

    // Result from the event manager
    override val hypeTrainEventObserver: Flowable<HypeTrainEvent> = hypeTrainEventDispatcher.eventObserver()

    /**
     * Registering the updater first lets the subscriptions below and in onActive observe its
     * states and side effects.
     */
    init {
        registerStateUpdater(stateUpdater)

        // Dispatch the next pending event whenever the state is ready for one
        stateObserver()
            .ofType(State.Bound::class.java)
            .filter {
                // Approaching passes even while an event is processing, while Ongoing passes only
                // when unlocked; Idling never dispatches, so events queued while idling wait until
                // a train starts.
                when (it) {
                    is State.Bound.Approaching -> true
                    is State.Bound.Ongoing -> !it.isEventProcessing
                    else -> false
                }
            }
            .directSubscribe { state ->
                val pendingEvent = state.pendingEvents.peek() ?: return@directSubscribe
                // A PubSubEvent is applied to the current execution only when the parser reports
                // an event type; when it reports none, no event is built and the head stays in the
                // queue.
                val hypeTrainEvent: HypeTrainEvent? = if (state is State.Bound.Ongoing) {
                    when (pendingEvent) {
                        is HypeTrainPendingEvent.PubSubEvent -> {
                            pubsubParser.parseHypeTrainEventTypeV2(pendingEvent.pubsubEvent)?.let { eventType ->
                                val execution = pubsubParser.applyPubSubToHypeTrainExecutionV2(
                                    pubsubEvent = pendingEvent.pubsubEvent,
                                    currentExecution = state.hypeTrainExecution
                                )
                                HypeTrainEvent.Ongoing(
                                    eventType = eventType,
                                    execution = execution
                                )
                            }
                        }
                        is HypeTrainPendingEvent.NewHypeTrainEvent -> HypeTrainEvent.Ongoing(
                                eventType = HypeTrainEventType.Progress,
                                execution = state.hypeTrainExecution
                            )

                        is HypeTrainPendingEvent.ResetHypeTrainEvent -> HypeTrainEvent.Ongoing(
                            eventType = HypeTrainEventType.Reset,
                            execution = state.hypeTrainExecution
                        )
                        is HypeTrainPendingEvent.ApproachingUpdatedEvent -> null
                    }
                } else if (state is State.Bound.Approaching) {
                    // In Approaching, only approach updates are dispatched; pubsub, new-train and
                    // reset entries stay queued until the state changes.
                    when (pendingEvent) {
                        is HypeTrainPendingEvent.NewHypeTrainEvent -> null
                        is HypeTrainPendingEvent.ResetHypeTrainEvent -> null
                        is HypeTrainPendingEvent.PubSubEvent -> null
                        is HypeTrainPendingEvent.ApproachingUpdatedEvent -> HypeTrainEvent.Approaching(pendingEvent.approaching)
                    }
                } else {
                    // Any other Bound state, such as Idling, produces nothing here.
                    null
                }

                // Only a built event removes the head, so anything undispatched keeps its place in
                // order for a later state.
                if (hypeTrainEvent != null) {
                    state.pendingEvents.poll()
                    // EventStarted is pushed before the event goes out, so the lock and any new
                    // execution are queued as state updates before the consumer reacts and calls
                    // prepareNextEvent.
                    stateUpdater.pushStateUpdate(StateEvent.EventStarted(hypeTrainEvent))
                    hypeTrainEventDispatcher.pushEvent(hypeTrainEvent)
                }
            }
    }

    /**
     * What a refresh needs: either a channel to fetch, or a start pubsub that already holds the
     * data for an Ongoing response.
     */
    private sealed class HypeTrainFetchParam {
        data class ChannelId(val channelId: Int) : HypeTrainFetchParam()
        data class StartPubSubEvent(val pubSub: HypeTrainPubSubEventV2.HypeTrainStartV2) : HypeTrainFetchParam()
    }

    override fun onActive() {
        super.onActive()

        // Check if the channel has had an ongoing hype train recently
        refreshHypeTrainObserver()
            .directSubscribe(DisposeOn.INACTIVE) { response ->
                val event = when (response) {
                    is HypeTrainResponse.Approaching -> StateEvent.ApproachingResponseReceived(response)
                    is HypeTrainResponse.Ongoing -> StateEvent.OngoingResponseReceived(response)
                    is HypeTrainResponse.None -> StateEvent.NoneResponseReceived
                }
                // Fetch results re-enter the state machine as events; for example, None while
                // Ongoing queues a reset.
                stateUpdater.pushStateUpdate(event)
            }

        // An approaching pubsub is converted into the same event as a fetched approaching
        // response, so both share one path (the 20-second check when idle, a queue replacement
        // when approaching).
        registerPubSubObserver()
            .directSubscribe(DisposeOn.INACTIVE) { event ->
                val stateEvent = if (event is HypeTrainPubSubEventV2.HypeTrainApproaching) {
                    // If we get a new approaching event, then reset the approaching event
                    StateEvent.ApproachingResponseReceived(HypeTrainResponse.Approaching(pubsubParser.parseHypeTrainApproachingV2(event)))
                } else StateEvent.PubSubEventReceived(event)
                stateUpdater.pushStateUpdate(stateEvent)
            }

        // Pushed after both subscriptions exist, so the side-effect stream sees it and a Bound
        // state refetches each time the presenter becomes active.
        stateUpdater.pushStateUpdate(StateEvent.OnActive)
    }

    /**
     * Refresh any hype train event that certain state transitions should cause a refresh
     */
    private fun refreshHypeTrainObserver(): Flowable<HypeTrainResponse> {
        // Each side effect is matched against the state it arrived in: for example, Init with
        // ChannelIdSet fetches the new channel, while events with no mapping produce an empty
        // Maybe and no request.
        return stateUpdater.sideEffectObserver
            .switchMapMaybe { (state, _, event) ->
                val param = when (state) {
                    is State.Init -> when (event) {
                        is StateEvent.ChannelIdSet -> HypeTrainFetchParam.ChannelId(event.channelId)
                        else -> null
                    }
                    is State.Bound.Idling -> when (event) {
                        is StateEvent.ChannelIdSet -> HypeTrainFetchParam.ChannelId(event.channelId)
                        is StateEvent.OnActive -> HypeTrainFetchParam.ChannelId(state.channelId)
                        is StateEvent.PubSubEventReceived -> when (val pubSubEvent = event.pubSubEvent) {
                            is HypeTrainPubSubEventV2.HypeTrainStartV2 -> HypeTrainFetchParam.StartPubSubEvent(pubSubEvent)
                            is HypeTrainPubSubEventV2.HypeTrainProgress,
                            is HypeTrainPubSubEventV2.HypeTrainConductorUpdate -> {
                                // A progress or conductor update while idle means the start
                                // message was never seen; with the experiment on this is only
                                // tracked and no fetch is made, otherwise the channel is fetched.
                                if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HYPE_TRAIN_START_GQL_OPTIMIZATION)) {
                                    hypeTrainTracker.trackInteraction(HypeTrainAction.MissedStartPubSub)
                                    null
                                } else HypeTrainFetchParam.ChannelId(state.channelId)
                            }
                            else -> HypeTrainFetchParam.ChannelId(state.channelId)
                        }
                        else -> null
                    }
                    is State.Bound.Approaching -> when (event) {
                        is StateEvent.ChannelIdSet -> HypeTrainFetchParam.ChannelId(event.channelId)
                        is StateEvent.OnActive -> HypeTrainFetchParam.ChannelId(state.channelId)
                        is StateEvent.PubSubEventReceived -> when (val pubSubEvent = event.pubSubEvent) {
                            is HypeTrainPubSubEventV2.HypeTrainStartV2 -> HypeTrainFetchParam.StartPubSubEvent(pubSubEvent)
                            else -> HypeTrainFetchParam.ChannelId(state.channelId)
                        }
                        else -> null
                    }
                    is State.Bound.Ongoing -> when (event) {
                        is StateEvent.ChannelIdSet -> HypeTrainFetchParam.ChannelId(event.channelId)
                        is StateEvent.OnActive -> HypeTrainFetchParam.ChannelId(state.channelId)
                        else -> null
                    }
                }

                // switchMapSingle below drops an in-flight request when a newer parameter arrives,
                // so only the latest fetch's result is delivered.
                param.toMaybe()
            }.observeOn(Schedulers.io())
            .switchMapSingle { channelId ->
                when (channelId) {
                    is HypeTrainFetchParam.ChannelId -> dataSource.fetchHypeTrain(channelId.channelId)
                        .doOnSuccess { hypeTrainTracker.trackAvailability(Availability.Available) }
                        .doOnError { hypeTrainTracker.trackAvailability(Availability.Unavailable(it.message)) }
                        .onErrorReturn { HypeTrainResponse.None }
                    is HypeTrainFetchParam.StartPubSubEvent -> {
                        // Builds the Ongoing response from the start message itself, without a
                        // network request.
                        Single.just(HypeTrainResponse.Ongoing(pubsubParser.parseHypeTrainPubSubStartV2(channelId.pubSub)))
                    }
                }
            }.onErrorReturn { HypeTrainResponse.None }
            .mainThread()
    }

    /**
     * Register the pubsub observer for the channel Id
     */
    private fun registerPubSubObserver(): Flowable<HypeTrainPubSubEventV2> {
        // Takes only the first Bound state, so the subscription stays on the channel from the
        // first bind of this active period; a later bind changes the channel id but not this
        // subscription until the next onActive.
        return stateObserver()
            .ofType(State.Bound::class.java)
            .take(1)
            .switchMap { dataSource.hypeTrainPubSubEventObserverV2(it.channelId) }
    }

    /**
     * Always restarts from a fresh Idling state for the channel and triggers a fetch through the
     * side-effect stream.
     */
    override fun bind(channelId: Int) {
        stateUpdater.pushStateUpdate(StateEvent.ChannelIdSet(channelId))
    }

    /**
     * Releases the processing lock so the init block can dispatch the next queued event.
     */
    override fun prepareNextEvent() {
        stateUpdater.pushStateUpdate(StateEvent.EventCompleted)
    }

    /**
     * Approaching and Ongoing return to a fresh Idling state and lose their queue; Init and Idling
     * ignore it.
     */
    override fun endHypeTrain() {
        stateUpdater.pushStateUpdate(StateEvent.HypeTrainCompleted)
    }

    /**
     * The new queue is limited to 100 entries and replaces any previous one, discarding all
     * pending work.
     */
    private fun createIdlingState(channelId: Int) = State.Bound.Idling(channelId, LimitedQueue(100))

    /**
     * Process the event and apply state updates to the current state resulting in a new state
     */
    private fun getNewState(state: State, event: StateEvent): State {
        // Transitions are pure apart from queue mutations; the queue helpers edit the shared queue
        // and the returned state decides the rest.
        return when (state) {
            is State.Init -> when (event) {
                is StateEvent.ChannelIdSet -> createIdlingState(event.channelId)
                else -> state
            }
            is State.Bound.Idling -> when (event) {
                is StateEvent.ChannelIdSet -> createIdlingState(event.channelId)
                is StateEvent.OngoingResponseReceived -> {
                    // The queue is edited before the Ongoing state is built, and Ongoing reuses
                    // the same queue, so any queued pubsub events from idling are dispatched
                    // first; NewHypeTrainEvent is added only if nothing else remains.
                    addNewHypeTrainEvent(state)
                    // Starts unlocked, since Idling never dispatched anything.
                    State.Bound.Ongoing(
                        state.channelId,
                        state.pendingEvents,
                        isEventProcessing = false,
                        hypeTrainExecution = event.response.execution
                    )
                }
                is StateEvent.ApproachingResponseReceived -> {
                    // Only an approach that still has time left is shown.
                    val approaching = event.response.approaching

                    // Seconds until the expiration stored under key 1, clamped at zero; a missing
                    // entry counts as 0, which keeps the state Idling.
                    val expireTime = approaching.eventToExpirationTime[1]?.let {
                        TimeUnit.MILLISECONDS.toSeconds((it.time - coreDateUtil.currentTimeInMillis).coerceAtLeast(0))
                    } ?: 0L

                    // Strictly more than 20 seconds is needed: for example, 45,500 ms left
                    // truncates to 45 and moves to Approaching, while 20,900 ms truncates to 20
                    // and stays Idling.
                    if (expireTime > 20) addPendingEvent(state, HypeTrainPendingEvent.ApproachingUpdatedEvent(approaching), clearPending = true).let {
                        State.Bound.Approaching(
                            it.channelId,
                            it.pendingEvents,
                            isEventProcessing = false,
                            approaching = approaching
                        )
                    } else state
                }
                is StateEvent.NoneResponseReceived,
                is StateEvent.EventStarted -> state
                is StateEvent.EventCompleted -> state
                is StateEvent.HypeTrainCompleted -> state
                is StateEvent.PubSubEventReceived -> addPendingEvent(state, HypeTrainPendingEvent.PubSubEvent(event.pubSubEvent), clearPending = false)
                is StateEvent.OnActive -> state
            }
            is State.Bound.Approaching -> when (event) {
                is StateEvent.ChannelIdSet -> createIdlingState(event.channelId)
                is StateEvent.OngoingResponseReceived -> {
                    // Unlike the Idling case, the current lock value is carried over, so an
                    // approach event still in progress stays locked until prepareNextEvent.
                    addNewHypeTrainEvent(state)
                    State.Bound.Ongoing(
                        state.channelId,
                        state.pendingEvents,
                        isEventProcessing = state.isEventProcessing,
                        hypeTrainExecution = event.response.execution
                    )
                }
                is StateEvent.ApproachingResponseReceived -> {
                    // Replaces the whole queue with the new approach data; the state object,
                    // including its approaching field, is returned as it was.
                    addPendingEvent(state, HypeTrainPendingEvent.ApproachingUpdatedEvent(event.response.approaching), clearPending = true)
                }
                is StateEvent.NoneResponseReceived -> {
                    // Clears the queue and unlocks; the queued reset is not dispatched while the
                    // state stays Approaching.
                    addPendingEvent(state, HypeTrainPendingEvent.ResetHypeTrainEvent, clearPending = true).copy(isEventProcessing = false)
                }
                is StateEvent.PubSubEventReceived -> {
                    // Any non-approaching pubsub first queues a copy of the current approach
                    // marked completed. It then queues the raw pubsub event behind it.
                    if (event.pubSubEvent !is HypeTrainPubSubEventV2.HypeTrainApproaching) {
                        // Update the pending for the approaching event
                        val newApproaching = state.approaching.copy(hasCompleted = true)
                        // Non-approaching pubsub entries are not dispatched in Approaching, so
                        // they wait behind the completed approach until an Ongoing response
                        // arrives and addNewHypeTrainEvent strips the approach entries.
                        addPendingEvent(state, HypeTrainPendingEvent.ApproachingUpdatedEvent(newApproaching), clearPending = false)
                    }

                    addPendingEvent(state, HypeTrainPendingEvent.PubSubEvent(event.pubSubEvent), clearPending = false)
                }
                is StateEvent.EventStarted -> {
                    // The dispatch filter does not check this flag for Approaching, but it is
                    // carried into Ongoing if a train starts.
                    state.copy(isEventProcessing = true) // Lock the event updates from happening
                }
                is StateEvent.EventCompleted -> {
                    state.copy(isEventProcessing = false) // Complete an event and allow the next event to occur
                }
                is StateEvent.HypeTrainCompleted -> createIdlingState(state.channelId)
                is StateEvent.OnActive -> state
            }
            is State.Bound.Ongoing -> when (event) {
                is StateEvent.ChannelIdSet -> createIdlingState(event.channelId)
                is StateEvent.OngoingResponseReceived -> {
                    // A fresh Ongoing response replaces every queued entry with one
                    // NewHypeTrainEvent; the returned state is ignored because the queue is shared
                    // with the copy below.
                    addPendingEvent(state, HypeTrainPendingEvent.NewHypeTrainEvent, clearPending = true)
                    state.copy(hypeTrainExecution = event.response.execution)
                }
                is StateEvent.NoneResponseReceived -> {
                    // The train is gone on the server, so pending work is dropped and a Reset is
                    // queued, unlocked, for immediate dispatch with the current execution.
                    addPendingEvent(state, HypeTrainPendingEvent.ResetHypeTrainEvent, clearPending = true).copy(isEventProcessing = false)
                }
                is StateEvent.PubSubEventReceived -> {
                    // Pruning runs before the new event is queued, so the culling steps cannot
                    // remove the event that triggered them.
                    val newPubsubState = preprocessPubSubEvent(event.pubSubEvent, state.hypeTrainExecution, state.pendingEvents)
                    addPendingEvent(state, HypeTrainPendingEvent.PubSubEvent(event.pubSubEvent), clearPending = false)
                    // Only HypeTrainEnd changes the execution here (the folded result of the
                    // drained queue); the other types return it unchanged.
                    state.copy(hypeTrainExecution = newPubsubState)
                }
                is StateEvent.EventStarted -> when (val hypeTrainEvent = event.event) {
                    is HypeTrainEvent.Ongoing -> state.copy(
                        isEventProcessing = true,  // Lock the event updates from happening
                        hypeTrainExecution = hypeTrainEvent.execution // Apply any changes that were calculated in applying the event
                    )
                    is HypeTrainEvent.Approaching -> state.copy(isEventProcessing = true)
                }
                is StateEvent.EventCompleted -> {
                    // The next emission happens only after this, and then from the queue head.
                    state.copy(isEventProcessing = false) // Complete an event and allow the next event to occur
                }
                is StateEvent.HypeTrainCompleted -> createIdlingState(state.channelId)
                is StateEvent.ApproachingResponseReceived,
                is StateEvent.OnActive-> state
            }
        }
    }

    /**
     * Adds a new hypetrain event to the pending event queue with the approaching event removed.
     * If the queue already has an event, the new event is not added.
     */
    private fun <S : State.Bound> addNewHypeTrainEvent(bound: S) {
        val pendingEvents = bound.pendingEvents

        // Remove any pending approaching events
        pendingEvents.removeAll { it is HypeTrainPendingEvent.ApproachingUpdatedEvent }

        // If the queue is empty, allow a new event to occur
        if (pendingEvents.isEmpty()) {
            // Ensures at least one Ongoing event is dispatched when the train starts, even if no
            // pubsub messages are waiting.
            pendingEvents.offer(HypeTrainPendingEvent.NewHypeTrainEvent)
        }
    }

    /**
     * Adds a pending event to the queue and returns the state without any alterations
     */
    private fun <S : State.Bound> addPendingEvent(bound: S, event: HypeTrainPendingEvent, clearPending: Boolean): S {
        val pendingEvents = bound.pendingEvents

        if (clearPending) {
            // Used when a full response supersedes earlier queued work, as in fresh Ongoing, None
            // and approaching results.
            pendingEvents.clear() // Clear all previous pending events since they are out of date
        }

        pendingEvents.offer(event)

        return bound
    }

    /**
     * Returns the execution to store in the Ongoing state; Progress and Conductor only prune the
     * queue.
     */
    private fun preprocessPubSubEvent(pubSubEvent: HypeTrainPubSubEventV2, execution: HypeTrainExecution, queue: LimitedQueue<HypeTrainPendingEvent>): HypeTrainExecution {
        return when (pubSubEvent) {
            is HypeTrainPubSubEventV2.HypeTrainProgress -> {
                processProgressEvents(execution, queue)
                execution
            }
            is HypeTrainPubSubEventV2.HypeTrainConductorUpdate -> {
                processConductorEvents(pubSubEvent, queue)
                execution
            }
            is HypeTrainPubSubEventV2.HypeTrainEnd -> processEndPubSubEvent(execution, queue)
            is HypeTrainPubSubEventV2.HypeTrainApproaching,
            HypeTrainPubSubEventV2.HypeTrainCoolDownExpiration,
            is HypeTrainPubSubEventV2.HypeTrainLevelUp,
            is HypeTrainPubSubEventV2.HypeTrainRewards,
            is HypeTrainPubSubEventV2.HypeTrainStartV2 -> execution
        }
    }

    /**
     * Drains the entire queue: each queued pubsub is applied in order onto the running execution,
     * and other entries are dropped, so the queue is empty afterward.
     */
    private fun processEndPubSubEvent(execution: HypeTrainExecution, queue: LimitedQueue<HypeTrainPendingEvent>): HypeTrainExecution {
        var newExecution = execution
        // apply all pending events to build up the hype train execution final state
        while (queue.isNotEmpty()) {
            // The safe cast also tolerates a null from poll, skipping it instead of failing.
            queue.poll().let { it as? HypeTrainPendingEvent.PubSubEvent }?.pubsubEvent?.let {
                newExecution = pubsubParser.applyPubSubToHypeTrainExecutionV2(pubsubEvent = it, currentExecution = newExecution)
            }
        }
        return newExecution
    }

    /**
     * Keeps only the latest conductor update per source, since the new one is queued right after
     * this.
     */
    private fun processConductorEvents(update: HypeTrainPubSubEventV2.HypeTrainConductorUpdate, queue: LimitedQueue<HypeTrainPendingEvent>) {
        queue.removeAll {
            it is HypeTrainPendingEvent.PubSubEvent &&
                    it.pubsubEvent is HypeTrainPubSubEventV2.HypeTrainConductorUpdate &&
                    it.pubsubEvent.data.source == update.data.source
        }
    }

    /**
     * Culls only low-impact progress once the queue is backed up.
     */
    private fun processProgressEvents(execution: HypeTrainExecution, queue: LimitedQueue<HypeTrainPendingEvent>) {
        // For example, with 4 pending entries nothing is removed; with 6, of which 3 are small
        // progress events, those 3 are removed and 3 remain before the new progress is queued.
        if (queue.size < 5) return // skip culling if there isn't a significant number of pending events
        queue.removeAll {
            // Get rid of events that wouldn't have any impact on the state
            it is HypeTrainPendingEvent.PubSubEvent
                    && it.pubsubEvent is HypeTrainPubSubEventV2.HypeTrainProgress && !it.pubsubEvent.data.isLargeEvent
        }
    }

    companion object
}

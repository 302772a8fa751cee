/*
 * Turns Hype Train data for one channel into an ordered stream of HypeTrainEvent values for a
 * consumer. Network fetches and channel pubsub messages become StateEvent updates, and getNewState
 * folds them into a State. The Bound states share one mutable queue of pending events. The init
 * subscriber peeks at that queue and emits one event at a time, marking the state as processing
 * until the consumer calls prepareNextEvent. refreshHypeTrainObserver watches the same updates to
 * decide when to refetch, and bind must be called before anything is fetched or any pubsub
 * subscription opens.
 */
package tv.twitch.android.shared.hypetrain.data

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Date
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
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEvent
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LimitedQueue
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.toMaybe

/**
 * Acts as both the state machine and the public provider: bind, prepareNextEvent and endHypeTrain
 * only push StateEvent updates, and every state change goes through getNewState on the
 * stateUpdater.
 */
class HypeTrainEventProvider @Inject constructor(
    private val dataSource: IHypeTrainDataSource,
    private val pubsubParser: HypeTrainPubSubParser,
    private val coreDateUtil: CoreDateUtil,
    private val hypeTrainTracker: HypeTrainTracker,
    private val experimentHelper: ExperimentHelper
) : RxPresenter<HypeTrainEventProvider.State, BaseViewDelegate>(), IHypeTrainEventProvider {

    /**
     * Init exists only until the first bind; every other state is a Bound subtype that carries the
     * channel and its pending queue.
     */
    sealed class State : PresenterState {
        object Init : State()
        /**
         * isEventProcessing is true while an emitted event is being handled by the consumer.
         * Idling always passes false, and the two other subtypes override it with their own
         * constructor value.
         */
        sealed class Bound(open val isEventProcessing: Boolean) : State() {
            abstract val channelId: Int
            abstract val pendingEvents: LimitedQueue<HypeTrainPendingEvent>

            /**
             * No train is known for the channel; pubsub events received here are queued, but the
             * emitter in init ignores Idling, so they wait until the state becomes Ongoing or
             * Approaching.
             */
            data class Idling(
                override val channelId: Int,
                override val pendingEvents: LimitedQueue<HypeTrainPendingEvent>
            ) : Bound(false)

            /**
             * hypeTrainExecution is the execution the next emitted event is built from; it is
             * replaced on fetch responses, End preprocessing and each started Ongoing event.
             */
            data class Ongoing(
                override val channelId: Int,
                override val pendingEvents: LimitedQueue<HypeTrainPendingEvent>,
                override val isEventProcessing: Boolean,
                val hypeTrainExecution: HypeTrainExecution
            ) : Bound(isEventProcessing)

            /**
             * Approaching is entered from Idling only when the expiration is more than
             * MIN_APPROACHING_NOTIFICATION_TIME seconds away.
             */
            data class Approaching(
                override val channelId: Int,
                override val pendingEvents: LimitedQueue<HypeTrainPendingEvent>,
                override val isEventProcessing: Boolean,
                val approaching: HypeTrainApproaching
            ) : Bound(isEventProcessing)
        }
    }

    /**
     * Either fetch the train for a channel over the data source, or build an Ongoing response
     * straight from a start pubsub without a network call.
     */
    private sealed class HypeTrainFetchParam {
        data class ChannelId(val channelId: Int) : HypeTrainFetchParam()
        data class StartPubSubEvent(val pubSub: HypeTrainPubSubEvent.HypeTrainStart) : HypeTrainFetchParam()
    }

    /**
     * Each update is handled twice: getNewState computes the next state, and
     * refreshHypeTrainObserver reads the same update to decide whether to fetch.
     */
    sealed class StateEvent : StateUpdateEvent {
        data class ChannelIdSet(val channelId: Int) : StateEvent()
        data class ApproachingResponseReceived(val response: HypeTrainResponse.Approaching) : StateEvent()
        data class OngoingResponseReceived(val response: HypeTrainResponse.Ongoing) : StateEvent()
        object NoneResponseReceived : StateEvent()
        data class PubSubEventReceived(val pubSubEvent: HypeTrainPubSubEvent) : StateEvent()
        object OnActive : StateEvent()
        object HypeTrainCompleted : StateEvent()
        data class EventStarted(val event: HypeTrainEvent) : StateEvent()
        object EventCompleted : StateEvent()
    }

    /**
     * Queue entries become HypeTrainEvent values in init: NewHypeTrainEvent as a Progress event,
     * ResetHypeTrainEvent as a Reset event, PubSubEvent with its parsed type, all only while
     * Ongoing; ApproachingUpdatedEvent becomes an Approaching event, only while Approaching.
     */
    sealed class HypeTrainPendingEvent {
        object NewHypeTrainEvent : HypeTrainPendingEvent()
        object ResetHypeTrainEvent : HypeTrainPendingEvent()
        data class PubSubEvent(val pubsubEvent: HypeTrainPubSubEvent) : HypeTrainPendingEvent()
        data class ApproachingUpdatedEvent(val approaching: HypeTrainApproaching) : HypeTrainPendingEvent()
    }

    private companion object {
        /**
         * Capacity handed to each LimitedQueue made by createIdlingState.
         */
        const val MAX_PENDING_EVENTS = 100
        /**
         * In seconds, compared strictly: an approaching response that expires exactly 20 seconds
         * from now leaves the state Idling.
         */
        const val MIN_APPROACHING_NOTIFICATION_TIME = 20
        /**
         * Pending queue size at which non-large progress events start being dropped.
         */
        const val LARGE_EVENT_DENSITY_THRESHOLD = 5
    }

    /**
     * BUFFER keeps updates pushed faster than they are processed instead of dropping them, since a
     * lost EventCompleted or response would stall the queue.
     */
    private val stateEventDispatcher = EventDispatcher<StateEvent>(BackpressureStrategy.BUFFER)
    private val stateUpdater = object : StateUpdater<State, StateEvent>(State.Init, stateEventDispatcher) {
        override fun processStateUpdate(currentState: State, updateEvent: StateEvent): State {
            return getNewState(currentState, updateEvent)
        }
    }

    private val hypeTrainEventDispatcher = EventDispatcher<HypeTrainEvent>()
    /**
     * Consumers call prepareNextEvent once they finish an event; until then an Ongoing state emits
     * nothing else.
     */
    override val hypeTrainEventObserver: Flowable<HypeTrainEvent> = hypeTrainEventDispatcher.eventObserver()

    /**
     * Both subscriptions are made again on each activation and end when inactive, so they must be
     * in place before OnActive is pushed at the end.
     */
    override fun onActive() {
        super.onActive()

        refreshHypeTrainObserver().directSubscribe(DisposeOn.INACTIVE) { hypeTrainEventResponse ->
            val event = when (hypeTrainEventResponse) {
                is HypeTrainResponse.Approaching -> StateEvent.ApproachingResponseReceived(hypeTrainEventResponse)
                is HypeTrainResponse.Ongoing -> StateEvent.OngoingResponseReceived(hypeTrainEventResponse)
                is HypeTrainResponse.None -> StateEvent.NoneResponseReceived
            }
            // Fetched responses and start pubsubs converted in refreshHypeTrainObserver all arrive
            // here as one of the three response updates.
            stateUpdater.pushStateUpdate(event)
        }
        // Approaching pubsubs are turned into the same update as a fetched approaching response,
        // so getNewState never needs a separate pubsub path for them outside Approaching.
        registerPubSubObserver().directSubscribe(DisposeOn.INACTIVE, { pubsubEvent ->
            val event = if (pubsubEvent is HypeTrainPubSubEvent.HypeTrainApproaching) {
                val approaching = pubsubParser.parseHypeTrainApproaching(pubsubEvent)
                StateEvent.ApproachingResponseReceived(HypeTrainResponse.Approaching(approaching))
            } else {
                StateEvent.PubSubEventReceived(pubsubEvent)
            }
            stateUpdater.pushStateUpdate(event)
        })

        // OnActive changes no state, but in any Bound state its side effect triggers a refetch for
        // the bound channel; in Init it does nothing.
        stateUpdater.pushStateUpdate(StateEvent.OnActive)
    }

    /**
     * Runs on every state change: it only peeks at the queue, and removes the head only after it
     * has been turned into an event, so an entry that cannot be turned into one stays at the head.
     */
    init {
        registerStateUpdater(stateUpdater)
        // Approaching states pass whatever their processing flag; Ongoing states pass only when no
        // event is in progress, which makes Ongoing events one at a time.
        stateObserver()
            .ofType(State.Bound::class.java)
            .filter { boundState ->
                boundState is State.Bound.Approaching || (boundState is State.Bound.Ongoing && !boundState.isEventProcessing)
            }
            .directSubscribe { boundState ->
                val peekEvent = boundState.pendingEvents.peek()
                if (peekEvent != null) {
                    // Stays null when the head does not fit the current state, for example a Reset
                    // entry while Approaching, so nothing is polled or emitted.
                    var event: HypeTrainEvent? = null
                    if (boundState is State.Bound.Ongoing) {
                        when (peekEvent) {
                            is HypeTrainPendingEvent.PubSubEvent -> {
                                val pubsubEvent = peekEvent.pubsubEvent
                                // A null type leaves the pubsub entry at the head of the queue
                                // while Ongoing.
                                val eventType = pubsubParser.parseHypeTrainEventType(pubsubEvent)
                                eventType?.let {
                                    // The pubsub is applied to the current execution here;
                                    // EventStarted then stores that result in the state, so the
                                    // next pubsub builds on it.
                                    val execution = pubsubParser.applyPubSubToHypeTrainExecution(
                                        pubsubEvent,
                                        boundState.hypeTrainExecution
                                    )
                                    event = HypeTrainEvent.Ongoing(eventType, execution)
                                }
                            }
                            is HypeTrainPendingEvent.NewHypeTrainEvent -> {
                                // Follows a fresh fetch or start: the whole current execution is
                                // shown as a progress update.
                                event = HypeTrainEvent.Ongoing(
                                    HypeTrainEventType.Progress,
                                    boundState.hypeTrainExecution
                                )
                            }
                            is HypeTrainPendingEvent.ResetHypeTrainEvent -> {
                                // Queued when a fetch returns None, telling the consumer to clear
                                // what it shows.
                                event = HypeTrainEvent.Ongoing(
                                    HypeTrainEventType.Reset,
                                    boundState.hypeTrainExecution
                                )
                            }
                            else -> {}
                        }
                    } else if (boundState is State.Bound.Approaching) {
                        when (peekEvent) {
                            is HypeTrainPendingEvent.ApproachingUpdatedEvent -> {
                                // Carries the approaching data itself, including the copy marked
                                // hasCompleted queued when a non-approaching pubsub arrives.
                                event = HypeTrainEvent.Approaching(peekEvent.approaching)
                            }
                            else -> {}
                        }
                    }

                    if (event != null) {
                        // Removes the entry that was peeked; getNewState only adds to or clears
                        // the queue, it never polls it.
                        boundState.pendingEvents.poll()
                        // The state update is pushed before the event, so EventStarted is queued
                        // ahead of any EventCompleted the consumer sends back through
                        // prepareNextEvent.
                        stateUpdater.pushStateUpdate(StateEvent.EventStarted(event!!))
                        hypeTrainEventDispatcher.pushEvent(event!!)
                    }
                }
            }
    }

    /**
     * Also used to switch channels: every state resets to a fresh Idling with an empty queue, and
     * a fetch starts for the new id.
     */
    override fun bind(channelId: Int) {
        stateUpdater.pushStateUpdate(StateEvent.ChannelIdSet(channelId))
    }

    override fun prepareNextEvent() {
        stateUpdater.pushStateUpdate(StateEvent.EventCompleted)
    }

    /**
     * Leads to a fresh Idling for the same channel, dropping any events still pending.
     */
    override fun endHypeTrain() {
        stateUpdater.pushStateUpdate(StateEvent.HypeTrainCompleted)
    }

    /**
     * switchMapMaybe turns each update and its state into at most one fetch parameter, and a null
     * branch produces none. switchMapSingle then drops an unfinished fetch when a newer parameter
     * arrives, so only the latest response reaches onActive.
     */
    private fun refreshHypeTrainObserver(): Flowable<HypeTrainResponse> {
        return stateUpdater.sideEffectObserver
            .switchMapMaybe<HypeTrainFetchParam> { (currentState, _, event) ->
                when (currentState) {
                    is State.Init -> {
                        // Only the first bind fetches from Init; OnActive and pubsub updates
                        // before binding are ignored.
                        when (event) {
                            is StateEvent.ChannelIdSet -> {
                                HypeTrainFetchParam.ChannelId(event.channelId)
                            }
                            else -> null
                        }
                    }

                    is State.Bound.Idling -> {
                        when (event) {
                            is StateEvent.ChannelIdSet -> {
                                HypeTrainFetchParam.ChannelId(event.channelId)
                            }
                            is StateEvent.OnActive -> {
                                // Refreshes on re-activation, since pubsub messages sent while
                                // inactive were not received.
                                HypeTrainFetchParam.ChannelId(currentState.channelId)
                            }
                            is StateEvent.PubSubEventReceived -> {
                                // A pubsub while Idling means a train exists that this state does
                                // not know about yet.
                                val pubSubEvent = event.pubSubEvent
                                when (pubSubEvent) {
                                    is HypeTrainPubSubEvent.HypeTrainStart -> {
                                        HypeTrainFetchParam.StartPubSubEvent(pubSubEvent)
                                    }
                                    is HypeTrainPubSubEvent.HypeTrainProgress,
                                    is HypeTrainPubSubEvent.HypeTrainConductorUpdate -> {
                                        // if the experiment is in on group, we want to ignore the pubsub event.
                                        if (experimentHelper.isInOnGroupForBinaryExperiment(
                                                Experiment.HYPE_TRAIN_START_GQL_OPTIMIZATION
                                            )
                                        ) {
                                            // Progress or conductor messages here mean the start
                                            // message was missed; with the experiment on, no fetch
                                            // follows and only the miss is tracked.
                                            hypeTrainTracker.trackInteraction(HypeTrainAction.MissedStartPubSub)
                                            null
                                        } else {
                                            HypeTrainFetchParam.ChannelId(currentState.channelId)
                                        }
                                    }
                                    else -> {
                                        // Any other pubsub, such as an end message, refetches the
                                        // channel to learn its real state.
                                        HypeTrainFetchParam.ChannelId(currentState.channelId)
                                    }
                                }
                            }
                            else -> {
                                null
                            }
                        }
                    }

                    is State.Bound.Approaching -> {
                        when (event) {
                            is StateEvent.ChannelIdSet -> {
                                HypeTrainFetchParam.ChannelId(event.channelId)
                            }
                            is StateEvent.OnActive -> {
                                HypeTrainFetchParam.ChannelId(currentState.channelId)
                            }
                            is StateEvent.PubSubEventReceived -> {
                                // Unlike Idling, any non-start pubsub fetches here, since it
                                // usually means the train has left the approaching phase.
                                when (event.pubSubEvent) {
                                    is HypeTrainPubSubEvent.HypeTrainStart -> HypeTrainFetchParam.StartPubSubEvent(event.pubSubEvent)
                                    else -> HypeTrainFetchParam.ChannelId(currentState.channelId)
                                }
                            }
                            else -> {
                                null
                            }
                        }
                    }

                    is State.Bound.Ongoing -> {
                        // Once Ongoing, pubsubs are handled locally and never refetch; only a
                        // channel change or re-activation does.
                        when (event) {
                            is StateEvent.ChannelIdSet -> {
                                HypeTrainFetchParam.ChannelId(event.channelId)
                            }
                            is StateEvent.OnActive -> {
                                HypeTrainFetchParam.ChannelId(currentState.channelId)
                            }
                            else -> {
                                null
                            }
                        }
                    }
                }.toMaybe()
            }
            .observeOn(Schedulers.io())
            .switchMapSingle { hypeTrainFetchParam ->
                when (hypeTrainFetchParam) {
                    is HypeTrainFetchParam.ChannelId -> {
                        // Every fetch records availability: success as Available, failure as
                        // Unavailable with the error message.
                        dataSource.fetchHypeTrain(hypeTrainFetchParam.channelId)
                            .doOnSuccess {
                                hypeTrainTracker.trackAvailability(Availability.Available)
                            }
                            .doOnError {
                                hypeTrainTracker.trackAvailability(Availability.Unavailable(it.message))
                            }
                            .onErrorReturn {
                                // A failed fetch becomes None, so getNewState queues a Reset for
                                // Approaching and Ongoing states while the outer stream keeps
                                // running.
                                HypeTrainResponse.None
                            }
                    }
                    is HypeTrainFetchParam.StartPubSubEvent -> {
                        // The train is built from the start message alone, and the result takes
                        // the same path as a fetched Ongoing response.
                        val ongoing = HypeTrainResponse.Ongoing(pubsubParser.parseHypeTrainPubSubStart(hypeTrainFetchParam.pubSub))
                        Single.just(ongoing)
                    }
                }
            }
            .onErrorReturn {
                // Any other error also yields None, but onErrorReturn then completes the stream,
                // so no more fetches happen until the next onActive.
                HypeTrainResponse.None
            }
            .mainThread()
    }

    /**
     * take(1) binds the subscription to the first bound channel of this activation; a later bind
     * to another channel does not resubscribe until the next onActive.
     */
    private fun registerPubSubObserver(): Flowable<HypeTrainPubSubEvent> {
        return stateObserver().ofType(State.Bound::class.java)
            .take(1)
            .switchMap { dataSource.hypeTrainPubSubEventObserver(it.channelId) }
    }

    /**
     * A fresh queue is created each time, so leaving a state through this method discards
     * everything still pending.
     */
    private fun createIdlingState(channelId: Int): State.Bound.Idling {
        return State.Bound.Idling(
            channelId = channelId,
            pendingEvents = LimitedQueue(MAX_PENDING_EVENTS)
        )
    }

    /**
     * Bound states made by copy share one pendingEvents object, because a data class copy is
     * shallow. The helpers below mutate that queue in place, and each branch returns the state to
     * use next.
     */
    private fun getNewState(currentState: State, event: StateEvent): State {
        return when (currentState) {
            is State.Init -> {
                when (event) {
                    is StateEvent.ChannelIdSet -> createIdlingState(channelId = event.channelId)
                    else -> currentState
                }
            }
            is State.Bound.Idling -> {
                when (event) {
                    is StateEvent.ChannelIdSet -> createIdlingState(channelId = event.channelId)
                    is StateEvent.OngoingResponseReceived -> {
                        // Drops approaching updates and queues a progress trigger only if nothing
                        // else is pending; the Idling queue may already hold pubsub events that
                        // will be emitted first.
                        addNewHypeTrainEvent(currentState)

                        // isEventProcessing starts false here because Idling never emits an event.
                        State.Bound.Ongoing(
                            channelId = currentState.channelId,
                            pendingEvents = currentState.pendingEvents,
                            isEventProcessing = false,
                            hypeTrainExecution = event.response.execution
                        )
                    }
                    is StateEvent.ApproachingResponseReceived -> {
                        val approachingEvent = event.response.approaching
                        // The expiration is read from index 1 of the approaching data; a missing
                        // or null entry counts as zero seconds.
                        val expires = approachingEvent.eventToExpirationTime[1] as Date?
                        val secondsUntilExpire = expires?.let {
                            val diff = it.time - coreDateUtil.currentTimeInMillis
                            // an already passed expiration counts as zero
                            val diffToUse = diff.coerceAtLeast(0L)
                            TimeUnit.MILLISECONDS.toSeconds(diffToUse)
                        } ?: 0L

                        // Example: expiring 45,000 ms from now gives 45 seconds and moves to
                        // Approaching; 20,999 ms is truncated to 20 and stays Idling.
                        if (secondsUntilExpire > MIN_APPROACHING_NOTIFICATION_TIME) {
                            addPendingEvent(
                                boundState = currentState,
                                event = HypeTrainPendingEvent.ApproachingUpdatedEvent(approaching = approachingEvent),
                                clearPending = true
                            )

                            State.Bound.Approaching(
                                channelId = currentState.channelId,
                                pendingEvents = currentState.pendingEvents,
                                isEventProcessing = false,
                                approaching = approachingEvent
                            )
                        } else {
                            currentState
                        }
                    }
                    is StateEvent.PubSubEventReceived -> {
                        // Queues the pubsub and stays Idling; the same update may also lead
                        // refreshHypeTrainObserver to fetch or start the train.
                        addPendingEvent(
                            boundState = currentState,
                            event = HypeTrainPendingEvent.PubSubEvent(pubsubEvent = event.pubSubEvent),
                            clearPending = false
                        )
                    }
                    else -> {
                        currentState
                    }
                }
            }
            is State.Bound.Approaching -> {
                when (event) {
                    is StateEvent.ChannelIdSet -> createIdlingState(channelId = event.channelId)
                    is StateEvent.OngoingResponseReceived -> {
                        // Same handling as from Idling, but the processing flag carries over, so
                        // an Approaching event still being shown holds back the first Ongoing
                        // event.
                        addNewHypeTrainEvent(currentState)

                        State.Bound.Ongoing(
                            channelId = currentState.channelId,
                            pendingEvents = currentState.pendingEvents,
                            isEventProcessing = currentState.isEventProcessing,
                            hypeTrainExecution = event.response.execution
                        )
                    }
                    is StateEvent.ApproachingResponseReceived -> {
                        // Replaces the whole queue with this update and returns the same state
                        // object; only the queue changes.
                        addPendingEvent(
                            boundState = currentState,
                            event = HypeTrainPendingEvent.ApproachingUpdatedEvent(approaching = event.response.approaching),
                            clearPending = true
                        )
                    }
                    is StateEvent.NoneResponseReceived -> {
                        // Everything pending is replaced by a single Reset entry; the init emitter
                        // turns a Reset into an event only once the state is Ongoing.
                        addPendingEvent(
                            boundState = currentState,
                            event = HypeTrainPendingEvent.ResetHypeTrainEvent,
                            clearPending = true
                        )
                        currentState.copy(isEventProcessing = false)
                    }
                    is StateEvent.PubSubEventReceived -> {
                        val updatedApproachingState = when (event.pubSubEvent) {
                            is HypeTrainPubSubEvent.HypeTrainApproaching -> {
                                // no op
                                currentState
                            }
                            else -> {
                                // A non-approaching pubsub re-queues the current approaching data
                                // marked completed, followed by the pubsub event itself.
                                val approaching = currentState.approaching.copy(hasCompleted = true)
                                // Example: from an empty queue a progress pubsub leaves
                                // [ApproachingUpdated(hasCompleted = true), PubSub(progress)]; the
                                // first is emitted now, the second once Ongoing.
                                addPendingEvent(
                                    boundState = currentState,
                                    event = HypeTrainPendingEvent.ApproachingUpdatedEvent(approaching = approaching),
                                    false
                                )
                            }
                        }
                        // The pubsub is always queued after the completed approaching entry, in
                        // either branch.
                        addPendingEvent(
                            boundState = updatedApproachingState,
                            event = HypeTrainPendingEvent.PubSubEvent(pubsubEvent = event.pubSubEvent),
                            clearPending = false
                        )
                    }
                    is StateEvent.EventStarted -> {
                        // Approaching states reach the emitter whatever this flag is, so it
                        // matters mainly for the isEventProcessing carried into Ongoing.
                        currentState.copy(isEventProcessing = true)
                    }
                    is StateEvent.EventCompleted -> {
                        currentState.copy(isEventProcessing = false)
                    }
                    is StateEvent.HypeTrainCompleted -> {
                        createIdlingState(channelId = currentState.channelId)
                    }
                    else -> {
                        currentState
                    }
                }
            }
            is State.Bound.Ongoing -> {
                when (event) {
                    is StateEvent.ChannelIdSet -> createIdlingState(channelId = event.channelId)
                    is StateEvent.OngoingResponseReceived -> {
                        // A refetched train replaces all pending entries with one progress trigger
                        // built from the new execution below.
                        addPendingEvent(
                            boundState = currentState,
                            event = HypeTrainPendingEvent.NewHypeTrainEvent,
                            clearPending = true
                        )

                        currentState.copy(
                            hypeTrainExecution = event.response.execution
                        )
                    }
                    is StateEvent.NoneResponseReceived -> {
                        addPendingEvent(
                            boundState = currentState,
                            event = HypeTrainPendingEvent.ResetHypeTrainEvent,
                            clearPending = true
                        )
                        currentState.copy(isEventProcessing = false)
                    }
                    is StateEvent.PubSubEventReceived -> {
                        // Trims or drains the existing queue before the new event is added, so the
                        // new pubsub itself is never removed by this step.
                        val updatedExecutionResult = preprocessPubSubEvent(
                            event = event.pubSubEvent,
                            execution = currentState.hypeTrainExecution,
                            queue = currentState.pendingEvents
                        )
                        // Example for an end message: pending [PubSub(progress A), PubSub(progress
                        // B)] are applied in turn into the execution, then the queue holds just
                        // PubSub(end).
                        addPendingEvent(
                            boundState = currentState,
                            event = HypeTrainPendingEvent.PubSubEvent(
                                pubsubEvent = event.pubSubEvent
                            ),
                            clearPending = false
                        )
                        // For progress and conductor updates the execution is unchanged; only an
                        // end message returns a new one.
                        currentState.copy(hypeTrainExecution = updatedExecutionResult)
                    }
                    is StateEvent.EventStarted -> {
                        when (val localEvent = event.event) {
                            is HypeTrainEvent.Ongoing -> {
                                // Stores the execution the emitter already built by applying the
                                // pubsub, so the next event starts from it.
                                currentState.copy(isEventProcessing = true, hypeTrainExecution = localEvent.execution)
                            }
                            is HypeTrainEvent.Approaching -> {
                                currentState.copy(isEventProcessing = true)
                            }
                        }
                    }
                    is StateEvent.EventCompleted -> {
                        currentState.copy(isEventProcessing = false)
                    }
                    is StateEvent.HypeTrainCompleted -> {
                        createIdlingState(channelId = currentState.channelId)
                    }
                    else -> {
                        currentState
                    }
                }
            }
        }
    }

    /**
     * Mutates the shared queue and returns the same state object, so callers can use the result as
     * the next state without a copy.
     */
    private fun <S : State.Bound> addPendingEvent(
        boundState: S,
        event: HypeTrainPendingEvent,
        clearPending: Boolean
    ): S {
        // With clearPending, the queue holds only the new event afterwards.
        boundState.pendingEvents.also { queue ->
            if (clearPending) queue.clear()
            queue.offer(event)
        }
        return boundState
    }

    // drops pending approaching updates and queues a new hype train event only if nothing else is pending
    private fun <S : State.Bound> addNewHypeTrainEvent(boundState: S) {
        // Example: [ApproachingUpdated, PubSub(progress)] becomes [PubSub(progress)] with no
        // trigger added; [ApproachingUpdated] alone becomes [NewHypeTrainEvent].
        boundState.pendingEvents.also { queue ->
            queue.removeAll {
                when (it) {
                    is HypeTrainPendingEvent.ApproachingUpdatedEvent -> true
                    else -> false
                }
            }
            if (queue.isEmpty()) {
                queue.offer(HypeTrainPendingEvent.NewHypeTrainEvent)
            }
        }
    }

    // returns the latest execution with events it can process
    private fun preprocessPubSubEvent(
        event: HypeTrainPubSubEvent,
        execution: HypeTrainExecution,
        queue: LimitedQueue<HypeTrainPendingEvent>
    ): HypeTrainExecution {
        // Only an end message changes the execution; progress and conductor handling just trim the
        // queue.
        return when (event) {
            is HypeTrainPubSubEvent.HypeTrainProgress -> {
                processProgressEvents(
                    execution = execution,
                    queue = queue
                )
                // Progress events are applied later, one by one, when the emitter builds each
                // event.
                execution
            }
            is HypeTrainPubSubEvent.HypeTrainConductorUpdate -> {
                processConductorEvents(
                    update = event,
                    queue = queue
                )
                execution
            }
            is HypeTrainPubSubEvent.HypeTrainEnd -> {
                // The drain returns the execution with every pending pubsub applied, so the end
                // event is built on top of them.
                processEndPubSubEvent(
                    execution = execution,
                    queue = queue
                )
            }
            else -> {
                // do nothing
                execution
            }
        }
    }

    private fun processEndPubSubEvent(execution: HypeTrainExecution, queue: LimitedQueue<HypeTrainPendingEvent>): HypeTrainExecution {
        var latestExecution = execution
        // drains the pending queue, applying each pending pubsub event in turn
        while (!queue.isEmpty()) {
            // Entries other than PubSubEvent, such as NewHypeTrainEvent, ResetHypeTrainEvent or
            // approaching updates, are removed here without effect.
            val hypeTrainEvent = queue.poll()
            val pubsubEvent = (hypeTrainEvent as? HypeTrainPendingEvent.PubSubEvent)?.pubsubEvent

            pubsubEvent?.let { event ->
                latestExecution = pubsubParser.applyPubSubToHypeTrainExecution(event, latestExecution)
            }
        }
        return latestExecution
    }

    // removes pending conductor updates that come from the same source as the new one
    private fun processConductorEvents(
        update: HypeTrainPubSubEvent.HypeTrainConductorUpdate,
        queue: LimitedQueue<HypeTrainPendingEvent>
    ) {
        // With the caller queuing the new update afterwards, only the latest conductor update per
        // source stays pending; all other entries keep their order.
        queue.removeAll {
            when (it) {
                is HypeTrainPendingEvent.PubSubEvent -> {
                    val pubsub = it.pubsubEvent
                    (pubsub is HypeTrainPubSubEvent.HypeTrainConductorUpdate) && pubsub.data.source == update.data.source
                }
                else -> false
            }
        }
    }

    // once enough events are pending, drops the pending progress events that aren't large
    private fun processProgressEvents(
        execution: HypeTrainExecution,
        queue: LimitedQueue<HypeTrainPendingEvent>
    ) {
        // The size is measured before the new progress event is added, so a queue of 4 is left
        // untouched.
        if (queue.size < LARGE_EVENT_DENSITY_THRESHOLD) {
            return
        }

        queue.removeAll {
            when (it) {
                is HypeTrainPendingEvent.PubSubEvent -> {
                    val pubsub = it.pubsubEvent
                    // Anything that cannot be read as a progress event counts as large; only
                    // progress events marked as not large are dropped. Example: 5 pending, 3 of
                    // them small progress events, leaves 2.
                    val isLarge = (pubsub as? HypeTrainPubSubEvent.HypeTrainProgress)?.data?.isLargeEvent ?: true
                    val shouldDrop = pubsub is HypeTrainPubSubEvent.HypeTrainProgress && !isLarge
                    shouldDrop
                }
                else -> {
                    false
                }
            }
        }
    }
}

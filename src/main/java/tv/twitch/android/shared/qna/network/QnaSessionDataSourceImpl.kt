/*
 * Keeps track of whether the chosen channel has a started Q&A session and publishes that as a
 * QnaSessionState. Every input goes through one state machine: processStateUpdates turns an event
 * into a new state plus an optional action, and handleAction runs that action. setChannel resets
 * the state to NoSession and starts a chain that fetches the active session over the API and then
 * listens to channel pubsub events. Each distinct state is pushed into the data updater.
 * Submission queue updates only switch the hasQnaSubmissions flag, and only on the session they
 * match. destroy tears down both the helper's subscriptions and the pubsub chain.
 */
package tv.twitch.android.shared.qna.network

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.qna.network.pubsub.QnaChannelPubsubClient
import tv.twitch.android.shared.qna.network.pubsub.QnaChannelPubsubEvent
import tv.twitch.android.shared.qna.network.pubsub.QnaPubsubSession
import tv.twitch.android.shared.qna.network.pubsub.QnaSessionPubsubStatus
import tv.twitch.android.shared.qna.pub.QnaSessionDataSource
import tv.twitch.android.shared.qna.pub.api.QnASessionApi
import tv.twitch.android.shared.qna.pub.models.QnaSession
import tv.twitch.android.shared.qna.pub.models.QnaSessionResponse
import tv.twitch.android.shared.qna.pub.models.QnaSessionState
import tv.twitch.android.shared.qna.pub.models.QnaSessionStatus
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * Data source for getting the status of [QnaSession] for a channel.
 */
class QnaSessionDataSourceImpl @Inject constructor(
    private val qnaChannelPubsubClient: QnaChannelPubsubClient,
    private val qnaSessionApi: QnASessionApi,
    private val qnaSessionDataUpdater: DataUpdater<QnaSessionState>,
    private val qnaSubmissionQueueDataSource: QnaSubmissionQueueDataSource,
    private val subscriptionHelper: SubscriptionHelper
) : ISubscriptionHelper by subscriptionHelper,
    QnaSessionDataSource {

    /**
     * Holds the subscription for the fetch-then-pubsub chain started by observeSessionUpdates; it
     * is reassigned each time a channel is set.
     */
    private var pubsubDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Starts as Uninitialized, so pubsub and queue events are ignored until setChannel has been
     * called at least once.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Uninitialized,
        actionHandler = ::handleAction,
        processor = ::processStateUpdates
    )

    init {
        registerStateMachine(stateMachine)

        // Push QnaSessionState updates into data updater
        sessionObserver()
            .directSubscribe { state ->
                qnaSessionDataUpdater.pushUpdate(state)
            }

        // Each queue emission is reduced to a session id and a flag, e.g. three submissions for
        // session "a" give QnaSubmissionQueueUpdated("a", true).
        qnaSubmissionQueueDataSource.submissionQueueObserver()
            .directSubscribe {
                stateMachine.pushEvent(Event.QnaSubmissionQueueUpdated(sessionId = it.sessionId, hasSubmissions = it.submissions.isNotEmpty()))
            }
    }

    override fun setChannel(channel: ChannelInfo) {
        // Every call, even with the same channel, resets the session to NoSession and starts a new
        // fetch and pubsub observation.
        stateMachine.pushEvent(Event.ChannelInfoUpdated(channel))
    }

    override fun destroy() {
        // The pubsub chain is held outside the helper's subscriptions, so it has to be disposed on
        // its own.
        subscriptionHelper.disposeAll()
        pubsubDisposable?.dispose()
    }

    /**
     * Uninitialized is reported as NoSession. distinctUntilChanged drops equal states, so a fetch
     * that finds no session right after setChannel pushes nothing new to the updater.
     */
    private fun sessionObserver(): Flowable<QnaSessionState> = stateMachine.observeState().map { state ->
        when (state) {
            is State.Uninitialized -> QnaSessionState.NoSession
            is State.Initialized -> state.qnaSessionState
        }
    }.distinctUntilChanged()

    /**
     * The fetched state is pushed in doOnSuccess before flatMapPublisher subscribes to pubsub, so
     * pubsub events can only build on the fetched state.
     */
    private fun observeSessionUpdates(channel: ChannelInfo) {
        fetchQnaSession(channel)
            // If session lookup fails, treat as no session
            .onErrorReturn { QnaSessionResponse.NoSession(true) }
            .doOnSuccess { sessionResponse ->

                // Update to match the found qna session
                parseQnaSessionState(channel, sessionResponse).let {
                    // QnaSessionFetched replaces the whole state, whatever the current state is.
                    stateMachine.pushEvent(Event.QnaSessionFetched(channel, it))
                }
            }
            .flatMapPublisher { qnaSessionResponse ->
                when (qnaSessionResponse) {
                    is QnaSessionResponse.NoSession -> {
                        // Only listen for pubsub updates when eligible
                        if (qnaSessionResponse.isEligible) {
                            // onErrorReturn turns a failed lookup into an eligible NoSession, so
                            // pubsub is still observed after a network error.
                            qnaChannelPubsubClient.eventObserver(channel.id.toString())
                        } else {
                            // An ineligible channel gets no updates at all; its state stays at the
                            // fetched NoSession.
                            Flowable.empty()
                        }
                    }
                    // Otherwise there's session active or session lookup error, listen for pubsub changes
                    is QnaSessionResponse.ActiveSession,
                    is QnaSessionResponse.Error -> qnaChannelPubsubClient.eventObserver(channel.id.toString())
                }
            }.safeSubscribe { event ->
                // Update state based on new pubsub event
                stateMachine.pushEvent(Event.PubsubUpdateReceived(channel, event))
            }.let {
                // Kept so destroy can dispose it.
                pubsubDisposable = it
            }
    }

    private fun processStateUpdates(
        state: State,
        event: Event
    ): StateAndAction<State, Action> = when (event) {
        is Event.ChannelInfoUpdated -> State.Initialized(
            channel = event.channel,
            qnaSessionState = QnaSessionState.NoSession
        ) plus Action.ObserveSessionUpdates(event.channel)
        is Event.QnaSessionFetched -> State.Initialized(
            channel = event.channel,
            qnaSessionState = event.sessionState
        ).noAction()
        is Event.PubsubUpdateReceived -> when (state) {
            is State.Uninitialized -> state.noAction()
            is State.Initialized -> {
                // Applies the pubsub event to the current session state; the channel comes from
                // the event, not from the state.
                processPubsubEvent(state, event.channel, event.event)
            }
        }
        is Event.QnaSubmissionQueueUpdated -> when (state) {
            is State.Uninitialized -> state.noAction()
            is State.Initialized -> {
                (state.qnaSessionState as? QnaSessionState.ActiveSession)?.let {
                    // Updates for any other session are ignored, e.g. an active session "x" is
                    // unchanged by a queue event for "y".
                    if (it.session.id == event.sessionId) {
                        // Only the flag changes; the session itself and the channel are kept.
                        state.copy(qnaSessionState = it.copy(hasQnaSubmissions = event.hasSubmissions)).noAction()
                    } else {
                        state.noAction()
                    }
                } ?: state.noAction()
            }
        }
    }

    /**
     * ObserveSessionUpdates is the only action, emitted only for ChannelInfoUpdated.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.ObserveSessionUpdates -> {
                observeSessionUpdates(action.broadcaster)
            }
        }
    }

    /**
     * Process updates to [QnaSessionState] based on [QnaChannelPubsubEvent]
     */
    private fun processPubsubEvent(
        state: State.Initialized,
        channel: ChannelInfo,
        event: QnaChannelPubsubEvent
    ): StateAndAction<State, Action> = when (event) {
        is QnaChannelPubsubEvent.QnaSessionCreated -> {
            // A created event replaces any current session and resets hasQnaSubmissions to false.
            // A missing or non-started session leaves the state as it was.
            event.data.session?.let { session ->
                parseQnaSession(session)?.let { activeSession ->
                    state.copy(
                        qnaSessionState = QnaSessionState.ActiveSession(
                            channel = channel,
                            session = activeSession,
                            hasQnaSubmissions = false
                        )
                    ).noAction()
                }
            } ?: state.noAction()
        }
        is QnaChannelPubsubEvent.QnaSessionUpdated -> {
            // Unlike created, a missing or non-started session here clears the state to NoSession,
            // because a null from parseQnaSession falls through to the elvis branch. An update to
            // an active session keeps its hasQnaSubmissions flag.
            event.data.session?.let { session ->
                parseQnaSession(session)?.let { activeSession ->
                    when (val sessionState = state.qnaSessionState) {
                        is QnaSessionState.NoSession -> state.copy(
                            qnaSessionState = QnaSessionState.ActiveSession(
                                channel = channel,
                                session = activeSession,
                                hasQnaSubmissions = false
                            )
                        )
                        is QnaSessionState.ActiveSession -> state.copy(
                            qnaSessionState = sessionState.copy(
                                session = activeSession
                            )
                        )
                    }.noAction()
                }
            } ?: state.copy(qnaSessionState = QnaSessionState.NoSession).noAction()
        }
    }

    /**
     * Convert the [QnaPubsubSession] into [QnaSession]
     */
    private fun parseQnaSession(session: QnaPubsubSession): QnaSession? {
        // Only STARTED maps to Started, so any other status, or none, ends up with a null result
        // below.
        val status = parseStatus(session.status)
        // Pubsub payloads carry no spotlight, so currentSpotlight is always null for sessions
        // built here.
        val parsedSession = QnaSession(
            id = session.id,
            status = status,
            prompt = session.prompt,
            currentSpotlight = null
        )
        // Only return a started session
        return if (status == QnaSessionStatus.Started) {
            parsedSession
        } else {
            null
        }
    }

    /**
     * Parse [QnaSessionStatus] from the pubsub status.
     */
    private fun parseStatus(status: QnaSessionPubsubStatus?): QnaSessionStatus = when (status) {
        // A null status also falls into the else branch and counts as ended.
        QnaSessionPubsubStatus.STARTED -> QnaSessionStatus.Started
        // Ended, missing or any other status is treated as ended
        else -> QnaSessionStatus.Ended
    }

    /**
     * Error and NoSession both become NoSession, and a fetched active session starts with
     * hasQnaSubmissions false until a queue update arrives.
     */
    private fun parseQnaSessionState(channel: ChannelInfo, response: QnaSessionResponse): QnaSessionState {
        return when (response) {
            is QnaSessionResponse.Error,
            is QnaSessionResponse.NoSession -> QnaSessionState.NoSession
            is QnaSessionResponse.ActiveSession -> QnaSessionState.ActiveSession(
                channel = channel,
                session = response.session,
                hasQnaSubmissions = false
            )
        }
    }

    /**
     * The channel id is sent as a string, the same form used for the pubsub topic in
     * observeSessionUpdates.
     */
    private fun fetchQnaSession(channel: ChannelInfo): Single<QnaSessionResponse> = qnaSessionApi
        .getActiveQnaSession(channel.id.toString())
        .async()

    sealed class State : PresenterState {
        object Uninitialized : State()
        // Holds the channel last set and the session state for it; processStateUpdates changes it
        // by copy or replacement.
        data class Initialized(
            val channel: ChannelInfo,
            val qnaSessionState: QnaSessionState
        ) : State()
    }

    sealed class Event : StateUpdateEvent {
        data class ChannelInfoUpdated(val channel: ChannelInfo) : Event()
        /**
         * Carries the channel that started the observation, which is used when building an
         * ActiveSession from the event.
         */
        data class PubsubUpdateReceived(val channel: ChannelInfo, val event: QnaChannelPubsubEvent) : Event()
        data class QnaSessionFetched(val channel: ChannelInfo, val sessionState: QnaSessionState) : Event()
        /**
         * Holds only whether the queue has any submissions, not the submissions themselves.
         */
        data class QnaSubmissionQueueUpdated(val sessionId: String, val hasSubmissions: Boolean) : Event()
    }

    sealed class Action : PresenterAction {
        /**
         * Triggers observeSessionUpdates for the given channel.
         */
        data class ObserveSessionUpdates(val broadcaster: ChannelInfo) : Action()
    }
}

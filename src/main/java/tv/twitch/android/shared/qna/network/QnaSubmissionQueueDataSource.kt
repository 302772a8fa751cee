/*
 * Tracks which Q&A session is active through a small state machine and turns that session into a
 * stream of submission queues. setSessionInfo and clear push events, processStateUpdates maps each
 * event to a new state, and submissionQueueObserver watches those states and builds a queue only
 * while a session is set. The session state lives only inside stateMachine, so callers change it
 * through events and read it through the observed stream.
 */
package tv.twitch.android.shared.qna.network

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageAuthor
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageContent
import tv.twitch.android.shared.chat.pub.model.messages.AutoModMessageFlags
import tv.twitch.android.shared.chat.pub.model.messages.MessageToken
import tv.twitch.android.shared.qna.pub.models.QnaSubmission
import tv.twitch.android.shared.qna.pub.models.QnaSubmissionQueue

/**
 * Delegates ISubscriptionHelper to the injected helper, so the subscription calls made here,
 * including registerStateMachine, go through that one helper.
 */
class QnaSubmissionQueueDataSource @Inject constructor(
    private val subscriptionHelper: SubscriptionHelper
) : ISubscriptionHelper by subscriptionHelper {

    /**
     * Starts Uninitialized, so no queue is built until setSessionInfo has pushed a session. The
     * bound reference routes every pushed event through processStateUpdates.
     */
    private val stateMachine =
        StateMachine(
            initialState = State.Uninitialized,
            processor = this::processStateUpdates
        )

    /**
     * Property initializers and init blocks run in declaration order, so stateMachine is already
     * built when it is registered here.
     */
    init {
        registerStateMachine(stateMachine)
    }

    /**
     * Pushes an event instead of setting state directly. Calling it again replaces the earlier
     * session: (5, "a") followed by (5, "b") leaves Initialized(5, "b").
     */
    fun setSessionInfo(channelId: Int, sessionId: String) {
        stateMachine.pushEvent(Event.SessionInfoUpdated(channelId, sessionId))
    }

    // Emits a placeholder queue holding one fake submission for the current session.
    fun submissionQueueObserver(): Flowable<QnaSubmissionQueue> {
        // ofType drops Uninitialized states, so the stream stays silent after clear() until
        // setSessionInfo is called again.
        return stateMachine.observeState()
            .ofType(State.Initialized::class.java)
            .map {
                // Inside with, channelId and sessionId resolve to the Initialized state's fields,
                // so each queue carries the session that produced it.
                with(it) {
                    QnaSubmissionQueue(
                        channelId,
                        sessionId,
                        listOf(
                            QnaSubmission(
                                id = "fake_submission_id",
                                author = ChatMessageAuthor(
                                    authorUserId = "123456",
                                    authorUserName = "fakeName",
                                    authorDisplayName = "FakeName",
                                    authorDisplayBadges = listOf(
                                        BadgeModel(
                                            "1",
                                            "6",
                                            "https://static-cdn.jtvnw.net/badges/v1/ed51a614-2c44-4a60-80b6-62908436b43a/2",
                                            "subscriber"
                                        ),
                                        BadgeModel(
                                            "subscriber",
                                            "0",
                                            "https://static-cdn.jtvnw.net/badges/v1/d12a2e27-16f6-41d0-ab77-b780518f00a3/1",
                                            "Subscriber"
                                        ),
                                        BadgeModel(
                                            "subscriber",
                                            "6",
                                            "https://static-cdn.jtvnw.net/badges/v1/45fd0d60-88f3-460f-831f-96a4db994890/3",
                                            "6-Month Subscriber"
                                        ),
                                        BadgeModel(
                                            "subscriber",
                                            "12",
                                            "https://static-cdn.jtvnw.net/badges/v1/5527c58c- fb7d-422d-b71b-f309dcb85cc1/1",
                                            "1-Year Subscriber"
                                        )
                                    ),
                                    authorColorHex = 0xFFFF00FF.toInt()
                                ),
                                messageContent = ChatMessageContent(
                                    messageId = "fake_message_id",
                                    messageText = "cool message text now",
                                    messageTokens = listOf(
                                        MessageToken.TextToken(
                                            text = "What's your favorite song? ",
                                            flags = AutoModMessageFlags()
                                        ),
                                        MessageToken.EmoticonToken(text = "HeyGuys", id = "30259"),
                                        MessageToken.TextToken(
                                            text = "Personally, I am a fan of XG's Mascara",
                                            flags = AutoModMessageFlags()
                                        )
                                    )
                                )
                            )
                        ),
                        true
                    )
                }
            }
    }

    /**
     * Resets the state machine to Uninitialized, which stops submissionQueueObserver from building
     * queues for the old session.
     */
    fun clear() {
        stateMachine.pushEvent(Event.ActiveSessionEnded)
    }

    /**
     * The result depends only on the event and never on the current state, so any event is valid
     * from either state and no transition is rejected.
     */
    private fun processStateUpdates(state: State, event: Event): StateAndAction<State, PresenterAction> = when (event) {
        is Event.SessionInfoUpdated -> {
            // Builds a fresh Initialized from the event's values. The previous channel and session
            // are discarded, whatever state came before.
            noAction(
                state = State.Initialized(
                    channelId = event.channelId,
                    sessionId = event.sessionId
                )
            )
        }
        is Event.ActiveSessionEnded -> {
            // Goes back to the initial state even if no session was set, so calling clear() twice
            // has the same effect as calling it once.
            noAction(state = State.Uninitialized)
        }
    }

    /**
     * These are the only inputs processStateUpdates accepts. Because the class is sealed, its when
     * needs no else branch, and adding a subtype forces a new case there.
     */
    sealed class Event : StateUpdateEvent {
        data class SessionInfoUpdated(val channelId: Int, val sessionId: String) : Event()

        object ActiveSessionEnded : Event()
    }

    /**
     * Uninitialized means no session is set. Initialized holds the channel and session that
     * submissionQueueObserver copies into each queue.
     */
    sealed class State : PresenterState {
        object Uninitialized : State()

        data class Initialized(val channelId: Int, val sessionId: String) : State()
    }
}

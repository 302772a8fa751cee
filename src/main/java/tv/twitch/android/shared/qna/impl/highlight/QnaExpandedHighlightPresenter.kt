/*
 * Shows an expanded Q&A highlight. Session state from the data provider is fed into a state
 * machine as events, and each resulting state is turned into a view state and rendered. Nothing is
 * rendered while there is no session. Attaching the view gives a nested submission-queue presenter
 * its container and shows it, and detaching hides it again. A send-submission view event opens the
 * submission tray for that session's id and prompt.
 */
package tv.twitch.android.shared.qna.impl.highlight

import android.content.ContextWrapper
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider
import tv.twitch.android.shared.qna.impl.highlight.queue.QnaSubmissionQueuePresenter
import tv.twitch.android.shared.qna.pub.models.QnaSessionState

class QnaExpandedHighlightPresenter @Inject constructor(
    private val context: ContextWrapper,
    private val qnaSessionStateProvider: DataProvider<QnaSessionState>,
    private val qnaSubmissionQueuePresenter: QnaSubmissionQueuePresenter,
    private val qnaSubmissionTrayRouter: QnaSubmissionTrayRouter,
    viewDelegateFactory: QnaExpandedHighlightViewDelegateFactory
) : RxPresenter<QnaExpandedHighlightPresenter.State, QnaExpandedHighlightViewDelegate>() {

    sealed class Event : StateUpdateEvent {
        data class SessionStateUpdated(val sessionState: QnaSessionState) : Event()
    }

    data class State(
        val sessionState: QnaSessionState
    ) : PresenterState

    /**
     * Starts at NoSession, so nothing renders until the provider reports an active session.
     */
    private val stateMachine = StateMachine<State, Event, PresenterAction>(
        State(QnaSessionState.NoSession),
        processor = ::processStateUpdates
    )

    internal val highlightProvider: CommunityHighlightViewProvider =
        CommunityHighlightViewProvider.createDefault(this, viewDelegateFactory)

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        // The queue presenter receives this presenter's lifecycle events, but it gets its view
        // container only in attach.
        registerSubPresentersForLifecycleEvents(qnaSubmissionQueuePresenter)

        renderViewOnStateChange()
        observeViewEvents()
        observeSessionUpdates()
    }

    override fun attach(viewDelegate: QnaExpandedHighlightViewDelegate) {
        super.attach(viewDelegate)
        // On every attach, the queue presenter is given the new view's container before it is
        // shown.
        qnaSubmissionQueuePresenter.setViewDelegateContainer(viewDelegate.submissionQueueContainer)
        qnaSubmissionQueuePresenter.show()
    }

    override fun onViewDetached() {
        // Hides the queue before the base detach runs, which reverses the order used in attach.
        qnaSubmissionQueuePresenter.hide()
        super.onViewDetached()
    }

    private fun renderViewOnStateChange() {
        // Pairs each view with its derived view state. distinctUntilChanged drops a pair that
        // equals the previous one, such as a session update that changes none of the displayed
        // fields.
        viewAndStateObserver()
            .map { (view, state) -> view to createViewState(state.sessionState) }
            .distinctUntilChanged()
            .directSubscribe { (view, state) ->
                if (state != null) {
                    view.render(state)
                }
            }
    }

    /**
     * Returns null for NoSession. For ActiveSession it builds the session id, the prompt, the
     * spotlight author (null when there is no current spotlight) and the channel name formatted
     * with the context.
     */
    private fun createViewState(state: QnaSessionState): QnaExpandedHighlightViewDelegate.State? {
        return when (state) {
            is QnaSessionState.NoSession -> null
            is QnaSessionState.ActiveSession -> {
                QnaExpandedHighlightViewDelegate.State(
                    state.session.id,
                    state.session.prompt,
                    state.session.currentSpotlight?.author,
                    DisplayNameFormatter.internationalizedDisplayName(
                        context, state.channel.displayName, state.channel.name
                    )
                )
            }
        }
    }

    private fun observeViewEvents() {
        viewEventObserver()
            .directSubscribe { viewEvent ->
                if (viewEvent is QnaExpandedHighlightViewDelegate.Event.SendSubmissionRequested) {
                    qnaSubmissionTrayRouter.setupQnaSubmissionTray(
                        viewEvent.sessionId,
                        viewEvent.prompt
                    )
                }
            }
    }

    private fun observeSessionUpdates() {
        // The provider's data stream is reached only through the active-and-attached stream, so
        // session updates reach the state machine under that lifecycle gating.
        onActiveAndAttachedObservable()
            .switchMapFlowable(qnaSessionStateProvider.dataObserver())
            .directSubscribe {
                stateMachine.pushEvent(Event.SessionStateUpdated(it))
            }
    }

    private fun processStateUpdates(
        currentState: State,
        event: Event
    ): StateAndAction<State, PresenterAction> {
        // The only event replaces the session state and produces no action.
        return when (event) {
            is Event.SessionStateUpdated -> noAction(currentState.copy(sessionState = event.sessionState))
        }
    }
}

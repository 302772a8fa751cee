/*
 * Connects the Q&A session state, the submission queue data source and the queue panel. Session
 * updates either clear the data source or give it the channel and session ids. Queue emissions
 * then update both the presenter state and the adapter items. State reaches the view through the
 * view-and-state stream, mapped to the view's own State. The view is created and removed through
 * the factory registered in init, and the shared adapter is bound on every attach.
 */
package tv.twitch.android.shared.qna.impl.highlight.queue

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.shared.qna.network.QnaSubmissionQueueDataSource
import tv.twitch.android.shared.qna.pub.models.QnaSessionState

class QnaSubmissionQueuePresenter @Inject constructor(
    private val qnaSessionStateProvider: DataProvider<QnaSessionState>,
    private val qnaSubmissionQueueDataSource: QnaSubmissionQueueDataSource,
    private val qnaSubmissionQueueAdapterBinder: QnaSubmissionQueueAdapterBinder,
    private val viewDelegateFactory: QnaSubmissionQueueViewDelegate.Factory
) : RxPresenter<QnaSubmissionQueuePresenter.State, QnaSubmissionQueueViewDelegate>() {
    data class State(val hasSubmissions: Boolean) : PresenterState

    init {
        // Registering the factory here lets show and hide inflate and detach the view through this
        // presenter's container.
        registerWithContainer(viewDelegateFactory)

        observeQnaSessionUpdates()
        observeQnaSubmissionQueueUpdates()
        observeViewAndState()
        observeViewEvents()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    override fun attach(viewDelegate: QnaSubmissionQueueViewDelegate) {
        super.attach(viewDelegate)

        // Binding on every attach gives a freshly inflated view the same adapter, already holding
        // any items loaded while no view was shown.
        viewDelegate.setAdapter(qnaSubmissionQueueAdapterBinder.getAdapter())
    }

    private fun observeQnaSessionUpdates() {
        // NoSession wipes the queue data source, while ActiveSession points it at the current
        // channel and session ids.
        directSubscribe(qnaSessionStateProvider.dataObserver(), onNext = { qnaSessionState ->
            when (qnaSessionState) {
                is QnaSessionState.NoSession -> qnaSubmissionQueueDataSource.clear()
                is QnaSessionState.ActiveSession -> {
                    qnaSubmissionQueueDataSource.setSessionInfo(
                        qnaSessionState.channel.id,
                        qnaSessionState.session.id
                    )
                }
            }
        })
    }

    private fun observeQnaSubmissionQueueUpdates() {
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(
                qnaSubmissionQueueDataSource.submissionQueueObserver()
            ),
            onNext = { queue ->
                pushState(State(queue.submissions.isNotEmpty()))
                qnaSubmissionQueueAdapterBinder.setSubmissionQueue(queue.channelId, queue.submissions)
            }
        )
    }

    private fun observeViewAndState() {
        // Presenter state is copied field for field into the view's State before rendering.
        directSubscribe(viewAndStateObserver().map { (view, state) -> view to QnaSubmissionQueueViewDelegate.State(state.hasSubmissions) }, onNext = { (view, state) ->
            view.render(state)
        })
    }

    private fun observeViewEvents() {
        directSubscribe(viewEventObserver(), onNext = { event ->
            val shouldMarkAllSeen = when (event) {
                is QnaSubmissionQueueViewDelegate.Event.ScrolledToBottom -> true
                else -> { false }
            }
        })
    }
}

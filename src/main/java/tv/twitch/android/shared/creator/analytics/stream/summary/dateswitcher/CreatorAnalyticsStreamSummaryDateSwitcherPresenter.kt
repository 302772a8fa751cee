/*
 * Drives the stream summary header that shows the selected stream's date range and enables arrows
 * for stepping between stream sessions. Callers push the session list and the selected StreamTime
 * through updateStreamSessions and updateStreamDate. The state machine merges each update with the
 * rest of the current state and recomputes the arrow flags, and renderViewOnStateChange sends the
 * new State to the view delegate. Arrow clicks from the view are fed back into the same state
 * machine, where they trigger click tracking, and are also exposed to outside listeners through
 * dateSwitcherViewEventObserver. show records an impression and inflates the view; hide detaches
 * it.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.dateswitcher

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSession
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSessions
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamTime
import tv.twitch.android.shared.creator.analytics.stream.summary.tracker.CreatorAnalyticsStreamSummaryTracker

class CreatorAnalyticsStreamSummaryDateSwitcherPresenter @Inject constructor(
    private val context: Context,
    val tracker: CreatorAnalyticsStreamSummaryTracker,
    private val viewDelegateFactory: CreatorAnalyticsStreamSummaryDateSwitcherViewDelegateFactory
) : RxPresenter<CreatorAnalyticsStreamSummaryDateSwitcherPresenter.State, CreatorAnalyticsStreamSummaryDateSwitcherViewDelegate>() {

    data class State(
        val selectedDate: StreamTime?,
        val streamSessions: List<StreamSession>,
        val hasNextStream: Boolean = false,
        val hasPreviousStream: Boolean = false,
        private val isVisible: Boolean = false
    ) : PresenterState, ViewDelegateState

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object PreviousButtonClicked : View()
            object NextButtonClicked : View()
        }

        data class StreamDateChanged(val selectedDate: StreamTime?) : Event()
        data class StreamSessionsUpdated(val streamSessions: List<StreamSession>) : Event()
    }

    sealed class Action : PresenterAction {
        object TrackNavigationButtonClick : Action()
    }

    /**
     * Starts with no selected date and no sessions, so both arrows begin disabled.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(null, emptyList()),
        actionHandler = {
            when (it) {
                Action.TrackNavigationButtonClick -> tracker.trackSwitcherArrowClick()
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.StreamSessionsUpdated -> noAction(updateStateWithDateAndSessions(state, state.selectedDate, event.streamSessions))
                is Event.StreamDateChanged -> noAction(updateStateWithDateAndSessions(state, event.selectedDate, state.streamSessions))
                // Arrow clicks return the state unchanged and only queue the tracking action; the
                // selected date changes only when a new StreamTime arrives through
                // updateStreamDate.
                Event.View.PreviousButtonClicked -> state + Action.TrackNavigationButtonClick
                Event.View.NextButtonClicked -> state + Action.TrackNavigationButtonClick
            }
        }
    )

    fun dateSwitcherViewEventObserver(): Flowable<Event.View> = viewEventObserver()

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()

        // Routes the delegate's clicks into the state machine; without this subscription the
        // tracking action would never fire.
        viewEventObserver().directSubscribe { event ->
            stateMachine.pushEvent(event)
        }
    }

    fun updateStreamSessions(sessions: StreamSessions?) {
        // A null StreamSessions is treated as an empty list, which makes both arrow flags false
        // because the index lookup returns -1.
        stateMachine.pushEvent(Event.StreamSessionsUpdated(sessions?.sessions ?: emptyList()))
    }

    fun updateStreamDate(time: StreamTime?) {
        stateMachine.pushEvent(Event.StreamDateChanged(time))
    }

    fun show() {
        tracker.trackInsightsPanelImpression("header")
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * Both flags come from the position of the session whose startedAt equals the selected start
     * time. With three sessions and a match at index 1, hasNextStream is true (1 > 0) and
     * hasPreviousStream is true (2 > 1). A match at index 0 gives next false and previous true,
     * and a match at index 2 gives next true and previous false.
     */
    private fun updateStateWithDateAndSessions(
        state: State,
        date: StreamTime?,
        streamSessions: List<StreamSession>
    ) = state.copy(
        selectedDate = date,
        streamSessions = streamSessions,
        hasNextStream = streamSessions.indexOfFirst { it.startedAt == date?.startTime } > 0,
        hasPreviousStream = streamSessions.size - 1 > streamSessions.indexOfFirst { it.startedAt == date?.startTime }
    )
}

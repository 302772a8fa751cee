/*
 * Runs the IRL activity feed panel as a state machine with two flags: whether the feed is visible
 * and whether it is expanded. Taps from the view and clicks on the notification both become
 * ActivityFeedClick events. The parent drives visibility through setVisibility. processStateUpdate
 * computes the new state plus actions, handleAction turns those actions into calls on the
 * notification and feed sub-presenters, and each state change is rendered to the view. attach
 * hands both sub-presenters their parts of the view.
 */
package tv.twitch.android.feature.broadcast.irl.activityfeed

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.activityfeed.ActivityFeedPresenter
import tv.twitch.android.shared.activityfeed.ui.notification.ActivityFeedNotificationPresenter

class IrlActivityFeedPresenter @Inject constructor(
    private val activityFeedNotificationPresenter: ActivityFeedNotificationPresenter,
    private val activityFeedPresenter: ActivityFeedPresenter
) : RxPresenter<IrlActivityFeedPresenter.State, IrlActivityFeedViewDelegate>() {

    /**
     * Starts hidden and collapsed. processStateUpdate computes transitions without side effects,
     * and handleAction performs them.
     */
    private val stateMachine = StateMachine(
        State(isVisible = false, isExpanded = false),
        actionHandler = ::handleAction,
        processor = ::processStateUpdate
    )
    private fun handleAction(action: Action) {
        when (action) {
            is Action.SetActivityNotificationVisibility -> {
                when (action.isVisible) {
                    true -> activityFeedNotificationPresenter.show()
                    false -> activityFeedNotificationPresenter.hide()
                }
            }
            Action.ScrollToBottomOfExpandedActivityFeed -> {
                activityFeedPresenter.snapToBottom()
            }
        }
    }

    init {
        registerStateMachine(stateMachine)
        registerSubPresentersForLifecycleEvents(
            activityFeedNotificationPresenter, activityFeedPresenter
        )
        renderViewOnStateChange()
        // View events are pushed unchanged. This works because Event.View is both a state machine
        // event and a ViewDelegateEvent.
        directSubscribe(viewEventObserver()) {
            stateMachine.pushEvent(it)
        }
        // A notification click has the same effect as tapping the feed: it toggles expansion.
        directSubscribe(activityFeedNotificationPresenter.observeNotificationClickEvents()) {
            stateMachine.pushEvent(Event.View.ActivityFeedClick)
        }
    }

    override fun attach(viewDelegate: IrlActivityFeedViewDelegate) {
        super.attach(viewDelegate)
        activityFeedNotificationPresenter.setViewDelegateContainer(viewDelegate.activityFeedNotificationContainer)
        // The notification presenter receives a container to fill, while the feed presenter is
        // attached directly to its existing view delegate.
        activityFeedPresenter.attach(viewDelegate.activityFeedViewDelegate)
    }

    fun setVisibility(isVisible: Boolean) {
        stateMachine.pushEvent(Event.VisibilityUpdated(isVisible))
    }

    private fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        return when(event) {
            Event.View.ActivityFeedClick -> {
                // Toggles expansion. For example, with isExpanded false a click gives isExpanded
                // true, hides the notification (it takes the old value, false), and scrolls to the
                // bottom. A second click collapses the feed and shows the notification, with no
                // scroll.
                val newState = state.copy(isExpanded = state.isExpanded.not())
                newState + listOfNotNull(
                    Action.SetActivityNotificationVisibility(isVisible = state.isExpanded),
                    Action.ScrollToBottomOfExpandedActivityFeed.takeIf { newState.isExpanded }
                )
            }
            is Event.VisibilityUpdated -> {
                val newState = state.copy(isVisible = event.isVisible)
                // Only when becoming visible is an action produced, showing the notification if
                // the feed is collapsed and hiding it if expanded. When visibility turns false,
                // takeIf yields null and the notification is not touched.
                newState + Action.SetActivityNotificationVisibility(isVisible = state.isExpanded.not())
                    .takeIf { event.isVisible }
            }
        }
    }

    sealed class Event : StateUpdateEvent {
        sealed class View : Event(), ViewDelegateEvent {
            object ActivityFeedClick : Event.View()
        }

        data class VisibilityUpdated(val isVisible: Boolean) : Event()
    }

    /**
     * Also a ViewDelegateState, so renderViewOnStateChange can pass it straight to the view
     * delegate.
     */
    data class State(val isVisible: Boolean, val isExpanded: Boolean) : PresenterState, ViewDelegateState {
    }

    sealed class Action : PresenterAction {
        data class SetActivityNotificationVisibility(val isVisible: Boolean) : Action()
        object ScrollToBottomOfExpandedActivityFeed : Action()
    }
}

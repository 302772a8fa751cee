/*
 * Keeps the on/off state of the stream stats header and syncs it with the stored setting in
 * AppSettingsManager. A toggle event from the view delegate is pushed into the state machine.
 * processStateUpdates turns it into a new State plus an UpdateShowStreamStats action; the new
 * state is rendered back to the view, and handleActions writes the value to settings. The activity
 * feed section goes to ActivityFeedSettingsPresenter, which is registered for lifecycle in init
 * and attached to the view's list in attach.
 */
package tv.twitch.android.feature.stream.manager.settings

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
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.activity.feed.settings.ActivityFeedSettingsPresenter
import tv.twitch.android.shared.preferences.AppSettingsManager

class StreamManagerSettingsPresenter @Inject constructor(
    private val activityFeedSettingsPresenter: ActivityFeedSettingsPresenter,
    private val appSettingsManager: AppSettingsManager,
    streamManagerSettingsTracker: StreamManagerSettingsTracker
) : RxPresenter<StreamManagerSettingsPresenter.State, StreamManagerSettingsViewDelegate>() {

    data class State(val isStreamStatsEnabled: Boolean) : PresenterState, ViewDelegateState

    sealed class UpdateEvent : StateUpdateEvent {
        sealed class ViewEvent : UpdateEvent(), ViewDelegateEvent {
            data class SeeStreamStatsEnabledToggled(val isStreamStatsEnabled: Boolean) : ViewEvent()
        }
    }

    sealed class Action : PresenterAction {
        data class UpdateShowStreamStats(val isEnabled: Boolean) : Action()
    }

    private val stateMachine: StateMachine<State, UpdateEvent, Action>

    init {
        // The initial state is read from the stored setting, so the first render shows the saved
        // toggle position.
        stateMachine = StateMachine(
            initialState = State(appSettingsManager.showStreamStatsHeader),
            actionHandler = this::handleActions,
            processor = this::processStateUpdates
        )
        registerSubPresentersForLifecycleEvents(activityFeedSettingsPresenter)
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        // Runs in init, so the page view is tracked once per presenter instance, not once per view
        // attach.
        streamManagerSettingsTracker.trackStreamManagerSettingsPageView("live_dashboard_options")
    }

    override fun attach(viewDelegate: StreamManagerSettingsViewDelegate) {
        super.attach(viewDelegate)
        // Every ViewEvent from the view goes straight to the state machine; this subscription is
        // made again on each attach.
        viewDelegate.eventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }
        activityFeedSettingsPresenter.attach(viewDelegate.activityFeedSettingsViewDelegate)
    }

    private fun handleActions(action: Action) {
        when (action) {
            is Action.UpdateShowStreamStats -> {
                // The only place the setting is written; it runs on the action returned with the
                // new state.
                appSettingsManager.showStreamStatsHeader = action.isEnabled
            }
        }
    }

    private fun processStateUpdates(
        currentState: State,
        uiEvent: UpdateEvent
    ): StateAndAction<State, Action> {
        return when (uiEvent) {
            is UpdateEvent.ViewEvent.SeeStreamStatsEnabledToggled -> {
                // Example: state false, toggle event true gives State(true) paired by + with
                // UpdateShowStreamStats(true), so the view re-renders on and the setting is saved
                // as true.
                currentState.copy(isStreamStatsEnabled = uiEvent.isStreamStatsEnabled) + Action.UpdateShowStreamStats(isEnabled = uiEvent.isStreamStatsEnabled)
            }
        }
    }

    companion object
}

/*
 * Drives the broadcast overlay's alert bubble as a state machine. Public show and clear calls,
 * plus go-live and off-live changes from the game broadcast state, are pushed as Update events.
 * processStateUpdate folds each event into a new State and an optional Action, and each resulting
 * state is mapped to a view-delegate render state on the main thread. AlertBubbleParams carries
 * two flags through every transition: whether the stream is live and whether an overriding alert
 * is showing. While the override flag is set, later events that keep it set produce Shown instead
 * of a new message, and connection-loss and start-failure errors are also forwarded through a data
 * updater.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import androidx.annotation.StringRes
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.messages.StreamControlsAlert
import tv.twitch.android.broadcast.gamebroadcast.messages.StreamControlsAlertViewModelFactory
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.broadcast.models.BroadcastOverlayErrorAlert
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.util.mainThread

class BroadcastOverlayAlertBubblePresenter @Inject constructor(
    broadcastStateConsumer: GameBroadcastStateConsumer,
    private val alertFactory: StreamControlsAlertViewModelFactory,
    private val overlayErrorAlertEventUpdater: DataUpdater<BroadcastOverlayErrorAlert>
) : RxPresenter<BroadcastOverlayAlertBubblePresenter.State, StreamAlertsViewDelegate>() {

    sealed class Action : PresenterAction {
        data class SendOverlayErrorAlert(val overlayErrorAlert: BroadcastOverlayErrorAlert) : Action()
    }

    sealed class State : PresenterState {
        /**
         * Every state carries the params so processStateUpdate can read the previous flags
         * whichever state is current.
         */
        abstract val params: AlertBubbleParams

        data class Hidden(override val params: AlertBubbleParams) : State()
        data class Shown(override val params: AlertBubbleParams) : State()
        data class Warning(override val params: AlertBubbleParams, @StringRes val message: Int) : State()
        /**
         * Only the scene-change path passes false here; the error and mute paths keep the default.
         */
        data class Overridden(override val params: AlertBubbleParams, @StringRes val message: Int, val isHighlighted: Boolean = true) : State()
        data class StreamMessageAlert(override val params: AlertBubbleParams, val alert: StreamControlsAlert) : State()
    }

    sealed class Update : StateUpdateEvent {
        object BroadcastStarted : Update()
        object BroadcastStopped : Update()
        data class StreamAlertReceived(val alert: StreamControlsAlert) : Update()
        object StreamAlertCleared : Update()
        object NetworkUnstableAlertReceived : Update()
        data class ConnectionLost(val overlayErrorAlert: BroadcastOverlayErrorAlert) : Update()
        data class BroadcastFailToStartReceived(val overlayErrorAlert: BroadcastOverlayErrorAlert) : Update()
        object MicMuted : Update()
        data class SceneChanged(val scene: Scene) : Update()
        object AlertOverridingCleared : Update()
    }

    data class AlertBubbleParams(
        val isStreaming: Boolean,
        val isShowingAlertOverride: Boolean
    )

    /**
     * Starts hidden, not streaming and with no override showing.
     */
    private val stateMachine: StateMachine<State, Update, Action> =
        StateMachine(
            State.Hidden((AlertBubbleParams(false, false))),
            actionHandler = ::handleAction,
            processor = ::processStateUpdate
        )

    init {
        // Gather the go live/off live state from GameBroadcast
        directSubscribe(broadcastStateConsumer.stateObserver()) { state: GameBroadcastState ->
            onGameBroadcastStateChanged(state)
        }
        registerStateMachine(stateMachine)
        /**
         * Rendering pairs the current view with each state and runs on the main thread.
         */
        directSubscribe(viewAndStateObserver().mainThread()) { (view, state) ->
            onPresenterStateChanged(view, state)
        }
    }

    fun showAlertMessage(alert: StreamControlsAlert) {
        // The alert ends up hidden if it is filtered or the stream is not live.
        stateMachine.pushEvent(Update.StreamAlertReceived(alert))
    }

    fun showNetworkUnstableMessage() {
        // Besides showing the warning, this marks the stream as live.
        stateMachine.pushEvent(Update.NetworkUnstableAlertReceived)
    }

    fun showConnectionLossError(overlayErrorAlert: BroadcastOverlayErrorAlert) {
        stateMachine.pushEvent(Update.ConnectionLost(overlayErrorAlert))
    }

    fun showMutedMicWarning() {
        stateMachine.pushEvent(Update.MicMuted)
    }

    fun showStreamStartFailedError(overlayErrorAlert: BroadcastOverlayErrorAlert) {
        stateMachine.pushEvent(Update.BroadcastFailToStartReceived(overlayErrorAlert))
    }

    fun showSceneChangedAlert(scene: Scene) {
        stateMachine.pushEvent(Update.SceneChanged(scene))
    }

    fun clearAlertOverriding() {
        // Resets the override flag and hides the bubble, so later messages can show again.
        stateMachine.pushEvent(Update.AlertOverridingCleared)
    }

    fun hideMessageAlert() {
        stateMachine.pushEvent(Update.StreamAlertCleared)
    }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.SendOverlayErrorAlert -> {
                // Only connection-loss and start-failure updates emit this action, so they are the
                // only events republished to other observers.
                overlayErrorAlertEventUpdater.pushUpdate(action.overlayErrorAlert)
            }
        }
    }

    private fun processStateUpdate(state: State, update: Update): StateAndAction<State, Action> {
        // The live flag is set or cleared only by broadcast start/stop, network warnings and the
        // two error events; the other events keep the previous value.
        val isStreaming = when (update) {
            is Update.BroadcastStarted, Update.NetworkUnstableAlertReceived -> true
            is Update.ConnectionLost, Update.BroadcastStopped, is Update.BroadcastFailToStartReceived -> false
            is Update.AlertOverridingCleared, is Update.MicMuted, is Update.StreamAlertReceived, is Update.StreamAlertCleared, is Update.SceneChanged -> state.params.isStreaming
        }
        // Connection loss, mic mute and start failure raise the override flag; clearing and scene
        // changes drop it; the rest keep it.
        val isShowingAlertOverride = when (update) {
            is Update.ConnectionLost, is Update.MicMuted, is Update.BroadcastFailToStartReceived -> true
            is Update.AlertOverridingCleared, is Update.SceneChanged -> false
            else -> state.params.isShowingAlertOverride
        }
        val newParams = AlertBubbleParams(isStreaming, isShowingAlertOverride)
        // If an override was already showing and this event leaves it set, the bubble stays Shown
        // and no action is sent. For example, a StreamAlertReceived or a second ConnectionLost
        // after MicMuted gives Shown, and that second error is not forwarded.
        if (state.params.isShowingAlertOverride && newParams.isShowingAlertOverride) {
            return noAction(State.Shown(newParams))
        }

        return when (update) {
            is Update.BroadcastStarted, is Update.BroadcastStopped, is Update.AlertOverridingCleared, is Update.StreamAlertCleared -> {
                // Broadcast start/stop hide the bubble but keep the override flag as it was.
                noAction(State.Hidden(newParams))
            }
            is Update.NetworkUnstableAlertReceived -> {
                noAction(State.Warning(newParams, R.string.network_issues))
            }
            is Update.ConnectionLost -> {
                // Shows the error's own string and also publishes the error through handleAction.
                plus(State.Overridden(newParams, update.overlayErrorAlert.errorStringRes), Action.SendOverlayErrorAlert(update.overlayErrorAlert))
            }
            is Update.MicMuted -> {
                noAction(State.Overridden(params = newParams, message = R.string.muted_mic_warning_text))
            }
            is Update.BroadcastFailToStartReceived -> {
                plus(State.Overridden(newParams, update.overlayErrorAlert.errorStringRes), Action.SendOverlayErrorAlert(update.overlayErrorAlert))
            }
            is Update.StreamAlertReceived -> {
                // Uses the freshly computed live flag, so an alert received while not streaming is
                // hidden.
                noAction(if (update.alert.isFiltered || !isStreaming) {
                    State.Hidden(newParams)
                } else {
                    State.StreamMessageAlert(newParams, update.alert)
                })
            }
            is Update.SceneChanged -> {
                // The scene title shows without highlight, and because the override flag is
                // cleared, any later message can replace it.
                noAction(State.Overridden(newParams, update.scene.titleResId, isHighlighted = false))
            }
        }
    }

    private fun onPresenterStateChanged(viewDelegate: StreamAlertsViewDelegate, state: State) {
        val renderState = when (state) {
            is State.Shown -> {
                // Shown carries no message of its own; only the other three states build a view
                // model through the factory.
                StreamAlertsViewDelegate.State.Shown
            }
            is State.Hidden -> {
                StreamAlertsViewDelegate.State.Hidden
            }
            is State.Warning -> {
                StreamAlertsViewDelegate.State.Message(
                    alertFactory.getWarningViewModelForRes(
                        state.message
                    )
                )
            }
            is State.Overridden -> {
                StreamAlertsViewDelegate.State.Message(
                    alertFactory.getOverriddenAlertViewModelForRes(
                        state.message, state.isHighlighted
                    )
                )
            }
            is State.StreamMessageAlert -> {
                StreamAlertsViewDelegate.State.Message(
                    alertFactory.parseStreamControlsAlertForMessageViewModel(
                        state.alert
                    )
                )
            }
        }
        viewDelegate.render(renderState)
    }

    private fun onGameBroadcastStateChanged(state: GameBroadcastState) {
        // Any streaming state other than live counts as stopped.
        val update = if (state.streamingState.isStreaming()) Update.BroadcastStarted else Update.BroadcastStopped
        stateMachine.pushEvent(update)
    }
}

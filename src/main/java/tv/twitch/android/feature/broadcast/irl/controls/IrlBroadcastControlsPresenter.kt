/*
 * Drives the on-screen controls of an IRL broadcast by feeding view clicks, chat visibility
 * changes and scene changes into one state machine. The state machine's processor returns a new
 * State plus an optional Action. Actions are not carried out here: handleAction turns each one
 * into an IrlBroadcastControlsEvent on a dispatcher, which outside code reads through
 * observeBroadcastControlsEvents. State changes are rendered onto the view delegate, which the
 * factory inflates when show is called.
 */
package tv.twitch.android.feature.broadcast.irl.controls

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.scene.Scene

class IrlBroadcastControlsPresenter @Inject constructor(
    @Named private val chatVisibilityProvider: DataProvider<Boolean>,
    ivsBroadcastingExperiment: IvsBroadcastingExperiment,
    sceneProvider: DataProvider<Scene>,
    private val viewDelegateFactory: IrlBroadcastControlsViewDelegateFactory
) : RxPresenter<IrlBroadcastControlsPresenter.State, IrlBroadcastControlsViewDelegate>() {

    sealed class Event : StateUpdateEvent {
        data class UpdateChatButtonRequested(val isChatVisible: Boolean) : View()
        data class SceneUpdated(val scene: Scene) : View()

        sealed class View : Event(), ViewDelegateEvent {
            object ToggleMuteClicked : View()
            object SwapCameraClicked : View()
            object ActionOverflowButtonClicked : View()
            object SwitchSceneClicked : View()
        }
    }

    sealed class Action : PresenterAction {
        data class ShowActionOverflowMenu(val type: IrlActionOverflowMenuType) : Action()
        object SwapCamera : Action()
        data class SetMicMutedState(val isMuted: Boolean) : Action()
    }

    data class State(
        val isMuted: Boolean,
        val isChatVisible: Boolean,
        val isBrbSceneEnabled: Boolean,
        val isSwapCameraVisible: Boolean
    ) : PresenterState, ViewDelegateState

    /**
     * Outbound channel for every Action; subscribers to observeBroadcastControlsEvents perform the
     * actual mute, camera swap or menu display.
     */
    private val broadcastControlsEventDispatcher = EventDispatcher<IrlBroadcastControlsEvent>()

    /**
     * Mute starts off and chat starts visible until the providers report otherwise. The BRB flag
     * is read once from the experiment, and no event ever changes it afterwards.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
            initialState = State(
                    isMuted = false,
                    isChatVisible = true,
                    isBrbSceneEnabled = ivsBroadcastingExperiment.isIrlBrbSceneEnabled(),
                    isSwapCameraVisible = true
            ),
            actionHandler = ::handleAction,
            processor = ::processStateUpdate
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        viewEventObserver()
                .directSubscribe { stateMachine.pushEvent(it) }
        // distinctUntilChanged drops repeated values, so an unchanged chat visibility or scene
        // does not push another event.
        chatVisibilityProvider.dataObserver()
                .distinctUntilChanged()
                .directSubscribe { updateChatButtonState(it) }
        // This matters most for scenes: each SceneUpdated sets isMuted from the scene alone, so a
        // repeated scene would override a manual mute toggle.
        sceneProvider.dataObserver()
                .distinctUntilChanged()
                .directSubscribe { stateMachine.pushEvent(Event.SceneUpdated(it)) }
    }

    fun observeBroadcastControlsEvents(): Flowable<IrlBroadcastControlsEvent> = broadcastControlsEventDispatcher.eventObserver()

    /**
     * Asks the factory to inflate the view; state reaches it through renderViewOnStateChange from
     * init.
     */
    fun show() {
        viewDelegateFactory.inflate()
    }

    private fun updateChatButtonState(isChatVisible: Boolean) {
        stateMachine.pushEvent(Event.UpdateChatButtonRequested(isChatVisible))
    }

    private fun processStateUpdate(
        state: State,
        event: Event
    ): StateAndAction<State, Action> {
        return when (event) {
            // The more-actions menu captures chat visibility as it is at the moment of the click.
            Event.View.ActionOverflowButtonClicked -> state + Action.ShowActionOverflowMenu(IrlActionOverflowMenuType.MoreActionsMenu(state.isChatVisible))
            // Both the new state and the action come from the old state. For example, old isMuted
            // false gives new isMuted true and SetMicMutedState(true).
            Event.View.ToggleMuteClicked -> state.copy(isMuted = !state.isMuted) + Action.SetMicMutedState(!state.isMuted)
            Event.View.SwapCameraClicked -> state + Action.SwapCamera
            Event.View.SwitchSceneClicked -> state + Action.ShowActionOverflowMenu(IrlActionOverflowMenuType.ScenesMenu)
            is Event.SceneUpdated -> {
                // The BRB scene mutes the mic; swapping cameras is only offered while chatting
                val isMuted = event.scene == Scene.BRB
                // Example: BRB gives isMuted true, hides swap camera and emits
                // SetMicMutedState(true). CHATTING unmutes and shows swap camera. Any other scene
                // unmutes and hides swap camera.
                state.copy(isMuted = isMuted, isSwapCameraVisible = event.scene == Scene.CHATTING) + Action.SetMicMutedState(isMuted)
            }
            is Event.UpdateChatButtonRequested -> state.copy(isChatVisible = event.isChatVisible).noAction()
        }
    }

    /**
     * Maps each Action one-to-one onto a dispatcher event; nothing is performed locally.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.SetMicMutedState -> broadcastControlsEventDispatcher.pushEvent(IrlBroadcastControlsEvent.SetMicMutedRequested(action.isMuted))
            is Action.ShowActionOverflowMenu -> broadcastControlsEventDispatcher.pushEvent(IrlBroadcastControlsEvent.ActionOverflowMenuRequested(action.type))
            Action.SwapCamera -> broadcastControlsEventDispatcher.pushEvent(IrlBroadcastControlsEvent.SwapCameraRequested)
        }
    }
}

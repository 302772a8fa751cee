/*
 * Turns picture-in-picture requests into a native PiP start, but only while the player is in
 * video-and-chat mode. Player-mode changes and PiP requests both go into a state machine as
 * events. The state machine is Ready only after a VIDEO_AND_CHAT update and emits StartNativePip
 * only for a request made while Ready. Each emitted action is paired with the currently attached
 * view, then handed to the native presenter with that view's content view. System PiP changes are
 * written back as player-mode updates.
 */
package tv.twitch.android.shared.pip

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.pip.tracker.PictureInPictureTracker
import tv.twitch.android.shared.player.viewdelegates.PlayerViewDelegate
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.util.toMaybe

class RxNativePipPresenter @Inject constructor(
    private val playerModeProvider: PlayerModeProvider,
    private val playerModeUpdater: DataUpdater<PlayerMode>,
    private val nativePipPresenter: NativePictureInPicturePresenter,
    private val theatreCoordinatorRequestUpdater: DataUpdater<TheatreCoordinatorRequest>,
    private val pipTracker: PictureInPictureTracker
) : RxPresenter<RxNativePipPresenter.State, PlayerViewDelegate>(), PipPresenter {

    sealed class StateUpdate : StateUpdateEvent {
        object PipRequested : StateUpdate()
        data class PlayerModeUpdated(val playerMode: PlayerMode) : StateUpdate()
    }

    sealed class Action : PresenterAction {
        object StartNativePip : Action()
    }

    sealed class State : PresenterState {
        object InvalidState : State()
        object Ready : State()
    }

    /**
     * Starts in InvalidState, so a PiP request is ignored until a VIDEO_AND_CHAT player mode has
     * been observed.
     */
    private val stateMachine = StateMachine(
        State.InvalidState as State,
        processor = ::processStateUpdate
    )

    /**
     * The sub-presenter is registered for lifecycle events here, but it gets its view only through
     * attachViewContainer.
     */
    init {
        registerSubPresentersForLifecycleEvents(nativePipPresenter)
        registerStateMachine(presenter = this, stateMachine = stateMachine)
        observeStateMachineActions()
        observePlayerModeUpdates()
    }

    /**
     * Both presenters get the same delegate; until one is attached, the action stream has no view
     * to pair with and no PiP start runs.
     */
    override fun attachViewContainer(viewDelegate: PlayerViewDelegate) {
        attach(viewDelegate)
        nativePipPresenter.attach(viewDelegate)
    }

    /**
     * The bottom-sheet hide is pushed whether or not the state machine then emits StartNativePip.
     */
    override fun maybeEnterPipMode() {
        theatreCoordinatorRequestUpdater.pushUpdate(TheatreCoordinatorRequest.HideBottomSheetRequested)
        stateMachine.pushEvent(StateUpdate.PipRequested)
    }

    /**
     * An impression is tracked only on entering PiP; leaving always restores VIDEO_AND_CHAT,
     * whatever mode came before.
     */
    override fun onPipStateChanged(inPip: Boolean) {
        when {
            inPip -> {
                playerModeUpdater.pushUpdate(PlayerMode.PICTURE_IN_PICTURE)
                pipTracker.trackPipImpression()
            }
            else -> playerModeUpdater.pushUpdate(PlayerMode.VIDEO_AND_CHAT)
        }
    }

    private fun observePlayerModeUpdates() {
        playerModeProvider.playerModeObserver().directSubscribe { playerMode ->
            stateMachine.pushEvent(StateUpdate.PlayerModeUpdated(playerMode))
        }
    }

    private fun observeStateMachineActions() {
        // Pairs each action with the currently attached view, skipping while no view is attached
        val actionsWithViewObserver = stateMachine.observeActions()
            .switchMap { action ->
                viewObserver()
                    .flatMapMaybe { viewDelegate ->
                        viewDelegate.toMaybe()
                    }
                    .map { action to it }
            }

        // switchMap drops the previous action's wait for a view when a newer action arrives.
        actionsWithViewObserver.directSubscribe { (action, delegate) ->
            handleAction(action, delegate)
        }
    }

    /**
     * The PlayerModeUpdated handling is the same in both states: VIDEO_AND_CHAT gives Ready and
     * any other mode gives InvalidState. For example, Ready plus
     * PlayerModeUpdated(PICTURE_IN_PICTURE) goes to InvalidState, so a second request while
     * already in PiP yields no action.
     */
    private fun processStateUpdate(
        currentState: State,
        stateUpdate: StateUpdate
    ): StateAndAction<State, Action> = when (currentState) {
        State.InvalidState -> when (stateUpdate) {
            is StateUpdate.PlayerModeUpdated -> {
                val newState = when (stateUpdate.playerMode) {
                    PlayerMode.VIDEO_AND_CHAT -> State.Ready
                    else -> State.InvalidState
                }
                noAction(newState)
            }
            StateUpdate.PipRequested -> noAction(currentState)
        }
        State.Ready -> when (stateUpdate) {
            // The state stays Ready, so repeated requests each emit StartNativePip again.
            StateUpdate.PipRequested -> currentState + Action.StartNativePip
            is StateUpdate.PlayerModeUpdated -> {
                val newState = when (stateUpdate.playerMode) {
                    PlayerMode.VIDEO_AND_CHAT -> State.Ready
                    else -> State.InvalidState
                }
                noAction(newState)
            }
        }
    }

    private fun handleAction(action: Action, delegate: PlayerViewDelegate) {
        when (action) {
            Action.StartNativePip -> {
                // Whether PiP is actually entered is decided by the native presenter.
                nativePipPresenter.maybeEnterPictureInPictureMode(delegate.contentView)
            }
        }
    }
}

/*
 * Turns incoming broadcast updates into one running game broadcast state and a separate stream of
 * one-off events for other components. Callers hand updates to pushUpdate, and the init block
 * folds them with RxJava scan, starting from a preparing, unmuted, gaming-scene state with no
 * camera selected. For each update the accumulator first derives an outgoing event from the state
 * as it was before the update, then returns the next state. Each resulting state is published to
 * state subscribers, and a second subscription copies whether it is streaming into the shared
 * live-status provider.
 */
package tv.twitch.android.broadcast.gamebroadcast.observables

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.ServiceScope
import tv.twitch.android.broadcast.gamebroadcast.scene.SceneState
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.broadcast.CurrentUserLiveStatusProvider
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.util.NullableUtils

@ServiceScope
class GameBroadcastCoordinator @Inject constructor(
    private val currentUserLiveStatusProvider: CurrentUserLiveStatusProvider
) : BasePresenter(),
    GameBroadcastStateConsumer, GameBroadcastUpdater, GameBroadcastEventConsumer {

    /**
     * Holds and republishes the latest folded state; it is fed only by the scan subscription in
     * init.
     */
    private val stateObserver = StateObserver<GameBroadcastState>()
    /**
     * Carries the outgoing events chosen by pushBroadcastEvent, exposed through eventObserver.
     */
    private val userEventDispatcher = EventDispatcher<GameBroadcastEvent>()
    /**
     * Carries incoming updates from pushUpdate; its flowable is the only source the scan folds.
     */
    private val updateDispatcher = EventDispatcher<GameBroadcastUpdate>()

    init {
        val updateFlowable = updateDispatcher.eventObserver()
        val initialGameBroadcastState = GameBroadcastState(
            streamingState = StreamingState.PreparingToStream,
            isMuted = false,
            currentScene = SceneState(
                scene = Scene.GAMING,
                isCameraPermissionEnabled = null,
                selectedCamera = SelectedCamera.None
            )
        )

        // scan emits the seed first, so subscribers get the initial preparing state before any
        // update. Both helpers read the same pre-update state, and the event is pushed before the
        // new state is returned, so the event goes out ahead of the matching state.
        val stateFlowable =
            updateFlowable.scan(
                initialGameBroadcastState,
                BiFunction<GameBroadcastState, GameBroadcastUpdate, GameBroadcastState> { currentState, update ->
                    // update broadcast events
                    pushBroadcastEvent(currentState, update)
                    // produce a new state, reflecting the update that has come in
                    updateGameBroadcastState(currentState, update)
                }
            )

        directSubscribe(stateFlowable) { updatedGameBroadcastState ->
            stateObserver.pushState(updatedGameBroadcastState)
        }

        // Subscribing to the published state rather than stateFlowable means live status follows
        // exactly the states that outside subscribers receive.
        directSubscribe(stateObserver()) { updatedGameBroadcastState ->
            updateCurrentUserLiveStatus(updatedGameBroadcastState)
        }
    }

    private fun updateCurrentUserLiveStatus(updatedGameBroadcastState: GameBroadcastState) {
        // Recomputed on every state, so an update that leaves a live state, such as a stop request
        // turning Streaming into StreamEnded, clears the mobile-broadcasting flag.
        val isMobileBroadcasting = updatedGameBroadcastState.streamingState.isStreaming()
        currentUserLiveStatusProvider.setIsMobileBroadcasting(isMobileBroadcasting)
    }

    override fun stateObserver(): Flowable<GameBroadcastState> = stateObserver.stateObserver()

    override fun eventObserver(): Flowable<GameBroadcastEvent> =
        userEventDispatcher.eventObserver()

    /**
     * Each pushed update runs once through both the event step and the state step of the scan.
     */
    override fun pushUpdate(event: GameBroadcastUpdate) {
        updateDispatcher.pushEvent(event)
    }

    /**
     * Pure function of the previous state and the update that returns copies and never mutates
     * state; the when has no else branch, so every update type needs a case here and in
     * pushBroadcastEvent.
     */
    private fun updateGameBroadcastState(state: GameBroadcastState, update: GameBroadcastUpdate): GameBroadcastState =
        when (update) {
            // stream state updates
            is GameBroadcastUpdate.GameBroadcastInitializationStarted -> state.copy(
                streamingState = StreamingState.PreparingToStream
            )
            is GameBroadcastUpdate.GameBroadcastResourcesInitialized -> state.copy(
                streamingState = StreamingState.ReadyToStream
            )
            is GameBroadcastUpdate.GameBroadcastStartCancelled -> state.copy(
                streamingState = StreamingState.ReadyToStream
            )
            is GameBroadcastUpdate.GameBroadcastStartRequested -> state.copy(
                streamingState = StreamingState.StreamStartRequested
            )
            is GameBroadcastUpdate.GameBroadcastStartFailed -> state.copy(
                streamingState = StreamingState.StreamStartFailed(update.error)
            )
            is GameBroadcastUpdate.GameBroadcastStreamStarted -> state.copy(
                streamingState = StreamingState.Streaming
            )
            is GameBroadcastUpdate.GameBroadcastStopRequested -> state.copy(
                streamingState = StreamingState.StreamEnded
            )
            is GameBroadcastUpdate.FatalErrorReceived -> state.copy(
                streamingState = StreamingState.StreamErrorOccurred(update.error)
            )
            is GameBroadcastUpdate.GameBroadcastStreamEnded -> state.copy(
                streamingState = StreamingState.StreamEnded
            )
            is GameBroadcastUpdate.GameBroadcastButtonClicked -> {
                val streamingState = state.streamingState
                // The button only changes state while live: Streaming or
                // StreamingWithUnstableConnection becomes StreamEnded, while ReadyToStream is kept
                // because pushBroadcastEvent asks for permissions instead.
                if (streamingState == StreamingState.Streaming ||
                    streamingState == StreamingState.StreamingWithUnstableConnection
                ) {
                    state.copy(streamingState = StreamingState.StreamEnded)
                } else {
                    state
                }
            }
            is GameBroadcastUpdate.MicrophoneToggled -> {
                // Flips the stored flag; pushBroadcastEvent computes the same negation from the
                // old state, so event and state agree, e.g. false becomes true in both.
                state.copy(isMuted = !state.isMuted)
            }
            GameBroadcastUpdate.ScreenLocked -> {
                val streamingState = state.streamingState
                // Locking the screen ends a live stream the same way the button does; any other
                // state is kept.
                if (streamingState == StreamingState.Streaming ||
                    streamingState == StreamingState.StreamingWithUnstableConnection
                ) {
                    state.copy(streamingState = StreamingState.StreamEnded)
                } else {
                    state
                }
            }
            is GameBroadcastUpdate.MicrophoneAudioStateUpdated -> {
                // Unlike MicrophoneToggled, the reported value is stored as given, so a repeated
                // report leaves isMuted unchanged.
                state.copy(isMuted = update.isMuted)
            }
            is GameBroadcastUpdate.StreamStabilized -> {
                state.copy(streamingState = StreamingState.Streaming)
            }
            is GameBroadcastUpdate.BandwidthWarningReceived -> {
                // A bandwidth warning and a later StreamStabilized move between the two live
                // states, and both count as live for the button, lock and exit checks.
                state.copy(streamingState = StreamingState.StreamingWithUnstableConnection)
            }
            is GameBroadcastUpdate.ExitStreamRequested -> {
                // Exit is recorded only when not live; while live the state is kept and
                // pushBroadcastEvent emits AbortStreamRequested instead of GameBroadcastExited.
                if (state.streamingState !is StreamingState.Streaming &&
                    state.streamingState !is StreamingState.StreamingWithUnstableConnection
                ) {
                    state.copy(streamingState = StreamingState.StreamExited)
                } else {
                    state
                }
            }
            is GameBroadcastUpdate.BroadcastSceneChanged -> {
                // Switching to BRB mutes and switching to chatting or gaming unmutes, overriding
                // any earlier toggle; the camera fields are kept.
                val isMuted = when (update.scene) {
                    Scene.CHATTING -> false
                    Scene.GAMING -> false
                    Scene.BRB -> true
                }
                val currentScene = state.currentScene
                state.copy(
                    isMuted = isMuted,
                    currentScene = currentScene.copy(
                        scene = update.scene
                    )
                )
            }
            is GameBroadcastUpdate.CameraPermissionChanged -> {
                val currentScene = state.currentScene
                state.copy(
                    currentScene = currentScene.copy(
                        isCameraPermissionEnabled = update.isGranted,
                        selectedCamera = if (update.isGranted && state.currentScene.selectedCamera == SelectedCamera.None) {
                            SelectedCamera.FrontCamera
                        } else {
                            state.currentScene.selectedCamera
                        }
                    )
                )
            }
            is GameBroadcastUpdate.SwapCameraRequested -> {
                val currentScene = state.currentScene
                state.copy(
                    currentScene = currentScene.copy(
                        selectedCamera = when (state.currentScene.selectedCamera) {
                            SelectedCamera.FrontCamera -> SelectedCamera.BackCamera
                            SelectedCamera.BackCamera -> SelectedCamera.FrontCamera
                            SelectedCamera.None -> SelectedCamera.None
                        }
                    )
                )
            }
        }

    /**
     * Chooses at most one outgoing event from the pre-update state and pushes it; the lifecycle
     * updates listed first produce none.
     */
    private fun pushBroadcastEvent(state: GameBroadcastState, update: GameBroadcastUpdate) {
        val event = when (update) {
            // not handled, no-op
            is GameBroadcastUpdate.GameBroadcastInitializationStarted,
            is GameBroadcastUpdate.GameBroadcastResourcesInitialized,
            is GameBroadcastUpdate.GameBroadcastStartCancelled,
            is GameBroadcastUpdate.GameBroadcastStartFailed,
            is GameBroadcastUpdate.GameBroadcastStreamStarted,
            is GameBroadcastUpdate.BandwidthWarningReceived,
            is GameBroadcastUpdate.StreamStabilized,
            is GameBroadcastUpdate.FatalErrorReceived,
            is GameBroadcastUpdate.GameBroadcastStreamEnded -> {
                // no-op
                null
            }
            is GameBroadcastUpdate.GameBroadcastStartRequested -> {
                // Passes the update's system capture intent on to subscribers, while the state
                // moves to StreamStartRequested.
                GameBroadcastEvent.GameBroadcastStartRequested(update.systemCaptureGrantedIntent)
            }
            is GameBroadcastUpdate.GameBroadcastStopRequested -> {
                // A stop request update is always reported with the drag-dismiss cause; button and
                // screen-lock stops use their own causes.
                GameBroadcastEvent.GameBroadcastStopRequested(
                    cause = GameBroadcastStopCause.DragDismiss
                )
            }
            is GameBroadcastUpdate.MicrophoneAudioStateUpdated -> {
                GameBroadcastEvent.MicrophoneAudioStateUpdated(isMuted = update.isMuted)
            }
            is GameBroadcastUpdate.MicrophoneToggled -> {
                val isMuted = !state.isMuted
                GameBroadcastEvent.MicrophoneAudioStateUpdated(isMuted = isMuted)
            }
            is GameBroadcastUpdate.GameBroadcastButtonClicked -> {
                val streamingState = state.streamingState
                // Uses the same old-state checks as updateGameBroadcastState: ReadyToStream yields
                // a permission request, live states yield a stop with the button cause, anything
                // else yields no event.
                if (streamingState == StreamingState.ReadyToStream) {
                    GameBroadcastEvent.GameBroadcastPermissionsRequested
                } else if (streamingState == StreamingState.Streaming ||
                    streamingState == StreamingState.StreamingWithUnstableConnection
                ) {
                    GameBroadcastEvent.GameBroadcastStopRequested(cause = GameBroadcastStopCause.StreamButtonClick)
                } else {
                    null
                }
            }
            is GameBroadcastUpdate.ExitStreamRequested -> {
                // Decided on the old state, so the event matches whether updateGameBroadcastState
                // kept the live state or set StreamExited.
                when (val streamingState = state.streamingState) {
                    is StreamingState.Streaming,
                    is StreamingState.StreamingWithUnstableConnection -> GameBroadcastEvent.AbortStreamRequested
                    else -> GameBroadcastEvent.GameBroadcastExited
                }
            }
            GameBroadcastUpdate.ScreenLocked -> {
                // Only a stream that was live before the lock reports a stop with the screen-lock
                // cause.
                if (state.streamingState.isStreaming()) {
                    GameBroadcastEvent.GameBroadcastStopRequested(GameBroadcastStopCause.ScreenLock)
                } else {
                    null
                }
            }
            is GameBroadcastUpdate.BroadcastSceneChanged -> {
                val currentScene = state.currentScene
                // The event carries the new scene with the existing camera fields; the mute change
                // made by updateGameBroadcastState is not part of it.
                GameBroadcastEvent.GameBroadcastSceneStateChanged(
                    sceneState = currentScene.copy(scene = update.scene)
                )
            }
            is GameBroadcastUpdate.CameraPermissionChanged -> {
                // Built only when the reported permission differs from the stored one; the initial
                // null makes the first report always differ, and the camera default repeats the
                // rule in updateGameBroadcastState.
                NullableUtils.ifTrue(state.currentScene.isCameraPermissionEnabled != update.isGranted) {
                    GameBroadcastEvent.GameBroadcastSceneStateChanged(
                        sceneState = state.currentScene.copy(
                            isCameraPermissionEnabled = update.isGranted,
                            selectedCamera = if (update.isGranted && state.currentScene.selectedCamera == SelectedCamera.None) {
                                SelectedCamera.FrontCamera
                            } else {
                                state.currentScene.selectedCamera
                            }
                        )
                    )
                }
            }
            is GameBroadcastUpdate.SwapCameraRequested -> GameBroadcastEvent.GameBroadcastSceneStateChanged(
                sceneState = state.currentScene.copy(
                    selectedCamera = state.currentScene.selectedCamera.getOppositeCamera()
                )
            )
        }

        // A null result from the branches above means nothing is pushed.
        event?.let { userEventDispatcher.pushEvent(it) }
    }
}

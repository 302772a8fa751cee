/*
 * Wraps a stage session for a guest-star broadcast. Join, leave, mute, participant subscription
 * and preview-view calls go straight to the session wrapper. Camera changes go through a state
 * machine instead: the public camera methods push events, processStateUpdates computes the new
 * camera preview state and emits an action, and handleAction pushes that state into a dispatcher.
 * The dispatcher stream, subscribed from init, debounces requests by one second and then
 * configures the camera on the main thread, so only the last request in a burst reaches the
 * session.
 */
package tv.twitch.android.feature.gueststar.broadcast

import android.view.TextureView
import io.reactivex.Flowable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.rxutil.SubscriptionHelper
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.IStageSessionRxWrapper
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent
import tv.twitch.android.util.mainThread

@FragmentScope
class GuestStarBroadcasting @Inject constructor(
    private val stageSessionRxWrapper: IStageSessionRxWrapper,
    private val subscriptionHelper: SubscriptionHelper,
    @Named("ComputationScheduler") private val computationScheduler: Scheduler
) : ISubscriptionHelper by subscriptionHelper {

    /**
     * Carries every camera preview state the state machine dispatches, not only swap requests;
     * observeCameraRequests is its subscriber.
     */
    private val swapCameraRequestDispatcher = EventDispatcher<CameraPreviewState>()
    /**
     * Starts with the camera disabled and no camera selected, so the first swap is ignored until
     * the camera has been enabled.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        initialState = State(userCameraPreviewState = CameraPreviewState(isEnabled = false, selectedCamera = SelectedCamera.None, respectsAspectRatio = false)),
        actionHandler = ::handleAction,
        processor = ::processStateUpdates,
    ).also { registerStateMachine(it) }

    fun initializePreview() {
        stageSessionRxWrapper.initializeUserPreview()
    }

    fun setIsMicMuted(isMuted: Boolean) {
        stageSessionRxWrapper.setIsMuted(isMuted)
    }

    fun eventObserver(): Flowable<StageEvent> {
        return stageSessionRxWrapper.stageEventObserver()
    }

    fun join(token: String) {
        stageSessionRxWrapper.join(token)
    }

    fun maybeSubscribeToParticipants(participantIds: List<String>) {
        stageSessionRxWrapper.maybeSubscribeToParticipants(participantIds)
    }

    fun maybeSubscribeToParticipant(participantId: String) {
        stageSessionRxWrapper.maybeSubscribeToParticipant(participantId)
    }

    fun maybeUnsubscribeFromParticipant(participantId: String) {
        stageSessionRxWrapper.maybeUnsubscribeFromParticipant(participantId)
    }

    fun getPreviewView(participantId: String): TextureView? {
        return stageSessionRxWrapper.getPreviewView(participantId)
    }

    /**
     * respectsAspectRatio is stored with each request, so a later call that omits it resets it to
     * false; it reaches configureCamera as flipped.
     */
    fun setIsCameraEnabled(isEnabled: Boolean, respectsAspectRatio: Boolean = false) {
        stateMachine.pushEvent(Event.EnableCameraRequested(isEnabled, respectsAspectRatio))
    }

    fun swapCameras() {
        stateMachine.pushEvent(Event.SwapCameraRequested)
    }

    fun tryRebindCamera() {
        stateMachine.pushEvent(Event.RebindCameraRequested)
    }

    fun leave(reason: GuestStarLeaveReason) {
        stageSessionRxWrapper.leave(reason.reasonString)
    }

    /**
     * Disposing the subscriptions before clearing the session stops the debounced camera stream,
     * so a pending request is not applied to a cleared session.
     */
    fun onDestroy() {
        subscriptionHelper.disposeAll()
        stageSessionRxWrapper.clear()
    }

    // state machine
    internal data class State(
        val userCameraPreviewState: CameraPreviewState
    ) : PresenterState

    internal data class CameraPreviewState(
        val isEnabled: Boolean,
        val selectedCamera: SelectedCamera,
        val respectsAspectRatio: Boolean,
    )

    internal sealed class Event : StateUpdateEvent {
        data class EnableCameraRequested(val isEnabled: Boolean, val respectsAspectRatio: Boolean) : Event()
        object SwapCameraRequested : Event()
        object RebindCameraRequested : Event()
    }

    internal sealed class Action : PresenterAction {
        data class DispatchCameraPreviewRequest(val cameraPreviewState: CameraPreviewState) : Action()
    }

    private fun processStateUpdates(state: State, event: Event): StateAndAction<State, Action> = when (event) {
        // A swap while the camera is disabled leaves state unchanged and dispatches nothing; when
        // enabled, selectedCamera becomes its opposite and the new state is dispatched.
        Event.SwapCameraRequested -> {
            if (state.userCameraPreviewState.isEnabled) {
                val newCameraPreviewState = state.userCameraPreviewState.copy(selectedCamera = state.userCameraPreviewState.selectedCamera.getOppositeCamera())
                state.copy(userCameraPreviewState = newCameraPreviewState) + Action.DispatchCameraPreviewRequest(newCameraPreviewState)
            } else {
                noAction(state)
            }
        }
        is Event.EnableCameraRequested -> {
            // Enabling with no camera selected yet picks the front camera. Otherwise, including
            // when disabling, the previous selection is kept, so re-enabling returns to the last
            // camera. For example, the initial None plus enable true gives FrontCamera; disabling
            // after a swap keeps that swapped camera.
            val newCameraPreviewState = CameraPreviewState(
                isEnabled = event.isEnabled,
                selectedCamera = if (event.isEnabled && state.userCameraPreviewState.selectedCamera == SelectedCamera.None) SelectedCamera.FrontCamera else state.userCameraPreviewState.selectedCamera,
                respectsAspectRatio = event.respectsAspectRatio,
            )
            state.copy(userCameraPreviewState = newCameraPreviewState) + Action.DispatchCameraPreviewRequest(newCameraPreviewState)
        }
        // Leaves state unchanged and re-sends the current preview state, so the session is
        // configured again with the same settings; it still passes through the debounce.
        Event.RebindCameraRequested -> state + Action.DispatchCameraPreviewRequest(state.userCameraPreviewState)
    }

    private fun handleAction(action: Action) {
        when (action) {
            is Action.DispatchCameraPreviewRequest -> swapCameraRequestDispatcher.pushEvent(action.cameraPreviewState)
        }
    }

    /**
     * Runs after the property initializers above, so the dispatcher already exists when it is
     * subscribed here.
     */
    init {
        observeCameraRequests()
    }

    private fun observeCameraRequests() {
        // A state is applied only after 1000 ms pass with no newer one on the computation
        // scheduler. For example, two swaps 300 ms apart emit two states, but only the second
        // configures the camera. The result is then moved to the main thread before
        // configureCamera.
        swapCameraRequestDispatcher.eventObserver()
            .debounce(1000, TimeUnit.MILLISECONDS, computationScheduler)
            .mainThread()
            .directSubscribe { cameraPreviewState ->
                stageSessionRxWrapper.configureCamera(
                    enabled = cameraPreviewState.isEnabled,
                    selectedCamera = cameraPreviewState.selectedCamera,
                    flipped = cameraPreviewState.respectsAspectRatio
                )
            }
    }
}

package tv.twitch.android.broadcast.gamebroadcast.preview

import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastStateConsumer
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayState
import tv.twitch.android.core.activities.permissions.PermissionHelper
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewUnavailabilityReason
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.scene.Scene

/**
 * This presenter is responsible for telling the preview factory when it should create and destroy
 * previews, using a state machine
 */
class BroadcastPreviewLifecyclePresenter @Inject constructor(
    private val previewRequestUpdater: DataUpdater<PreviewLifecycleRequest>,
    private val previewCreationStatusUpdater: DataUpdater<PreviewCreationStatus>,
    previewCreationStatusProvider: DataProvider<PreviewCreationStatus>,
    gameBroadcastStateConsumer: GameBroadcastStateConsumer,
    broadcastOverlayStateProvider: DataProvider<BroadcastOverlayState>,
    permissionChecker: PermissionHelper.ContextChecker
) : RxPresenter<BroadcastPreviewLifecyclePresenter.State, BaseViewDelegate>() {

    sealed class Action : PresenterAction {
        object RequestSessionPreview : Action()
        object RequestCameraPreview : Action()
        object RequestCameraPermission : Action()
        object ReleasePreview : Action()
    }

    sealed class Event : StateUpdateEvent {
        data class PreviewExpandStateUpdated(val isPreviewExpanded: Boolean) : Event()
        data class OverlayExpandStateUpdated(val isOverlayExpanded: Boolean) : Event()
        data class PreviewCreationStatusUpdated(val status: PreviewCreationStatus) : Event()
        data class GameBroadcastStateUpdated(val state: GameBroadcastState) : Event()
        /**
         * Equality and hashing use only isGranted, so two instances with the same value compare
         * equal.
         */
        class CameraPermissionUpdated protected constructor() : Event() {
            var isGranted: Boolean = false
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CameraPermissionUpdated) return false
                return isGranted == other.isGranted
            }

            override fun hashCode(): Int = isGranted.hashCode()

            override fun toString(): String = "CameraPermissionUpdated(isGranted=$isGranted)"
        }
    }

    /**
     * A record of all states involved with managing preview lifecycle
     */
    data class State(
        val isPreviewExpanded: Boolean,
        val isPreviewCreated: Boolean,
        val isStreaming: Boolean,
        val isOverlayExpanded: Boolean,
        val isJustChatting: Boolean,
        val isCameraPermissionGranted: Boolean,
        val isCameraPermissionRequested: Boolean,
        val selectedCamera: SelectedCamera
    ) : PresenterState

    /**
     * Permission is read once here, at construction. After that it changes only through events.
     * selectedCamera starts as None, so the first scene that reports a camera counts as a change.
     */
    private val stateMachine = StateMachine(
        State(
            isPreviewExpanded = false,
            isPreviewCreated = false,
            isStreaming = false,
            isOverlayExpanded = false,
            isJustChatting = false,
            isCameraPermissionGranted = permissionChecker.hasPermissionsGranted(PermissionHelper.CAMERA_PERMISSION),
            isCameraPermissionRequested = false,
            selectedCamera = SelectedCamera.None
        ),
        actionHandler = ::actionHandler,
        processor = ::processStateUpdates
    ).also {
        registerStateMachine(it)
    }

    /**
     * Preview expansion arrives only through this call. The observers in init never set it.
     */
    fun onPreviewExpandStateUpdated(isExpanded: Boolean) {
        stateMachine.pushEvent(Event.PreviewExpandStateUpdated(isExpanded))
    }

    /**
     * Here is where we actually determine if and when a session/camera preview should be created/destroyed
     */
    private fun processStateUpdates(state: State, event: Event): StateAndAction<State, Action> {
        // The old state is kept as "state" so the camera-change branch below can compare the
        // previous selectedCamera with the new one.
        val newState = with(state) {
            when (event) {
                is Event.PreviewExpandStateUpdated -> copy(isPreviewExpanded = event.isPreviewExpanded)
                is Event.OverlayExpandStateUpdated -> copy(isOverlayExpanded = event.isOverlayExpanded)
                is Event.PreviewCreationStatusUpdated -> copy(
                    isPreviewCreated = event.status is PreviewCreationStatus.Created,
                    isCameraPermissionRequested = (event.status as? PreviewCreationStatus.Pending)?.reason == PreviewUnavailabilityReason.CameraPermissionNeeded
                )
                is Event.GameBroadcastStateUpdated -> copy(
                    isStreaming = event.state.streamingState.isStreaming(),
                    isJustChatting = event.state.currentScene.scene == Scene.CHATTING,
                    isCameraPermissionGranted = event.state.currentScene.isCameraPermissionEnabled
                        ?: isCameraPermissionGranted,
                    selectedCamera = event.state.currentScene.selectedCamera
                )
                is Event.CameraPermissionUpdated -> copy(isCameraPermissionGranted = event.isGranted)
            }
        }

        // A null action means this event changes state without any side effect.
        val action: Action? = with(newState) {
            // The camera permission is only needed in the Just Chatting scene. Other scenes never
            // ask for it.
            val requestCameraPermission = isJustChatting && !isCameraPermissionGranted
            /**
             * Special case -- If we've requested permission, don't do anything until we've actually received the permission
             */
            val cameraPermissionRequestedAndPending =
                requestCameraPermission && isCameraPermissionRequested

            /**
             * Before showing the extended preview that might need the session, just make sure we're streaming first
             */
            val requestSessionPreview =
                isStreaming && isOverlayExpanded && !cameraPermissionRequestedAndPending

            /**
             * Otherwise, we might want the camera preview. Just show these if we've granted permission
             */
            val requestCameraPreview =
                !isStreaming && isOverlayExpanded && isJustChatting && isCameraPermissionGranted

            // Branch order is the priority, because the first match wins. Example: in Just
            // Chatting, without permission and not yet requested, this yields
            // RequestCameraPermission even when streaming with everything expanded.
            when {
                /**
                 * First priority is always getting the permission if we need it
                 */
                requestCameraPermission && !isCameraPermissionRequested -> Action.RequestCameraPermission

                /**
                 * If we want the session, we want it
                 */
                !isPreviewCreated && requestSessionPreview && isPreviewExpanded -> Action.RequestSessionPreview

                /**
                 * Next, we can have a camera preview, if we have the permission and aren't streaming
                 */
                !isPreviewCreated && requestCameraPreview && isPreviewExpanded -> Action.RequestCameraPreview

                /**
                 * If the camera has changed, we want to request another preview even though one is already created
                 */
                isPreviewCreated && state.selectedCamera != selectedCamera && requestCameraPreview -> Action.RequestCameraPreview

                /**
                 * If we want none of the above, just kill it all
                 */
                isPreviewCreated && !requestSessionPreview && !requestCameraPreview -> Action.ReleasePreview

                /**
                 * We can also release the preview once a pending permission request is no longer needed
                 */
                !requestCameraPermission && isCameraPermissionRequested -> Action.ReleasePreview
                else -> null
            }
        }

        // The new state is paired with the chosen action. The state machine then passes any
        // non-null action to actionHandler.
        return newState + action
    }

    /**
     * The when is used as an expression over the sealed Action, so adding an Action subtype
     * without a branch fails to compile.
     */
    private fun actionHandler(action: Action) = when (action) {
        Action.RequestSessionPreview ->
            previewRequestUpdater.pushUpdate(PreviewLifecycleRequest.CreateSessionPreview)
        Action.RequestCameraPreview ->
            previewRequestUpdater.pushUpdate(PreviewLifecycleRequest.CreateCameraPreview)
        // This does not show a prompt directly. It publishes a Pending(CameraPermissionNeeded)
        // status. When that status arrives as a PreviewCreationStatusUpdated event,
        // isCameraPermissionRequested becomes true, which stops this action from repeating.
        Action.RequestCameraPermission ->
            previewCreationStatusUpdater.pushUpdate(
                PreviewCreationStatus.Pending(PreviewUnavailabilityReason.CameraPermissionNeeded)
            )
        Action.ReleasePreview ->
            previewRequestUpdater.pushUpdate(PreviewLifecycleRequest.Destroy)
    }

    /**
     * Property initializers and init blocks run in declaration order. stateMachine is declared
     * above, so it exists before any of these subscriptions can push an event.
     */
    init {
        /**
         * Observe if preview is created
         */
        previewCreationStatusProvider
            .dataObserver()
            .directSubscribe {
                // Any status other than Created clears isPreviewCreated. Any status other than
                // Pending(CameraPermissionNeeded) clears isCameraPermissionRequested.
                stateMachine.pushEvent(
                    Event.PreviewCreationStatusUpdated(it)
                )
            }

        /**
         * Observe if we are streaming and what the current scene is
         */
        gameBroadcastStateConsumer
            .stateObserver()
            .directSubscribe {
                // A scene without a permission value (null) keeps the previously known grant. A
                // scene without a camera replaces the selected camera with its own value.
                stateMachine.pushEvent(
                    Event.GameBroadcastStateUpdated(it)
                )
            }

        /**
         * Observe if the overlay is expanded
         */
        broadcastOverlayStateProvider
            .dataObserver()
            .directSubscribe {
                stateMachine.pushEvent(
                    Event.OverlayExpandStateUpdated(it.isExpanded)
                )
            }
    }
}

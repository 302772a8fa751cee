/*
 * Drives the overlay shown over a game broadcast. A state machine holds the user's logo URL, the
 * stream resolution, the native resolution and the overlay surface, and it decides which overlay
 * view to inflate. The subscriptions in init feed it screen capture params, surface updates and
 * scene changes as update events. processState turns each event into a new view state and at most
 * one action. processAction carries out that action by detaching one view factory and inflating
 * the other, and the view is rendered again after each state change.
 */
package tv.twitch.android.broadcast.gamebroadcast.scene

import android.view.Surface

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.app.broadcast.ScreenCaptureParams
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEvent
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEventConsumer
import tv.twitch.android.broadcast.gamebroadcast.observables.ScreenCaptureParamsConsumer
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.broadcast.scene.Scene
import tv.twitch.android.shared.broadcast.scene.SceneOverlayViewState

class SceneOverlayPresenter @Inject constructor(
        screenCaptureParamsConsumer: ScreenCaptureParamsConsumer,
        accountManager: TwitchAccountManager,
        gameBroadcastEventConsumer: GameBroadcastEventConsumer,
        private val beRightBackViewFactory: BeRightBackSceneOverlayViewFactory,
        private val chattingViewFactory: ChattingSceneOverlayViewFactory,
        @Named("sceneOverlaySurface") private val overlaySurfaceProvider: DataProvider<Surface>
) : RxPresenter<SceneOverlayViewState, RxViewDelegate<SceneOverlayViewState, ViewDelegateEvent>>() {

    /**
     * Inputs to the state machine; each one is pushed by one of the subscriptions set up in init.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ScreenCaptureParamsUpdated(val screenCaptureParams: ScreenCaptureParams) : UpdateEvent()
        data class SurfaceUpdated(val surface: Surface) : UpdateEvent()
        data class SceneStateUpdated(val sceneState: SceneState) : UpdateEvent()
    }

    /**
     * Side effects chosen by processState and carried out by processAction; each one picks which
     * of the two overlay views is shown.
     */
    sealed class Action : PresenterAction {
        object InflateBeRightBackView : Action()
        object InflateJustChattingView : Action()
    }

    private val stateMachine = StateMachine<SceneOverlayViewState, UpdateEvent, Action>(
        SceneOverlayViewState(accountManager.userModel.logoURL, null, null, null),
        actionHandler = ::processAction,
        processor = ::processState
    )

    init {
        registerStateMachine(stateMachine)
        registerViewFactory(beRightBackViewFactory)
        registerViewFactory(chattingViewFactory)
        renderViewOnStateChange()

        directSubscribe(screenCaptureParamsConsumer.stateObserver()) {
            stateMachine.pushEvent(UpdateEvent.ScreenCaptureParamsUpdated(it))
        }

        directSubscribe(overlaySurfaceProvider.dataObserver()) {
            stateMachine.pushEvent(UpdateEvent.SurfaceUpdated(it))
        }

        // Only scene state change events are taken from the broadcast event stream; ofType filters
        // out every other event type.
        directSubscribe(
            gameBroadcastEventConsumer
                    .eventObserver()
                    .ofType(GameBroadcastEvent.GameBroadcastSceneStateChanged::class.java)
        ) {
            stateMachine.pushEvent(UpdateEvent.SceneStateUpdated(it.sceneState))
        }
    }

    private fun processState(
        state: SceneOverlayViewState,
        event: UpdateEvent
    ): StateAndAction<SceneOverlayViewState, Action> {
        // Each branch returns a state paired with an optional action; only the capture params and
        // surface events change the state itself.
        return when (event) {
            is UpdateEvent.ScreenCaptureParamsUpdated -> {
                val params = event.screenCaptureParams.streamQualityParams
                state.copy(
                    resolution = params.resolution,
                    nativeResolution = params.nativeResolution,
                ).plus(Action.InflateBeRightBackView)
            }
            is UpdateEvent.SurfaceUpdated -> state.copy(surface = event.surface).noAction()
            is UpdateEvent.SceneStateUpdated -> {
                // A scene change leaves the view state as it is and only chooses which overlay to
                // inflate.
                val newState = state
                val action = when (event.sceneState.scene) {
                    // Gaming yields no action, so neither factory is detached or inflated for this
                    // event.
                    Scene.GAMING -> null
                    Scene.BRB -> Action.InflateBeRightBackView
                    Scene.CHATTING -> {
                        // With camera permission the chatting scene shows the camera instead of the overlay
                        if (event.sceneState.isCameraPermissionEnabled != true) {
                            Action.InflateJustChattingView
                        } else {
                            null
                        }
                    }
                }
                newState.plus(action)
            }
        }
    }

    /**
     * Each branch detaches the other factory before inflating its own, so switching scenes
     * replaces one overlay with the other.
     */
    private fun processAction(action: Action) {
        when (action) {
            Action.InflateBeRightBackView -> {
                chattingViewFactory.detach()
                beRightBackViewFactory.inflate()
            }
            Action.InflateJustChattingView -> {
                beRightBackViewFactory.detach()
                chattingViewFactory.inflate()
            }
        }
    }
}

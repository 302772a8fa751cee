/*
 * Holds the currently selected broadcast scene as presenter state and shares each scene change
 * with the game broadcast updater and the overlay tracker. When the scenes experiment is on, the
 * init block inflates the controls and seeds the state with the gaming scene; otherwise nothing is
 * pushed until the user picks a scene. Scene taps from the view are throttled, turned into a new
 * state, sent to the updater and then tracked. Every state whose scene is chatting also makes the
 * presenter read the camera permission and push that result to the updater.
 */
package tv.twitch.android.broadcast.gamebroadcast.scene

import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdate
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastUpdater
import tv.twitch.android.broadcast.tracker.BroadcastOverlayTracker
import tv.twitch.android.core.activities.permissions.PermissionHelper
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.IvsBroadcastingExperiment
import tv.twitch.android.shared.broadcast.scene.Scene

class BroadcastSceneControlsPresenter @Inject constructor(
    private val gameBroadcastUpdater: GameBroadcastUpdater,
    private val overlayTracker: BroadcastOverlayTracker,
    private val ivsBroadcastingExperiment: IvsBroadcastingExperiment,
    sceneOverlayPresenter: SceneOverlayPresenter,
    sceneControlsViewFactory: BroadcastSceneControlsViewFactory,
    permissionChecker: PermissionHelper.ContextChecker,
) : RxPresenter<BroadcastSceneControlsPresenter.State, BroadcastSceneControlsViewDelegate>() {

    init {
        renderViewOnStateChange()
        registerWithContainer(sceneControlsViewFactory)
        registerSubPresentersForLifecycleEvents(sceneOverlayPresenter)

        // Without the experiment no initial state exists, so nothing renders and the chatting
        // permission check cannot run until a scene is tapped.
        if (ivsBroadcastingExperiment.isGameBroadcastScenesEnabled()) {
            sceneControlsViewFactory.inflate()
            pushState(State(Scene.GAMING))
        }

        // Runs on every state emission whose scene is chatting, so the updater gets a fresh camera
        // permission result each time that scene is entered.
        stateObserver()
            .filter { it.scene == Scene.CHATTING }
            .map { permissionChecker.hasPermissionsGranted(PermissionHelper.CAMERA_PERMISSION) }
            .directSubscribe { permissionState ->
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.CameraPermissionChanged(permissionState))
            }
    }

    override fun attach(viewDelegate: BroadcastSceneControlsViewDelegate) {
        super.attach(viewDelegate)
        // With a 1000 ms throttle the first tap passes at once and later taps inside the window
        // collapse to the newest; for example, taps at 0, 200 and 700 ms emit the 0 ms tap at once
        // and the 700 ms tap when the window ends, on the main thread.
        viewDelegate.eventObserver()
            .throttleLatest(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .directSubscribe { onViewEventReceived(it) }
    }

    private fun onViewEventReceived(event: BroadcastSceneControlsViewDelegate.Event) {
        when (event) {
            is BroadcastSceneControlsViewDelegate.Event.SceneSelected -> {
                // Pushing state drives rendering and the chatting permission check; the updater
                // and the tracker then receive the same scene.
                pushState(State(event.scene))
                gameBroadcastUpdater.pushUpdate(GameBroadcastUpdate.BroadcastSceneChanged(event.scene))
                overlayTracker.trackSceneTap(event.scene)
            }
        }
    }

    companion object {}

    /**
     * Serves as both presenter state and view state, and carries only the selected scene.
     */
    data class State(val scene: Scene) : PresenterState, ViewDelegateState
}

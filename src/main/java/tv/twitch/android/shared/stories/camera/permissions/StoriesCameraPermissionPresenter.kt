/*
 * Drives the stories camera permission prompt, choosing whether it asks for camera or microphone
 * access and keeping the shared granted flags current. Permission results reach the camera and
 * microphone Boolean repositories in two ways: as pushed events from the launcher, and by reading
 * stored results each time the presenter becomes active. The camera flag, paired with the current
 * camera mode, picks the State and with it the prompt text. Tapping the grant button requests
 * whichever permission the current state names, and launcher events for the two stories permission
 * sets are sent to the composer tracker.
 */
package tv.twitch.android.shared.stories.camera.permissions

import androidx.annotation.StringRes
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.activities.permissions.ApplicationPermission
import tv.twitch.android.core.activities.permissions.PermissionEvent
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker
import tv.twitch.android.shared.creator.briefs.tracking.getActionDetails
import tv.twitch.android.shared.stories.camera.controls.cameramodeselector.CameraMode

class StoriesCameraPermissionPresenter @Inject constructor(
    private val cameraModeRepository: StateObserverRepository<CameraMode>,
    private val viewFactory: StoriesCameraPermissionViewDelegateFactory,
    private val permissionRequestLauncher: PermissionRequestLauncher,
    private val storiesComposerTracker: CreatorBriefsComposerTracker,
    @Named("cameraPermissionGranted")
    private val cameraPermissionGrantedRepository: StateObserverRepository<Boolean>,
    @Named("micPermissionGranted")
    private val micPermissionGrantedRepository: StateObserverRepository<Boolean>
) : RxPresenter<StoriesCameraPermissionPresenter.State, StoriesCameraPermissionViewDelegate>() {

    /**
     * Rendering and all subscriptions are wired before the first camera request and the first
     * state push, so the initial CameraPermission state is rendered and the result of that request
     * reaches the handlers.
     */
    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        observeCameraMode()
        observeCameraPermissions()
        // Passes false because nothing here was triggered by the user; only a button tap passes
        // true.
        requestCameraPermission(false)
        pushState(State.CameraPermission)
    }

    /**
     * The tap subscription is disposed on view detach, so it is created anew on every attach.
     */
    override fun attach(viewDelegate: StoriesCameraPermissionViewDelegate) {
        super.attach(viewDelegate)
        handlePermissionSettingsTapped()
    }

    /**
     * Reads back the launcher's stored results for both permission sets, so the flags are
     * refreshed each time the presenter becomes active even when no new result event arrives.
     */
    override fun onActive() {
        super.onActive()
        updateWithLatestPermissionResults()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    /**
     * Example: in Video mode with the camera granted the state is MicPermission; if the camera
     * flag later becomes false, the permission stream pairs it with Video and the state drops back
     * to CameraPermission.
     */
    private fun observeCameraMode() {
        val cameraModeEvents = cameraModeRepository.dataObserver()
        val cameraPermissionEvents = cameraPermissionGrantedRepository.dataObserver()

        // withLatestFrom emits only after the camera permission repository has produced a value,
        // so mode changes before that are dropped. Camera permission updates also re-run this
        // block once a camera mode has been produced.
        directSubscribe(
            cameraModeEvents.withLatestFrom(cameraPermissionEvents) { cameraMode, cameraGranted -> cameraMode to cameraGranted }
                .mergeWith(cameraPermissionEvents.withLatestFrom(cameraModeEvents) { cameraGranted, cameraMode -> cameraMode to cameraGranted }),
            onNext = { (cameraMode, cameraGranted) ->
                when (cameraMode) {
                    // Photo mode never needs the microphone, so the camera flag is ignored here;
                    // modes other than Photo and Video leave the state unchanged.
                    CameraMode.Photo -> pushState(State.CameraPermission)
                    CameraMode.Video -> pushState(
                        if (cameraGranted) {
                            // Video mode needs the microphone once the camera is granted
                            State.MicPermission
                        } else {
                            State.CameraPermission
                        }
                    )
                    else -> { }
                }
            }
        )
    }

    /**
     * Each tap is paired with the current state: CameraPermission requests the camera as
     * user-initiated, MicPermission requests the microphone, and any other state does nothing.
     */
    private fun handlePermissionSettingsTapped() {
        directSubscribe(
            viewEventObserver(this)
                .ofType(StoriesCameraPermissionViewDelegate.ViewEvent.GrantAccessButtonTapped::class.java)
                .withLatestFromStateObserver(),
            DisposeOn.VIEW_DETACHED
        ) { (_, state) ->
            when (state) {
                is State.CameraPermission -> requestCameraPermission(true)
                is State.MicPermission -> requestMicrophonePermission()
                else -> { /* NOOP */ }
            }
        }
    }

    /**
     * Logging is subscribed before the result handler.
     */
    private fun observeCameraPermissions() {
        logCameraPermissionEvents()
        observePermissionResultObserver()
    }

    /**
     * The filter compares whole permission sets by set equality, so only results for exactly the
     * camera set or the microphone set pass, and each matches one branch below.
     */
    private fun observePermissionResultObserver() {
        directSubscribe(
            permissionRequestLauncher.permissionResultObserver()
                .filter {
                    handledStoriesPermissions().contains(it.permissions)
                }
        ) { result ->
            when {
                result.permissions == ApplicationPermission.STORIES_CAMERA.permissions -> {
                    handleCameraPermissionResult(result)
                }
                result.permissions == ApplicationPermission.STORIES_MICROPHONE.permissions -> {
                    handleMicPermissionResult(result)
                }
            }
        }
    }

    /**
     * Results that are neither Granted nor Denied leave the camera flag unchanged.
     */
    private fun handleCameraPermissionResult(result: PermissionEvent.PermissionResult) {
        if (result is PermissionEvent.PermissionResult.Granted) {
            cameraPermissionGrantedRepository.pushUpdate(true)
        } else if (result is PermissionEvent.PermissionResult.Denied) {
            cameraPermissionGrantedRepository.pushUpdate(false)
        }
    }

    /**
     * Same rule as for the camera: only Granted or Denied results change the microphone flag.
     */
    private fun handleMicPermissionResult(result: PermissionEvent.PermissionResult) {
        if (result is PermissionEvent.PermissionResult.Granted) {
            micPermissionGrantedRepository.pushUpdate(true)
        } else if (result is PermissionEvent.PermissionResult.Denied) {
            micPermissionGrantedRepository.pushUpdate(false)
        }
    }

    private fun requestCameraPermission(userInitiated: Boolean) {
        permissionRequestLauncher.maybeRequestPermissions(
            ApplicationPermission.STORIES_CAMERA.permissions,
            userInitiated
        )
    }

    /**
     * Always user-initiated, since the only caller is the grant button handler.
     */
    private fun requestMicrophonePermission() {
        permissionRequestLauncher.maybeRequestPermissions(
            ApplicationPermission.STORIES_MICROPHONE.permissions,
            true
        )
    }

    /**
     * A null stored result skips that permission, and its flag keeps its previous value.
     */
    private fun updateWithLatestPermissionResults() {
        permissionRequestLauncher.getPermissionResult(ApplicationPermission.STORIES_CAMERA.permissions)?.let { result ->
            if (result is PermissionEvent.PermissionResult.Granted) {
                cameraPermissionGrantedRepository.pushUpdate(true)
            } else if (result is PermissionEvent.PermissionResult.Denied) {
                cameraPermissionGrantedRepository.pushUpdate(false)
            }
        }

        permissionRequestLauncher.getPermissionResult(ApplicationPermission.STORIES_MICROPHONE.permissions)?.let { result ->
            if (result is PermissionEvent.PermissionResult.Granted) {
                micPermissionGrantedRepository.pushUpdate(true)
            } else if (result is PermissionEvent.PermissionResult.Denied) {
                micPermissionGrantedRepository.pushUpdate(false)
            }
        }
    }

    /**
     * The label names which permission the event concerns, and events whose action details are
     * null are not tracked.
     */
    private fun logCameraPermissionEvents() {
        directSubscribe(
            permissionRequestLauncher.permissionEventObserver()
                .filter {
                    handledStoriesPermissions().contains(it.permissions)
                }
        ) { event ->
            val permission = when {
                event.permissions == ApplicationPermission.STORIES_CAMERA.permissions -> {
                    "camera_access"
                }
                event.permissions == ApplicationPermission.STORIES_MICROPHONE.permissions -> {
                    "microphone_access"
                }
                else -> {
                    ""
                }
            }
            event.getActionDetails()?.let { actionDetails ->
                storiesComposerTracker.trackComposerInteraction(permission, actionDetails)
            }
        }
    }

    /**
     * A new list is built on every call; both event filters use it to drop events for other
     * permissions.
     */
    private fun handledStoriesPermissions(): List<LinkedHashSet<String>> {
        // only propagate events for supported camera permissions
        return listOf(
            ApplicationPermission.STORIES_CAMERA.permissions,
            ApplicationPermission.STORIES_MICROPHONE.permissions
        )
    }

    /**
     * Each state carries the string resources for the description and the button text; the private
     * constructor limits the states to the two nested objects.
     */
    sealed class State private constructor(
        @StringRes val permissionDescriptionRes: Int,
        @StringRes val grantAccessButtonRes: Int
    ) : PresenterState, ViewDelegateState {

        object CameraPermission : State(
            permissionDescriptionRes = R.string.stories_camera_permission_description,
            grantAccessButtonRes = R.string.stories_camera_permission_action
        )

        object MicPermission : State(
            permissionDescriptionRes = R.string.stories_mic_permission_description,
            grantAccessButtonRes = R.string.stories_mic_permission_action
        )

    }
}

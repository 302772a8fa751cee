/*
 * Runs the stories camera screen. On attach it gives the sub-presenters their view containers and
 * watches the camera permission stream, which shows the controls and binds the preview to the
 * camera when granted, or hides them and unbinds the camera when lost. A second stream, built from
 * the camera mode and both permission streams, decides whether the permission prompt is shown.
 * When video creation is enabled, a "record video" callout stays visible until the user dismisses
 * it, first picks video mode, or starts recording; after that a preference records that it was
 * seen. Every subscription here is disposed when the view detaches.
 */
package tv.twitch.android.shared.stories.camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.ui.platform.ComposeView

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.stories.camera.controls.StoriesCameraControlsPresenter
import tv.twitch.android.shared.stories.camera.controls.cameramodeselector.CameraMode
import tv.twitch.android.shared.stories.camera.controls.cameramodeselector.StoriesCameraModeSelectorPresenter
import tv.twitch.android.shared.stories.camera.permissions.StoriesCameraPermissionPresenter
import tv.twitch.android.shared.stories.camera.preferences.StoriesCameraPreferences

class StoriesCameraPresenter @Inject constructor(
    private val cameraModeRepository: StateObserverRepository<CameraMode>,
    private val cameraModeSelectorPresenter: StoriesCameraModeSelectorPresenter,
    private val cameraProviderHolder: CameraProviderHolder,
    private val cameraPreferences: StoriesCameraPreferences,
    private val imageCapture: ImageCapture,
    private val preview: Preview,
    private val storiesCameraControlsPresenter: StoriesCameraControlsPresenter,
    private val storiesCameraOrientationListener: StoriesCameraOrientationListener,
    private val storiesCameraPermissionPresenter: StoriesCameraPermissionPresenter,
    private val storiesExperiment: StoriesExperiment,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val viewFactory: StoriesCameraViewDelegateFactory,
    private val videoRecordEventDispatcher: SharedEventDispatcher<VideoRecordEvent>,
    @Named("cameraPermissionGranted") private val cameraPermissionGrantedRepository: StateObserverRepository<Boolean>,
    @Named("micPermissionGranted") private val micPermissionGrantedRepository: StateObserverRepository<Boolean>
) : RxPresenter<StoriesCameraPresenter.State, StoriesCameraViewDelegate>() {

    /**
     * The only view state is whether the record-video callout is visible, and
     * StoriesCameraViewDelegate renders it.
     */
    data class State(val isRecordVideoCalloutVisible: Boolean) : PresenterState, ViewDelegateState

    init {
        registerWithContainer(viewFactory)

        // These sub-presenters receive this presenter's lifecycle events, so they do not need to
        // be driven separately.
        registerSubPresentersForLifecycleEvents(
            cameraModeSelectorPresenter,
            storiesCameraControlsPresenter,
            storiesCameraPermissionPresenter
        )

        // Each State passed to pushState is rendered on the attached view.
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: StoriesCameraViewDelegate) {
        super.attach(viewDelegate)

        // These subscriptions use DisposeOn.VIEW_DETACHED, so every attach creates a new set of
        // them.
        observeCameraStartRequest(viewDelegate.cameraPreviewView)
        observePermissionPresenterVisibility()

        storiesCameraControlsPresenter.setViewDelegateContainer(viewDelegate.controlsContainer)
        storiesCameraPermissionPresenter.setViewDelegateContainer(viewDelegate.permissionViewContainer)

        // When video creation is disabled, the mode selector is never attached to its ComposeView,
        // recording-start events are not watched, and the callout is pushed as hidden.
        if (storiesEligibilityProvider.createVideoEnabled()) {
            attachCameraModeSelector(viewDelegate.cameraModeSelectorComposeView)
            observeRecordVideoCallout()
        } else {
            pushState(State(isRecordVideoCalloutVisible = false))
        }
    }

    /**
     * The permission prompt is hidden, the orientation listener stopped and the camera unbound
     * before super runs, which also disposes the view-detached subscriptions.
     */
    override fun onViewDetached() {
        storiesCameraPermissionPresenter.hide()
        storiesCameraOrientationListener.disableOrientationEventListener()
        cameraProviderHolder.unbindInstances()
        super.onViewDetached()
    }

    fun show() {
        viewFactory.inflate()
    }

    /**
     * Sub-presenters are hidden first, then the view is detached, which triggers onViewDetached.
     */
    fun hide() {
        cameraModeSelectorPresenter.hide()
        storiesCameraPermissionPresenter.hide()
        storiesCameraControlsPresenter.hide()
        viewFactory.detach()
    }

    private fun observeRecordVideoCallout() {
        // The starting visibility comes from the preference: if hasSeenRecordVideoCallout is
        // false, the callout is shown.
        pushState(State(!cameraPreferences.hasSeenRecordVideoCallout))

        val firstVideoCameraModeSelectedFlowable =
            cameraModeRepository.dataObserver()
                .ofType(CameraMode.Video::class.java)
                .take(1)

        val recordVideoCalloutDismissedFlowable =
            viewEventObserver().ofType(StoriesCameraViewDelegate.ViewEvent.RecordVideoCalloutDismissed::class.java)

        val mergedFlowable =
            Flowable.merge(firstVideoCameraModeSelectedFlowable, recordVideoCalloutDismissedFlowable)

        // Either source hides the callout. It can fire more than once, for example a video
        // selection followed by a dismiss, and repeating it only pushes the same hidden state
        // again.
        directSubscribe(mergedFlowable, DisposeOn.VIEW_DETACHED) {
            permanentlyHideAndDismissCallout()
        }
    }

    private fun observeCameraStartRequest(view: PreviewView) {
        // distinctUntilChanged stops a repeated value from showing the controls again or
        // re-running setupCamera.
        directSubscribe(cameraPermissionGrantedRepository.dataObserver().distinctUntilChanged(), DisposeOn.VIEW_DETACHED) { hasPermission ->
            if (hasPermission) {
                storiesCameraControlsPresenter.show()

                // The mode selector is shown only when video creation is enabled, matching the
                // check in attach.
                if (storiesEligibilityProvider.createVideoEnabled()) {
                    cameraModeSelectorPresenter.show()
                }

                if (storiesExperiment.storiesInteractivePhotoEnabled()) {
                    storiesCameraOrientationListener.enableOrientationEventListener()
                }

                setupCamera(view)
            } else {
                storiesCameraControlsPresenter.hide()
                cameraModeSelectorPresenter.hide()

                storiesCameraOrientationListener.disableOrientationEventListener()
                // Unbinding the camera instances releases the preview and capture when permission
                // is revoked.
                cameraProviderHolder.unbindInstances()
            }
        }
    }

    private fun observePermissionPresenterVisibility() {
        // Photo mode needs only the camera permission, video mode also needs the microphone
        val flowable = Flowable.combineLatest(
            cameraModeRepository.dataObserver(),
            cameraPermissionGrantedRepository.dataObserver(),
            micPermissionGrantedRepository.dataObserver()
        ) { cameraMode, hasCameraPermission, hasMicPermission ->
            when (cameraMode) {
                CameraMode.Photo -> !hasCameraPermission
                // Example: Video mode with camera true and mic false gives !(true && false) =
                // true, so the prompt is shown.
                CameraMode.Video -> !(hasCameraPermission && hasMicPermission)
            }
        }

        directSubscribe(flowable, DisposeOn.VIEW_DETACHED) { shouldShowPermissionPresenter ->
            if (shouldShowPermissionPresenter) {
                storiesCameraPermissionPresenter.show()
            } else {
                storiesCameraPermissionPresenter.hide()
            }
        }
    }

    private fun setupCamera(view: PreviewView) {
        // The preview gets its surface and the capture gets the preferred flash mode before the
        // camera provider is initialized.
        preview.setSurfaceProvider(view.surfaceProvider)
        imageCapture.flashMode = cameraPreferences.defaultFlashMode
        cameraProviderHolder.initializeCameraProvider()
    }

    private fun attachCameraModeSelector(view: ComposeView) {
        cameraModeSelectorPresenter.attachToComposeView(view)
        observeVideoRecordStartEvent()
    }

    private fun observeVideoRecordStartEvent() {
        // Only recording starts matter here; other VideoRecordEvent types are filtered out.
        val startRecordEventFlowable =
            videoRecordEventDispatcher.dataObserver()
                .ofType(VideoRecordEvent.Start::class.java)

        directSubscribe(startRecordEventFlowable, DisposeOn.VIEW_DETACHED) {
            // Starting a recording counts as having seen the callout, and the mode selector is
            // hidden.
            permanentlyHideAndDismissCallout()
            cameraModeSelectorPresenter.hide()
        }
    }

    private fun permanentlyHideAndDismissCallout() {
        // The hidden state is pushed and the preference is updated, so later attaches start with
        // the callout hidden.
        pushState(State(isRecordVideoCalloutVisible = false))
        cameraPreferences.updateHasSeenRecordVideoCallout()
    }
}

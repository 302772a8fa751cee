/*
 * Coordinates the Stories capture controls by handing each child presenter (countdown, capture,
 * flash, flip camera) a slot from the view delegate and switching their visibility. On attach, the
 * capture and flip buttons are shown and flash visibility follows the current camera selector.
 * Only when video creation is enabled is the countdown attached, hidden, and are video recording
 * events observed. A recording Start shows the countdown and hides flash and flip, and a Finalize
 * reverses that, choosing flash visibility from the latest camera selector. Every subscription
 * ends when the view detaches, and hide() hides the three buttons before the view factory detaches
 * the view.
 */
package tv.twitch.android.shared.stories.camera.controls

import androidx.camera.core.CameraSelector
import androidx.camera.video.VideoRecordEvent
import javax.inject.Inject
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.stories.camera.controls.capture.StoriesCameraCaptureButtonPresenter
import tv.twitch.android.shared.stories.camera.controls.countdown.StoriesCameraCountdownPresenter
import tv.twitch.android.shared.stories.camera.controls.flash.StoriesCameraFlashButtonPresenter
import tv.twitch.android.shared.stories.camera.controls.flipcamera.StoriesCameraFlipCameraButtonPresenter
import tv.twitch.android.shared.stories.camera.controls.flipcamera.StoriesCameraFlipCameraRepository

/**
 * This is the entry point into managing the entire capture surface of Stories (flash button,
 * capture button, etc.).
 */
class StoriesCameraControlsPresenter @Inject constructor(
    private val viewFactory: StoriesCameraControlsViewDelegateFactory,
    private val captureButtonPresenter: StoriesCameraCaptureButtonPresenter,
    private val countdownPresenter: StoriesCameraCountdownPresenter,
    private val flashButtonPresenter: StoriesCameraFlashButtonPresenter,
    private val flipCameraButtonPresenter: StoriesCameraFlipCameraButtonPresenter,
    private val flipCameraRepository: StoriesCameraFlipCameraRepository,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val videoRecordEventDispatcher: SharedEventDispatcher<VideoRecordEvent>
) : RxPresenter<PresenterState, StoriesCameraControlsViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        registerSubPresentersForLifecycleEvents(
            countdownPresenter,
            captureButtonPresenter,
            flashButtonPresenter,
            flipCameraButtonPresenter
        )
    }

    override fun attach(viewDelegate: StoriesCameraControlsViewDelegate) {
        super.attach(viewDelegate)
        // This single-branch when acts as an if: with video creation disabled, the countdown never
        // gets a container and recording events are not observed, so Start and Finalize leave the
        // buttons alone.
        when {
            storiesEligibilityProvider.createVideoEnabled() -> {
                attachCountdownTimer(viewDelegate.countdownTimerContainer)
                observeVideoRecordEvents()
            }
        }
        // The capture, flash and flip buttons are attached whether or not video creation is
        // enabled.
        attachCaptureButton(viewDelegate.captureButtonContainer)
        attachFlashButton(viewDelegate.flashButtonContainer)
        attachFlipCameraButton(viewDelegate.flipCameraButtonContainer)
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        captureButtonPresenter.hide()
        flipCameraButtonPresenter.hide()
        flashButtonPresenter.hide()
        viewFactory.detach()
    }

    private fun attachCountdownTimer(container: ViewDelegateContainer) {
        countdownPresenter.setViewDelegateContainer(container)
        // The countdown starts hidden and is only shown by a recording Start event.
        countdownPresenter.hide()
    }

    private fun attachCaptureButton(container: ViewDelegateContainer) {
        captureButtonPresenter.setViewDelegateContainer(container)
        captureButtonPresenter.show()
    }

    private fun attachFlashButton(container: ViewDelegateContainer) {
        flashButtonPresenter.setViewDelegateContainer(container)
        // The flash button is not shown here directly; its visibility comes from the camera
        // selector stream, so the front camera keeps it hidden from the first emission.
        observeFlashButtonVisibility()
    }

    private fun attachFlipCameraButton(container: ViewDelegateContainer) {
        flipCameraButtonPresenter.setViewDelegateContainer(container)
        flipCameraButtonPresenter.show()
    }

    private fun observeVideoRecordEvents() {
        val videoRecordEventObservable = videoRecordEventDispatcher.dataObserver()
        val cameraFlipEventObservable = flipCameraRepository.dataObserver()
        val video =
            videoRecordEventObservable.withLatestFrom(cameraFlipEventObservable) { event, cameraSelector -> event to cameraSelector }
        // Disposed when the view detaches, so each attach subscribes again rather than stacking
        // subscriptions.
        directSubscribe(video, DisposeOn.VIEW_DETACHED) { (videoRecordEvent, cameraSelector) ->
            when (videoRecordEvent) {
                is VideoRecordEvent.Start -> {
                    // Only Start and Finalize change visibility; any other recording event kind
                    // falls through the when and is ignored.
                    countdownPresenter.show()
                    flashButtonPresenter.hide()
                    flipCameraButtonPresenter.hide()
                }
                is VideoRecordEvent.Finalize -> {
                    countdownPresenter.hide()
                    // Flash is restored from the selector paired with this event: the back camera
                    // shows it, the front camera keeps it hidden.
                    showFlashButtonForCameraSelector(cameraSelector)
                    flipCameraButtonPresenter.show()
                }
            }
        }
    }

    /**
     * Use the [flipCameraRepository] to observe the camera that is currently in use. If it is front
     * facing, hide the flash button, otherwise show it.
     */
    private fun observeFlashButtonVisibility() {
        val flipCameraObservable = flipCameraRepository.dataObserver()
        directSubscribe(flipCameraObservable, DisposeOn.VIEW_DETACHED) { cameraSelector ->
            showFlashButtonForCameraSelector(cameraSelector)
        }
    }

    private fun showFlashButtonForCameraSelector(cameraSelector: CameraSelector) {
        // Selectors are compared by equality against the two defaults; any other selector leaves
        // the flash button's visibility as it was.
        when (cameraSelector) {
            CameraSelector.DEFAULT_BACK_CAMERA -> flashButtonPresenter.show()
            CameraSelector.DEFAULT_FRONT_CAMERA -> flashButtonPresenter.hide()
        }
    }
}

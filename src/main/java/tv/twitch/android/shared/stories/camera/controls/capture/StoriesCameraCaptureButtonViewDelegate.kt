/*
 * Turns taps and long presses on a capture button hosted in Compose into view events, and maps
 * presenter state to the look the button should draw. Setup in init sets the Compose content and a
 * click listener, and adds long-press handling only when isLongPressEnabled is true. Each render
 * passes the state through getCaptureButtonViewState into the view model that the composable was
 * given. A long press pushes a start event, and the touch listener pushes a finish event on
 * release or cancel, tracked by a flag local to configureLongPressListener.
 */
package tv.twitch.android.shared.stories.camera.controls.capture

import android.annotation.SuppressLint
import android.view.MotionEvent
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.stories.camera.controls.cameramodeselector.CameraMode
import tv.twitch.android.shared.stories.camera.controls.capture.compose.CameraCaptureButton
import tv.twitch.android.shared.stories.camera.controls.capture.compose.StoriesCameraCaptureButtonState
import tv.twitch.android.shared.stories.camera.controls.capture.compose.StoriesCameraCaptureButtonViewModel
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraControlsCaptureButtonBinding
import javax.inject.Inject

class StoriesCameraCaptureButtonViewDelegate @Inject constructor(
    binding: StoriesCameraControlsCaptureButtonBinding,
    isLongPressEnabled: Boolean
) : RxViewDelegate<StoriesCameraCaptureButtonPresenter.State, StoriesCameraCaptureButtonViewDelegate.ViewEvent>(
    binding.root
) {
    private val captureButton = binding.captureButton
    /**
     * The same instance is handed to the composable in init, so setState calls from render reach
     * the button content.
     */
    private val cameraCaptureButtonViewModel = StoriesCameraCaptureButtonViewModel()

    sealed class ViewEvent : ViewDelegateEvent {
        object CaptureButtonPressed : ViewEvent()
        object CaptureButtonLongPressed : ViewEvent()
        object CaptureButtonLongPressFinished : ViewEvent()
    }

    init {
        captureButton.setContent { CameraCaptureButton(cameraCaptureButtonViewModel) }

        captureButton.setOnClickListener {
            pushEvent(ViewEvent.CaptureButtonPressed)
        }

        if (isLongPressEnabled) {
            configureLongPressListener()
        }
    }

    override fun render(state: StoriesCameraCaptureButtonPresenter.State) {
        cameraCaptureButtonViewModel.setState(getCaptureButtonViewState(state))
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun configureLongPressListener() {
        // Captured by both listeners below and set only after a long click fires, so the touch
        // listener ignores ordinary taps.
        var isLongPressing = false

        captureButton.setOnLongClickListener {
            pushEvent(ViewEvent.CaptureButtonLongPressed)
            isLongPressing = true
            // Returning true consumes the long click, so the click listener does not also push
            // CaptureButtonPressed for the same press.
            true
        }

        // Releasing or cancelling the touch ends an ongoing long press
        captureButton.setOnTouchListener { _, event ->
            if (isLongPressing) {
                var wasHandled = false
                when (event.action) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        pushEvent(ViewEvent.CaptureButtonLongPressFinished)
                        // Consuming the release keeps the view's own touch handling from acting on
                        // it after the long press has ended.
                        wasHandled = true
                        isLongPressing = false
                    }
                }

                return@setOnTouchListener wasHandled
            }
            // Outside a long press every event goes on to the view's normal handling, which is
            // what produces clicks and long clicks.
            return@setOnTouchListener false
        }
    }

    /**
     * Checks run in order, so video capture in progress wins over camera mode. Example: capturing
     * without a long press gives Recording in either mode, while not capturing in Video mode gives
     * IdleRecording. Any mode other than Photo or Video falls to IdleDefault.
     */
    private fun getCaptureButtonViewState(state: StoriesCameraCaptureButtonPresenter.State): StoriesCameraCaptureButtonState {
        return when {
            state.isCapturingVideo && state.isLongPressing -> StoriesCameraCaptureButtonState.RecordingExpanded(state.videoCaptureDurationPercent)
            state.isCapturingVideo && !state.isLongPressing -> StoriesCameraCaptureButtonState.Recording
            state.cameraMode == CameraMode.Photo -> StoriesCameraCaptureButtonState.IdleDefault
            state.cameraMode == CameraMode.Video -> StoriesCameraCaptureButtonState.IdleRecording
            else -> StoriesCameraCaptureButtonState.IdleDefault
        }
    }
}

/*
 * Handles double taps on the camera surface by toggling between front and back cameras through the
 * shared flip camera repository, then records the change with the composer tracker. The label is
 * read after the toggle, so it names the camera that is now in use.
 */
package tv.twitch.android.shared.stories.camera.controls

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.camera.core.CameraSelector
import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker
import tv.twitch.android.shared.stories.camera.controls.flipcamera.StoriesCameraFlipCameraRepository

internal class StoriesCameraGestureListener @Inject constructor(
    private val cameraFlipCameraRepository: StoriesCameraFlipCameraRepository,
    private val storiesComposerTracker: CreatorBriefsComposerTracker
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        cameraFlipCameraRepository.toggleCamera()
        trackCameraFlippedFromDoubleTap()
        // Returns the base listener's default result, which reports the double tap as not
        // consumed.
        return super.onDoubleTap(e)
    }

    private fun trackCameraFlippedFromDoubleTap() {
        val cameraType = ""
        val currentCameraSection =
            cameraFlipCameraRepository.currentCameraSelector
        // For example, after a toggle from back to front the selector equals DEFAULT_FRONT_CAMERA
        // and the label is "front_doubletap"; any other selector falls back to cameraType.
        val label = when (currentCameraSection) {
            CameraSelector.DEFAULT_FRONT_CAMERA -> "front_doubletap"
            CameraSelector.DEFAULT_BACK_CAMERA -> "back_doubletap"
            else -> cameraType
        }
        storiesComposerTracker.trackComposerInteraction("change_camera", label)
    }
}

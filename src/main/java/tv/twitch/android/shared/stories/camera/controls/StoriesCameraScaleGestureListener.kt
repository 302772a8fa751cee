/*
 * Turns pinch gestures into camera zoom. On each scale step, the current zoom ratio is multiplied
 * by an amplified scale factor and clamped to the camera's supported range before it is applied.
 * Nothing happens when no camera is held or its zoom state has no value yet.
 */
package tv.twitch.android.shared.stories.camera.controls

import android.view.ScaleGestureDetector
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import tv.twitch.android.shared.stories.camera.CameraProviderHolder

internal class StoriesCameraScaleGestureListener @Inject constructor(
    private val cameraProviderHolder: CameraProviderHolder
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        zoomCameraByScaleFactor(detector.scaleFactor)
        // Returning true tells the detector the step was handled, so the next scaleFactor is
        // measured from this step rather than from the start of the gesture.
        return true
    }

    private fun zoomCameraByScaleFactor(scaleFactor: Float) {
        val camera = cameraProviderHolder.camera ?: return
        val cameraZoomState = camera.cameraInfo.zoomState.value ?: return
        // Example: zoom 2.0 with scale 1.1 gives multiplier 1.2 and 2.4, which becomes 2.2 if
        // maxZoomRatio is 2.2.
        val newZoomRatio = min(
            max(
                cameraZoomState.zoomRatio * speedUpZoomBy2X(scaleFactor),
                cameraZoomState.minZoomRatio
            ), cameraZoomState.maxZoomRatio
        )
        camera.cameraControl.setZoomRatio(newZoomRatio)
    }

    /**
     * Doubles the distance of the scale factor from 1 so pinching zooms twice as fast.
     */
    private fun speedUpZoomBy2X(zoomRatio: Float): Float {
        // A factor of exactly 1 takes the else branch and stays 1, leaving zoom unchanged.
        return if (zoomRatio > 1) {
            1 + (zoomRatio - 1) * 2
        } else {
            // Shrinking 0.9 becomes 0.8. Any factor below 0.5 yields a negative multiplier, which
            // the clamp in zoomCameraByScaleFactor raises to minZoomRatio.
            1 - (1 - zoomRatio) * 2
        }
    }
}

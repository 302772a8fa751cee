/*
 * Keeps the injected ImageCapture's target rotation in step with how the device is held, turning
 * each orientation reading in degrees into a Surface rotation constant. Callers start and stop the
 * readings through the enable and disable methods.
 */
package tv.twitch.android.shared.stories.camera

import android.annotation.SuppressLint
import android.view.OrientationEventListener
import android.view.Surface.ROTATION_0
import android.view.Surface.ROTATION_180
import android.view.Surface.ROTATION_270
import android.view.Surface.ROTATION_90
import androidx.camera.core.ImageCapture
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject

@SuppressLint("UnsafeOptInUsageError")
class StoriesCameraOrientationListener @Inject constructor(
    fragmentActivity: FragmentActivity,
    private val imageCapture: ImageCapture
) : OrientationEventListener(fragmentActivity) {

    override fun onOrientationChanged(orientation: Int) {
        // Skipping unknown readings keeps the last rotation rather than falling through to
        // ROTATION_0 in the else branch.
        if (orientation == ORIENTATION_UNKNOWN) return
        // Each range is centred on a right angle. For example 100° gives ROTATION_270, and 330° or
        // 20° gives ROTATION_0.
        imageCapture.targetRotation = when (orientation) {
            in 45..134 -> ROTATION_270
            in 135..224 -> ROTATION_180
            in 225..314 -> ROTATION_90
            else -> ROTATION_0
        }
    }

    fun enableOrientationEventListener() {
        // Listening is switched on only when a usable orientation sensor exists.
        if (canDetectOrientation()) {
            enable()
        }
    }

    fun disableOrientationEventListener() {
        disable()
    }
}

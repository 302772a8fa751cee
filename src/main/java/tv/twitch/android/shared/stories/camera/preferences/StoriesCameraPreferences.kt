/*
 * Keeps stories camera settings in the "stories_camera_preferences" shared preferences file:
 * whether the record-video callout was seen, the flash mode, and the camera selector.
 * CameraSelector is stored as a name string through prefKey and turned back into a selector by
 * cameraSelectorFromKey.
 */
package tv.twitch.android.shared.stories.camera.preferences

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import javax.inject.Inject
import tv.twitch.android.preferences.SharedPreferencesFile

class StoriesCameraPreferences @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "stories_camera_preferences") {

    companion object {
        private const val HAS_SEEN_RECORD_VIDEO_CALLOUT_KEY = "has_seen_record_video_callout"
        private const val FLASH_MODE_KEY = "flash_mode"
        private const val CAMERA_SELECTOR_KEY = "camera_selector"
    }

    val hasSeenRecordVideoCallout: Boolean
        get() = getBoolean(HAS_SEEN_RECORD_VIDEO_CALLOUT_KEY, false)

    /**
     * Only ever writes true; nothing here sets the flag back to false.
     */
    fun updateHasSeenRecordVideoCallout() {
        updateBoolean(HAS_SEEN_RECORD_VIDEO_CALLOUT_KEY, true)
    }

    /**
     * Falls back to ImageCapture.FLASH_MODE_OFF when no flash mode has been saved.
     */
    val defaultFlashMode: Int
        get() = getInt(FLASH_MODE_KEY, ImageCapture.FLASH_MODE_OFF)

    fun updateDefaultFlashMode(flashMode: Int) {
        updateInt(FLASH_MODE_KEY, flashMode)
    }

    val defaultCameraSelector: CameraSelector
        get() {
            // When nothing is stored, the default is the back camera's name, so a first read
            // returns DEFAULT_BACK_CAMERA.
            val cameraSelectorKey = getString(CAMERA_SELECTOR_KEY, prefKey(CameraSelector.DEFAULT_BACK_CAMERA))
            return cameraSelectorFromKey(cameraSelectorKey)
        }

    fun updateDefaultCameraSelector(cameraSelector: CameraSelector) {
        updateString(CAMERA_SELECTOR_KEY, prefKey(cameraSelector))
    }

    /**
     * The two known names map to their selectors; any other value, including null, gives
     * DEFAULT_FRONT_CAMERA.
     */
    private fun cameraSelectorFromKey(key: String?): CameraSelector {
        return when (key) {
            prefKey(CameraSelector.DEFAULT_BACK_CAMERA) -> CameraSelector.DEFAULT_BACK_CAMERA
            prefKey(CameraSelector.DEFAULT_FRONT_CAMERA) -> CameraSelector.DEFAULT_FRONT_CAMERA
            else -> CameraSelector.DEFAULT_FRONT_CAMERA
        }
    }

    /**
     * Matches by equality against the two default selectors; any other selector yields null.
     */
    private fun prefKey(cameraSelector: CameraSelector): String? {
        return when (cameraSelector) {
            CameraSelector.DEFAULT_BACK_CAMERA -> "DEFAULT_BACK_CAMERA"
            CameraSelector.DEFAULT_FRONT_CAMERA -> "DEFAULT_FRONT_CAMERA"
            else -> null
        }
    }
}

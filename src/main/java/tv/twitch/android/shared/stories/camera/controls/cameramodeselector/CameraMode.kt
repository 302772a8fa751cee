/*
 * Lists the camera modes, Photo and Video, each holding a core string resource ID.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

import tv.twitch.android.core.strings.R

enum class CameraMode(val stringResId: Int) {
    Photo(R.string.stories_camera_mode_photo),
    Video(R.string.stories_camera_mode_video),
}

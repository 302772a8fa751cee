/*
 * Holds the chosen broadcast scene, the camera permission and the selected camera, and maps them
 * to the per-device flags in SceneDevicesState.
 */
package tv.twitch.android.broadcast.gamebroadcast.scene

import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SceneDevicesState
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.scene.Scene

data class SceneState(
    val scene: Scene,
    val isCameraPermissionEnabled: Boolean?,
    val selectedCamera: SelectedCamera
) {
    fun toSceneDevicesState(): SceneDevicesState {
        val isGamingAllowed = scene == Scene.GAMING
        val isChattingOrBrb = setOf(Scene.BRB, Scene.CHATTING).contains(scene)
        // && binds tighter than ||, so BRB is allowed in the BRB scene, or in chatting when the
        // permission is false or null; for example, CHATTING with a null permission gives true.
        val allowBrb = scene == Scene.BRB || scene == Scene.CHATTING && isCameraPermissionEnabled != true
        // Both camera flags need the permission to be exactly true, so at most one of them is set,
        // matching the selected camera.
        val allowFrontCamera =
            scene == Scene.CHATTING && isCameraPermissionEnabled == true && selectedCamera == SelectedCamera.FrontCamera
        val allowBackCamera =
            scene == Scene.CHATTING && isCameraPermissionEnabled == true && selectedCamera == SelectedCamera.BackCamera

        return SceneDevicesState(isGamingAllowed, isChattingOrBrb, allowBrb, allowFrontCamera, allowBackCamera)
    }
}

/*
 * Camera mode callback that accepts any mode and does nothing.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

internal object CameraModeSelectorIgnoreMode : Function1<CameraMode, Unit> {
    override fun invoke(mode: CameraMode) = Unit
}

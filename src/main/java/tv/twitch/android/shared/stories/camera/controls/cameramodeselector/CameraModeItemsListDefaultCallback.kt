/*
 * A no-op selection callback that ignores the given camera mode.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

public object CameraModeItemsListDefaultCallback : Function1<CameraMode, Unit> {
  public override fun invoke(it: CameraMode): Unit = Unit
}

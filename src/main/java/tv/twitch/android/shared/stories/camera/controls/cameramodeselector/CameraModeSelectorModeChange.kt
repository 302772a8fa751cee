/*
 * Handles a mode pick by writing it into the shared state flow first and only then passing it on
 * to onModeSelected.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

import kotlinx.coroutines.flow.MutableStateFlow

internal class CameraModeSelectorModeChange(
    private val cameraMode: MutableStateFlow<CameraMode>,
    private val onModeSelected: (CameraMode) -> Unit,
) : Function1<CameraMode, Unit> {

    override fun invoke(mode: CameraMode) {
        cameraMode.value = mode
        onModeSelected(mode)
    }
}

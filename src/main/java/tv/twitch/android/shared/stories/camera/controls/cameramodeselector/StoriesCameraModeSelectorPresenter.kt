/*
 * Hosts the camera mode selector in a ComposeView and pushes each picked mode to the injected
 * repository. attachToComposeView installs content that observes isVisible, so show and hide
 * control whether CameraModeSelector is in the composition at all. The cameraMode flow belongs to
 * the presenter, not to the composition.
 */
package tv.twitch.android.shared.stories.camera.controls.cameramodeselector

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.BasePresenter

class StoriesCameraModeSelectorPresenter @Inject constructor(
    internal val cameraModeRepository: StateObserverRepository<CameraMode>
) : BasePresenter() {

    private val cameraMode = MutableStateFlow(CameraMode.Photo)
    private val isVisible = MutableStateFlow(false)

    fun attachToComposeView(composeView: ComposeView) {
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view detaches from its window.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            val isUiVisible by isVisible.collectAsState()

            if (isUiVisible) {
                CameraModeSelector(
                    cameraMode = cameraMode,
                    onModeSelected = { cameraModeRepository.pushUpdate(it) },
                )
            }
        }
    }

    fun show() {
        isVisible.value = true
    }

    fun hide() {
        isVisible.value = false
    }
}

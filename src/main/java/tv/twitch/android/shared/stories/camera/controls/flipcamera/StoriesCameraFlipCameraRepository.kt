/*
 * Holds the chosen camera selector for the fragment's scope, seeded from stored preferences. Every
 * change goes through pushUpdate, which rebinds the camera, saves the choice and only then emits
 * to observers. toggleCamera switches between the two default selectors, and currentCameraSelector
 * mirrors the last pushed value for synchronous reads.
 */
package tv.twitch.android.shared.stories.camera.controls.flipcamera

import androidx.camera.core.CameraSelector

import javax.inject.Inject

import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.stories.camera.CameraProviderHolder
import tv.twitch.android.shared.stories.camera.preferences.StoriesCameraPreferences
import tv.twitch.android.core.dagger.scopes.FragmentScope

@FragmentScope
class StoriesCameraFlipCameraRepository @Inject constructor(
    private val cameraProviderHolder: CameraProviderHolder,
    private val cameraPreferences: StoriesCameraPreferences
) : StateObserverRepository<CameraSelector>() {

    lateinit var currentCameraSelector: CameraSelector

    init {
        pushUpdate(cameraPreferences.defaultCameraSelector)
    }

    fun toggleCamera() {
        // Any selector not equal to the front default, including a custom one, flips to the front
        // camera.
        val flippedSelector = if (currentCameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }

        pushUpdate(flippedSelector)
    }

    override fun pushUpdate(newData: CameraSelector) {
        rebindCameraWithNewSelector(newData)
        cameraPreferences.updateDefaultCameraSelector(newData)
        // Assigned before super.pushUpdate so that subscribers reading currentCameraSelector
        // during the emission see the new value.
        currentCameraSelector = newData
        super.pushUpdate(newData)
    }

    private fun rebindCameraWithNewSelector(selector: CameraSelector) {
        cameraProviderHolder.unbindInstances()
        cameraProviderHolder.bindCameraProviderToLifecycle(cameraSelector = selector)
    }
}

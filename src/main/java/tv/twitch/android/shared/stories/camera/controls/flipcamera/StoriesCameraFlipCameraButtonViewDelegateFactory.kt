/*
 * Supplies the flip-camera button view delegate: the injected LayoutInflater inflates its
 * generated layout binding, which becomes the delegate's only constructor argument.
 */
package tv.twitch.android.shared.stories.camera.controls.flipcamera

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraControlsFlipCameraButtonBinding

class StoriesCameraFlipCameraButtonViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesCameraFlipCameraButtonViewDelegate>() {

    /**
     * No parent is given to inflate, so the new root stays detached until the caller adds it, and
     * every call builds a separate hierarchy.
     */
    override fun createViewDelegate(): StoriesCameraFlipCameraButtonViewDelegate =
        StoriesCameraFlipCameraButtonViewDelegate(
            binding = StoriesCameraControlsFlipCameraButtonBinding.inflate(
                /* inflater = */
                inflater
            )
        )
}

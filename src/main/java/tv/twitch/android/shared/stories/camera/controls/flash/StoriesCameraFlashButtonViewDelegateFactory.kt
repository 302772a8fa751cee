/*
 * Builds the camera flash button view delegate by inflating its generated layout binding with the
 * injected LayoutInflater and passing that binding to the delegate's constructor.
 */
package tv.twitch.android.shared.stories.camera.controls.flash

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraControlsFlashButtonBinding

class StoriesCameraFlashButtonViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesCameraFlashButtonViewDelegate>() {

    /**
     * Each call inflates a new binding with no parent view, so the caller must attach the returned
     * root itself.
     */
    override fun createViewDelegate(): StoriesCameraFlashButtonViewDelegate =
        StoriesCameraFlashButtonViewDelegate(
            binding = StoriesCameraControlsFlashButtonBinding.inflate(
                /* inflater = */
                inflater
            )
        )
}

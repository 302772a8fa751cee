/*
 * Creates the camera permission view delegate by inflating its layout binding through the injected
 * LayoutInflater and handing that binding to the delegate.
 */
package tv.twitch.android.shared.stories.camera.permissions

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraPermissionLayoutBinding

class StoriesCameraPermissionViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesCameraPermissionViewDelegate>() {

    /**
     * Every call inflates a fresh, detached view hierarchy; no delegate is cached or reused.
     */
    override fun createViewDelegate(): StoriesCameraPermissionViewDelegate =
        StoriesCameraPermissionViewDelegate(
            binding = StoriesCameraPermissionLayoutBinding.inflate(inflater)
        )
}

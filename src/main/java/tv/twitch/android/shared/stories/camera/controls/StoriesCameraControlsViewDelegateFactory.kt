/*
 * Creates camera controls view delegates, inflating a new controls binding for each one with the
 * injected inflater.
 */
package tv.twitch.android.shared.stories.camera.controls

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraControlsBinding

class StoriesCameraControlsViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesCameraControlsViewDelegate>() {

    /**
     * Each call returns a delegate with its own binding and view tree.
     */
    override fun createViewDelegate() = StoriesCameraControlsViewDelegate(StoriesCameraControlsBinding.inflate(inflater))
}

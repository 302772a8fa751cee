/*
 * Builds countdown view delegates, each from a countdown binding freshly inflated with the
 * injected layout inflater.
 */
package tv.twitch.android.shared.stories.camera.controls.countdown

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraCountdownBinding

class StoriesCameraCountdownViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesCameraCountdownViewDelegate>() {

    /**
     * The delegate is a new instance with its own view tree on every call.
     */
    override fun createViewDelegate() = StoriesCameraCountdownViewDelegate(StoriesCameraCountdownBinding.inflate(inflater))
}

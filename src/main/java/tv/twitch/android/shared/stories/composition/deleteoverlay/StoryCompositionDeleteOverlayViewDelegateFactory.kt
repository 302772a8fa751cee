/*
 * Creates the delete overlay view delegate by inflating its layout binding through the injected
 * LayoutInflater and passing it as viewBinding.
 */
package tv.twitch.android.shared.stories.composition.deleteoverlay

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.stories.composition.databinding.StoryCompositionDeleteOverlayBinding

class StoryCompositionDeleteOverlayViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater,
) : ViewDelegateFactory<StoryCompositionDeleteOverlayViewDelegate>() {

    /**
     * A fresh binding is inflated with no parent on every call, so no two delegates share a view.
     */
    override fun createViewDelegate(): StoryCompositionDeleteOverlayViewDelegate =
        StoryCompositionDeleteOverlayViewDelegate(
            viewBinding = StoryCompositionDeleteOverlayBinding.inflate(inflater)
        )
}

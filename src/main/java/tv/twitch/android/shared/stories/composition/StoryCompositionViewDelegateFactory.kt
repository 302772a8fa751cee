/*
 * Builds the story composition view delegate by inflating its view binding with the injected
 * LayoutInflater and passing it in as viewBinding.
 */
package tv.twitch.android.shared.stories.composition

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.stories.composition.databinding.StoryCompositionViewBinding

class StoryCompositionViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater,
) : ViewDelegateFactory<StoryCompositionViewDelegate>() {

    /**
     * Each call inflates a new, parentless hierarchy, so the caller attaches the returned root.
     */
    override fun createViewDelegate(): StoryCompositionViewDelegate =
        StoryCompositionViewDelegate(
            viewBinding = StoryCompositionViewBinding.inflate(inflater)
        )
}

/*
 * Builds the clip player view delegate by inflating its layout binding with the injected inflater
 * and passing on the transition helper. The presenter registers this factory and calls inflate and
 * detach on it from show and hide.
 */
package tv.twitch.android.shared.stories.composer.background.clip

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.stories.composer.background.databinding.StoriesComposerClipPlayerBinding

class StoriesComposerClipPlayerViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<StoriesComposerClipPlayerViewDelegate>() {

    /**
     * Each call inflates a fresh binding, so every delegate gets its own views and player.
     */
    override fun createViewDelegate(): StoriesComposerClipPlayerViewDelegate {
        return StoriesComposerClipPlayerViewDelegate(
            StoriesComposerClipPlayerBinding.inflate(inflater),
            transitionHelper
        )
    }

}

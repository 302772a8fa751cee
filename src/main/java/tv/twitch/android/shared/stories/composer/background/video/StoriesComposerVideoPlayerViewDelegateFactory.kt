/*
 * Builds the composer video player view delegate by inflating its layout binding with the injected
 * inflater and passing the transition helper on for the player view.
 */
package tv.twitch.android.shared.stories.composer.background.video

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.stories.composer.background.databinding.StoriesComposerVideoPlayerBinding

class StoriesComposerVideoPlayerViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<StoriesComposerVideoPlayerViewDelegate>() {
    /**
     * Each call creates a fresh binding and delegate.
     */
    override fun createViewDelegate(): StoriesComposerVideoPlayerViewDelegate {
        val binding = StoriesComposerVideoPlayerBinding.inflate(inflater)
        return StoriesComposerVideoPlayerViewDelegate(binding, transitionHelper)
    }
}

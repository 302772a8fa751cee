/*
 * Wraps the background layout and exposes its four containers so the background presenter can
 * place its sub-presenters' views into them.
 */
package tv.twitch.android.shared.stories.composer.background

import javax.inject.Inject

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.stories.composer.background.databinding.StoriesComposerBackgroundBinding

class StoriesComposerBackgroundViewDelegate @Inject constructor(
    binding: StoriesComposerBackgroundBinding
) : BaseViewDelegate(binding.root) {

    /**
     * Internal, so only presenters in this module can attach views here.
     */
    internal val playerContainer = binding.playerContainer.toContainer()
    internal val backgroundContainer = binding.storyBackgroundContainer.toContainer()
    internal val photoContainer = binding.storyPhotoContainer.toContainer()
    internal val videoContainer = binding.storyVideoContainer.toContainer()

}

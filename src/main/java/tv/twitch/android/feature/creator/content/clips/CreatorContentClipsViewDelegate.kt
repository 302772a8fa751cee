package tv.twitch.android.feature.creator.content.clips

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.creator.content.databinding.CreatorContentClipsLayoutBinding

/**
 * The creator's clips page: a container that the clips list is placed in.
 */
class CreatorContentClipsViewDelegate(
    binding: CreatorContentClipsLayoutBinding
) : BaseViewDelegate(binding.root) {

    internal val clipsListContainer = binding.clipsListContainer.toContainer()
}

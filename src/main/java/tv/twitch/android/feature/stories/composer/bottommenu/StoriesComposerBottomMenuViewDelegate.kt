package tv.twitch.android.feature.stories.composer.bottommenu

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.stories.composer.databinding.StoriesComposerBottomMenuBinding

/**
 * The composer's bottom menu: the story type menu or, once something is composed, the publish
 * menu, each in its own container.
 */
class StoriesComposerBottomMenuViewDelegate(binding: StoriesComposerBottomMenuBinding) : BaseViewDelegate(binding.root) {
    val publishMenuContainer = binding.storiesPublishMenu.toContainer()
    val typeMenuContainer = binding.storiesTypeMenu.toContainer()
}

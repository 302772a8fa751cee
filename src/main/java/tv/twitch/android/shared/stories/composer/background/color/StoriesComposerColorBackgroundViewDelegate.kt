/*
 * Draws the composer's color background state onto the root view of its layout binding.
 */
package tv.twitch.android.shared.stories.composer.background.color

import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.stories.composer.background.databinding.StoriesComposerColorBackgroundBinding

/**
 * The binding root is both the delegate's content view and the view that each render paints.
 */
class StoriesComposerColorBackgroundViewDelegate @Inject constructor(
    private val binding: StoriesComposerColorBackgroundBinding,
) : RxViewDelegate<StoriesComposerColorBackgroundPresenter.State, ViewDelegateEvent>(
    binding.root
) {

    /**
     * Only the state's background is read; it is applied to the root through applyToNetworkImage,
     * so how it looks is decided by that background value.
     */
    override fun render(state: StoriesComposerColorBackgroundPresenter.State) {
        state.background.applyToNetworkImage(binding.root)
    }
}

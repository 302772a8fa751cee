/*
 * Renders the presenter state onto an embedded player, a blurred background and a thumbnail. The
 * player's display mode follows fillClip, both images load the asset's thumbnail URL, and the
 * thumbnail is visible only while isLoading. The player view is exposed so the presenter can
 * attach the clip player to it.
 */
package tv.twitch.android.shared.stories.composer.background.clip

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.stories.composer.background.StoriesBlurredBackgroundHelper.Companion.setBlurImage
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.stories.composer.background.databinding.StoriesComposerClipPlayerBinding

class StoriesComposerClipPlayerViewDelegate(
    private val binding: StoriesComposerClipPlayerBinding,
    transitionHelper: TransitionHelper
) : RxViewDelegate<StoriesComposerClipPlayerPresenter.State, ViewDelegateEvent>(binding.root) {

    /**
     * Created and added to playerContainer at construction, so it already exists when the
     * presenter attaches the player.
     */
    internal val playerViewDelegate = DefaultPlayerViewDelegate.createAndAddToContainer(
        context, binding.playerContainer, transitionHelper
    )

    override fun render(state: StoriesComposerClipPlayerPresenter.State) {
        // fillClip true crops the video to fill the container; false keeps the clip's aspect
        // ratio.
        playerViewDelegate.playerDisplayType =
            if (state.fillClip) PlayerDisplayType.ForceCrop else PlayerDisplayType.AspectRatio

        binding.blurBackground.setBlurImage(
            state.clipAsset.thumbnailUrl, state.blurBackgroundRequestListener
        )
        binding.thumbnail.let {
            // The thumbnail covers the player while loading and hides once a Playing event clears
            // isLoading.
            it.visibilityForBoolean(state.isLoading)
            it.setImageURL(state.clipAsset.thumbnailUrl)
        }
    }

}

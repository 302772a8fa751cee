/*
 * Renders the composer video background from the presenter's State. A blurred copy of the
 * thumbnail fills the backdrop, and the thumbnail itself covers the player while loading. The
 * player's scaling follows whether the video is filled.
 */
package tv.twitch.android.shared.stories.composer.background.video

import android.view.View
import android.widget.ImageView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.stories.composer.background.StoriesBlurredBackgroundHelper.Companion.setBlurImage
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.stories.composer.background.databinding.StoriesComposerVideoPlayerBinding

class StoriesComposerVideoPlayerViewDelegate(
    binding: StoriesComposerVideoPlayerBinding,
    transitionHelper: TransitionHelper
) : RxViewDelegate<StoriesComposerVideoPlayerPresenter.State, ViewDelegateEvent>(binding.root) {

    private val blurBackground: ImageView = binding.blurBackground
    private val thumbnail: ImageView = binding.thumbnail

    /**
     * Created inside playerContainer when this delegate is built; it is internal so the presenter
     * can attach its static player presenter to it.
     */
    internal val playerViewDelegate = DefaultPlayerViewDelegate.createAndAddToContainer(
        context,
        binding.playerContainer,
        transitionHelper
    )

    override fun render(state: StoriesComposerVideoPlayerPresenter.State) {
        blurBackground.setBlurImage(state.thumbnail, state.blurBackgroundRequestListener)

        setThumbnail(state)
        setPlayerAspectRatioFill(state.isFilled)
    }

    private fun setThumbnail(state: StoriesComposerVideoPlayerPresenter.State) {
        val thumbnail = state.thumbnail
        // A non-null thumbnail has its visibility follow isLoading; without one, the image is
        // hidden and cleared so an earlier video's frame does not linger.
        if (thumbnail != null) {
            this.thumbnail.setImageBitmap(thumbnail)
            this.thumbnail.visibilityForBoolean(state.isLoading)
        } else {
            this.thumbnail.visibility = View.GONE
            this.thumbnail.setImageDrawable(null)
        }
    }

    private fun setPlayerAspectRatioFill(isFilled: Boolean) {
        // Filled videos are cropped to cover the container; otherwise the video keeps its aspect
        // ratio.
        playerViewDelegate.playerDisplayType = if (isFilled) {
            PlayerDisplayType.ForceCrop
        } else {
            PlayerDisplayType.AspectRatio
        }
    }
}

/*
 * Inflates the clip manager layout and creates the player and header view delegates that the
 * presenter attaches. It also exposes the toolbar view as a container for the bottom toolbar.
 * render maps presenter state onto the thumbnail: Initial loads its image, Playing hides it and
 * Stopped shows it again. As a result, the thumbnail covers the player until playback starts and
 * again whenever playback stops or fails.
 */
package tv.twitch.android.feature.creator.content.clipmanager

import android.view.LayoutInflater
import android.view.View

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.feature.creator.content.databinding.CreatorContentClipManagerLayoutBinding
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class CreatorContentClipManagerViewDelegate(
    inflater: LayoutInflater,
    transitionHelper: TransitionHelper,
    private val binding: CreatorContentClipManagerLayoutBinding = CreatorContentClipManagerLayoutBinding.inflate(inflater)
) : RxViewDelegate<CreatorContentClipManagerPresenter.State, ViewDelegateEvent>(binding.root) {

    /**
     * The player view is created and added to playerContainer as soon as this delegate is
     * constructed.
     */
    internal val playerViewDelegate =
        DefaultPlayerViewDelegate.createAndAddToContainer(context, binding.playerContainer, transitionHelper)
    internal val creatorContentClipManagerHeaderViewDelegate =
        CreatorContentClipManagerHeaderViewDelegate(context)

    internal val bottomToolbarContainer = binding.toolbar.toContainer()

    init {
        playerViewDelegate.playerDisplayType = PlayerDisplayType.AspectRatio
    }

    override fun render(state: CreatorContentClipManagerPresenter.State) {
        when (state) {
            is CreatorContentClipManagerPresenter.State.Initial -> {
                // Initial only loads the image and leaves the thumbnail's visibility unchanged.
                binding.thumbnail.setImageURL(state.clipAsset.thumbnailUrl)
            }
            is CreatorContentClipManagerPresenter.State.Playing -> {
                binding.thumbnail.visibility = View.GONE
            }
            is CreatorContentClipManagerPresenter.State.Stopped -> {
                binding.thumbnail.visibility = View.VISIBLE
            }
        }
    }
}

/*
 * Binds the share clip menu layout. Each of its two option rows pushes the matching view event,
 * and render shows or hides the story row, its separator and the loading indicator from the
 * presenter's state.
 */
package tv.twitch.android.shared.share.clip.menu

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.shared.share.clip.menu.databinding.ShareClipMenuBinding

class ShareClipMenuViewDelegate(
    private val viewBinding: ShareClipMenuBinding
) : RxViewDelegate<ShareClipMenuPresenter.State, ShareClipMenuPresenter.Event.View>(viewBinding.root) {

    init {
        viewBinding.optionStory.setOnClickListener {
            eventDispatcher.pushEvent(ShareClipMenuPresenter.Event.View.ShareToStoriesClicked)
        }

        viewBinding.optionExternal.setOnClickListener {
            eventDispatcher.pushEvent(ShareClipMenuPresenter.Event.View.ExternalShareClicked)
        }
    }

    /**
     * The separator follows the story flag, so no stray divider is left when the story row is
     * hidden.
     */
    override fun render(state: ShareClipMenuPresenter.State) {
        viewBinding.optionStory.visibilityForBoolean(state.showStoryOption)
        viewBinding.storySeparator.visibilityForBoolean(state.showStoryOption)
        viewBinding.loadingIndicator.visibilityForBoolean(state.showLoading)
    }
}

/*
 * Exposes the toolbar layout's three button slots as view-delegate containers, so the presenter
 * can place the download, share and delete button views into them; it renders no state of its own.
 */
package tv.twitch.android.shared.clip.manager.toolbar

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.clip.manager.toolbar.databinding.ClipManagerToolbarBinding

class ClipManagerToolbarViewDelegate(
    private val binding: ClipManagerToolbarBinding
) : RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(binding.root) {
    /**
     * Each container wraps its slot in the bound layout once, at construction.
     */
    internal val downloadButtonContainer = binding.downloadButtonContainer.toContainer()
    internal val shareButtonContainer = binding.shareButtonContainer.toContainer()
    internal val deleteButtonContainer = binding.deleteButtonContainer.toContainer()
}

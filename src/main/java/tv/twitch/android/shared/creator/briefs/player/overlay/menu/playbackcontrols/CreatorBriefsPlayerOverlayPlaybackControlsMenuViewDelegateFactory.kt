/*
 * Produces the playback controls menu view delegate from a freshly inflated binding, with the
 * LayoutInflater supplied through constructor injection.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.menu.playbackcontrols

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsMenuOverlayPlaybackControlsBinding

class CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegate>() {
    override fun createViewDelegate(): CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegate {
        // This inflate overload passes no parent and does not attach, so placing the root view is
        // left to the delegate's user.
        val binding = BriefsMenuOverlayPlaybackControlsBinding.inflate(inflater)
        return CreatorBriefsPlayerOverlayPlaybackControlsMenuViewDelegate(binding)
    }
}

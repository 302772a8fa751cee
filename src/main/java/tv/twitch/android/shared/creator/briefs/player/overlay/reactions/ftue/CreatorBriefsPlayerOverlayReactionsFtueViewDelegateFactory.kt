/*
 * Produces the reactions Ftue overlay view delegate by inflating its binding with the injected
 * LayoutInflater and passing that binding to a new delegate.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.ftue

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsReactionsFtueBinding

class CreatorBriefsPlayerOverlayReactionsFtueViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPlayerOverlayReactionsFtueViewDelegate>() {
    override fun createViewDelegate(): CreatorBriefsPlayerOverlayReactionsFtueViewDelegate {
        // No parent is supplied, so the root view stays detached after inflation.
        val binding = BriefsReactionsFtueBinding.inflate(inflater)
        return CreatorBriefsPlayerOverlayReactionsFtueViewDelegate(binding)
    }
}

/*
 * Creates the progress bars overlay view delegate: the injected LayoutInflater inflates the
 * progress bars binding, which is then handed to a new delegate.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.progressbars

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsProgressBarsOverlayBinding

class CreatorBriefsPlayerOverlayProgressBarsViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPlayerOverlayProgressBarsViewDelegate>() {
    override fun createViewDelegate(): CreatorBriefsPlayerOverlayProgressBarsViewDelegate {
        // Inflated with no parent, so the resulting root view is detached until it is added
        // elsewhere.
        val binding = BriefsProgressBarsOverlayBinding.inflate(inflater)
        return CreatorBriefsPlayerOverlayProgressBarsViewDelegate(binding)
    }
}

/*
 * Creates the description overlay's view delegate: each createViewDelegate call inflates a fresh
 * description binding from the injected LayoutInflater and passes it to a new delegate.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.description

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsDescriptionOverlayBinding

class CreatorBriefsPlayerOverlayDescriptionViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPlayerOverlayDescriptionViewDelegate>() {
    override fun createViewDelegate(): CreatorBriefsPlayerOverlayDescriptionViewDelegate {
        // No parent view is given here, so the inflated layout is not attached yet.
        val binding = BriefsDescriptionOverlayBinding.inflate(inflater)
        return CreatorBriefsPlayerOverlayDescriptionViewDelegate(binding)
    }
}

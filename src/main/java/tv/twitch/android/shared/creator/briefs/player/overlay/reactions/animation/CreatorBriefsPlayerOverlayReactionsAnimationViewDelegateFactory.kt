/*
 * Provides the reactions animation overlay view delegate, built from a binding that the injected
 * LayoutInflater inflates each time createViewDelegate runs.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.animation

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsReactionsAnimationOverlayBinding

class CreatorBriefsPlayerOverlayReactionsAnimationViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPlayerOverlayReactionsAnimationViewDelegate>() {
    override fun createViewDelegate(): CreatorBriefsPlayerOverlayReactionsAnimationViewDelegate {
        // The single-argument inflate leaves the view without a parent, so attaching it falls to
        // whoever receives the delegate.
        val binding = BriefsReactionsAnimationOverlayBinding.inflate(inflater)
        return CreatorBriefsPlayerOverlayReactionsAnimationViewDelegate(binding)
    }
}

/*
 * Supplies the menu overlay's view delegate by inflating its binding through the injected
 * LayoutInflater and wrapping it.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.menu

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsMenuOverlayBinding

class CreatorBriefsPlayerOverlayMenuViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPlayerOverlayMenuViewDelegate>() {
    /**
     * Nothing is cached here, so every call yields a separate binding and delegate, and each
     * result has its own views.
     */
    override fun createViewDelegate(): CreatorBriefsPlayerOverlayMenuViewDelegate {
        val binding = BriefsMenuOverlayBinding.inflate(inflater)
        return CreatorBriefsPlayerOverlayMenuViewDelegate(binding)
    }
}

/*
 * Makes the reactions overlay view delegate by inflating its binding from the injected
 * LayoutInflater and wrapping it in a new delegate instance.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsReactionsOverlayBinding

class CreatorBriefsPlayerOverlayReactionsViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPlayerOverlayReactionsViewDelegate>() {
    /**
     * Every call repeats the inflation, and results are not shared between calls.
     */
    override fun createViewDelegate(): CreatorBriefsPlayerOverlayReactionsViewDelegate {
        val binding = BriefsReactionsOverlayBinding.inflate(inflater)
        return CreatorBriefsPlayerOverlayReactionsViewDelegate(binding)
    }
}

/*
 * Turns an injected LayoutInflater into a new overlay view delegate by inflating its generated
 * binding and handing that binding to the delegate.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsOverlayLayoutBinding

class CreatorBriefsPlayerOverlayViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPlayerOverlayViewDelegate>() {
    override fun createViewDelegate(): CreatorBriefsPlayerOverlayViewDelegate {
        // This inflate overload is given no parent, so the caller must attach the root view.
        val binding = BriefsOverlayLayoutBinding.inflate(inflater)
        return CreatorBriefsPlayerOverlayViewDelegate(binding)
    }
}

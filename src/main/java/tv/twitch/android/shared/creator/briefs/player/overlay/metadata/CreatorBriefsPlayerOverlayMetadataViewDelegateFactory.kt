/*
 * Builds the metadata overlay view delegate by inflating its layout binding with the injected
 * LayoutInflater, one new binding per call.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.metadata

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsMetadataOverlayBinding

class CreatorBriefsPlayerOverlayMetadataViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<CreatorBriefsPlayerOverlayMetadataViewDelegate>() {
    /**
     * Inflation happens on every call, so calling this twice gives two independent view
     * hierarchies.
     */
    override fun createViewDelegate(): CreatorBriefsPlayerOverlayMetadataViewDelegate {
        val binding = BriefsMetadataOverlayBinding.inflate(inflater)
        return CreatorBriefsPlayerOverlayMetadataViewDelegate(binding)
    }
}

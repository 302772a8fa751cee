/*
 * Builds the view delegate for the touch overlay that sits over the story player's reactions, from
 * its layout binding.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.touchHandler

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.overlay.databinding.BriefsReactionsTouchOverlayBinding

class CreatorBriefsPlayerOverlayReactionsTouchViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsPlayerOverlayReactionsTouchViewDelegate>() {

    /**
     * Inflated with the activity's inflater; every call makes a new overlay binding and delegate.
     */
    override fun createViewDelegate() = CreatorBriefsPlayerOverlayReactionsTouchViewDelegate(
        BriefsReactionsTouchOverlayBinding.inflate(LayoutInflater.from(activity))
    )
}

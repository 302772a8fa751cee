package tv.twitch.android.shared.creator.briefs.player.options.menu.viewer

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.options.menu.databinding.CreatorBriefsViewerPlayerOptionsMenuBinding
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Inflates the viewer's options menu with the bottom sheet that holds it; the presenter shows
 * the sheet in the extra view container.
 */
class CreatorBriefsViewerPlayerOptionsMenuViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsViewerPlayerOptionsMenuViewDelegate>() {
    override fun createViewDelegate(): CreatorBriefsViewerPlayerOptionsMenuViewDelegate {
        val inflater = LayoutInflater.from(activity)
        return CreatorBriefsViewerPlayerOptionsMenuViewDelegate(
            CreatorBriefsViewerPlayerOptionsMenuBinding.inflate(inflater),
            BottomSheetBehaviorViewDelegate.inflate(inflater)
        )
    }
}

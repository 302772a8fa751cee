package tv.twitch.android.shared.creator.briefs.player.options.menu.creator

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.player.options.menu.databinding.CreatorStoriesPlayerOptionsMenuBinding
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Inflates the creator's options menu with the bottom sheet that holds it; the presenter shows
 * the sheet in the extra view container.
 */
class CreatorStoriesPlayerOptionsMenuViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorStoriesPlayerOptionsMenuViewDelegate>() {
    override fun createViewDelegate(): CreatorStoriesPlayerOptionsMenuViewDelegate {
        val inflater = LayoutInflater.from(activity)
        return CreatorStoriesPlayerOptionsMenuViewDelegate(
            CreatorStoriesPlayerOptionsMenuBinding.inflate(inflater),
            BottomSheetBehaviorViewDelegate.inflate(inflater)
        )
    }
}

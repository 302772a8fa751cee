package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.StoryInsightsBottomsheetBinding
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Inflates the insights sheet with the bottom sheet that holds it; the presenter adds the sheet to
 * the extra view container.
 */
class CreatorBriefsStoryInsightsBottomsheetViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsStoryInsightsBottomsheetViewDelegate>() {
    override fun createViewDelegate(): CreatorBriefsStoryInsightsBottomsheetViewDelegate {
        val inflater = LayoutInflater.from(activity)
        return CreatorBriefsStoryInsightsBottomsheetViewDelegate(
            StoryInsightsBottomsheetBinding.inflate(inflater),
            BottomSheetBehaviorViewDelegate.inflate(inflater)
        )
    }
}

package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.breakdown

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.StoryInsightsBottomsheetBreakdownBinding

class CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate>() {

    override fun createViewDelegate() = CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate(
        StoryInsightsBottomsheetBreakdownBinding.inflate(LayoutInflater.from(activity))
    )
}

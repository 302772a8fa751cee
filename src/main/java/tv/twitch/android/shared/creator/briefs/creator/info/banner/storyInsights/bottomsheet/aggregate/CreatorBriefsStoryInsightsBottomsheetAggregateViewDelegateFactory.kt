package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.aggregate

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.StoryInsightsBottomsheetAggregateBinding
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.CreatorBriefsStoryInsightsBottomsheetEvent

class CreatorBriefsStoryInsightsBottomsheetAggregateViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val bottomsheetEventUpdater: DataUpdater<CreatorBriefsStoryInsightsBottomsheetEvent>
) : ViewDelegateFactory<CreatorBriefsStoryInsightsBottomsheetAggregateViewDelegate>() {
    override fun createViewDelegate() = CreatorBriefsStoryInsightsBottomsheetAggregateViewDelegate(
        StoryInsightsBottomsheetAggregateBinding.inflate(LayoutInflater.from(activity)),
        bottomsheetEventUpdater
    )
}

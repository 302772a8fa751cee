package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.StoryInsightsBannerBinding

class CreatorBriefsStoryInsightsBannerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsStoryInsightsBannerViewDelegate>() {

    override fun createViewDelegate() = CreatorBriefsStoryInsightsBannerViewDelegate(
        StoryInsightsBannerBinding.inflate(LayoutInflater.from(activity))
    )
}

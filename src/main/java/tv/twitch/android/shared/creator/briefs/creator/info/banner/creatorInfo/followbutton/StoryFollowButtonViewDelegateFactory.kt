package tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo.followbutton

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.StoryFollowButtonBinding

class StoryFollowButtonViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<StoryFollowButtonViewDelegate>() {

    override fun createViewDelegate() = StoryFollowButtonViewDelegate(
        StoryFollowButtonBinding.inflate(LayoutInflater.from(activity))
    )
}

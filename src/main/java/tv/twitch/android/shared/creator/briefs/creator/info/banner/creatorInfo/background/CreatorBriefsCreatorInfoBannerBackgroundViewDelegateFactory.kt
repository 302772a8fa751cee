package tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo.background

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.CreatorInfoBannerBackgroundBinding

class CreatorBriefsCreatorInfoBannerBackgroundViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsCreatorInfoBannerBackgroundViewDelegate>() {

    override fun createViewDelegate() = CreatorBriefsCreatorInfoBannerBackgroundViewDelegate(
        CreatorInfoBannerBackgroundBinding.inflate(LayoutInflater.from(activity))
    )
}

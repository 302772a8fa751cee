package tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.CreatorInfoBannerBinding

class CreatorBriefsCreatorInfoBannerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsCreatorInfoBannerViewDelegate>() {

    override fun createViewDelegate() = CreatorBriefsCreatorInfoBannerViewDelegate(
        CreatorInfoBannerBinding.inflate(LayoutInflater.from(activity))
    )
}

package tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.creator.home.feed.actions.panel.databinding.CreatorHomeFeedActionsPanelAboutMeCardLayoutBinding

/**
 * The about-me card: a horizontal list of the profile items still to fill in.
 */
class CreatorHomeFeedActionsPanelAboutMeCardViewDelegate(
    private val binding: CreatorHomeFeedActionsPanelAboutMeCardLayoutBinding
) : BaseViewDelegate(binding.root) {

    fun setAdapter(adapter: TwitchAdapter) {
        binding.horizontalList.updateAdapter(adapter)
    }
}

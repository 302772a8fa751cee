/*
 * Wraps the hero panel layout and lets its owner supply the adapter that fills the panel's
 * horizontal list of cards.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.creator.home.feed.hero.panel.databinding.CreatorHomeFeedHeroPanelLayoutBinding

/**
 * A horizontal list of the panel's cards.
 */
class CreatorHomeFeedHeroPanelViewDelegate(
    private val binding: CreatorHomeFeedHeroPanelLayoutBinding
) : BaseViewDelegate(binding.root) {

    /**
     * The list shows nothing from this delegate until an adapter is passed in here.
     */
    fun setAdapter(adapter: TwitchAdapter) {
        binding.horizontalList.updateAdapter(adapter)
    }
}

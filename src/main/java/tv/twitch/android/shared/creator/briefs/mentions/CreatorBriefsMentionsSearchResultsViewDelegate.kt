/*
 * Holds the search results layout's binding and lets its presenter put an adapter on the
 * horizontal list.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.creator.briefs.mentions.databinding.CreatorBriefsMentionsSearchResultsLayoutBinding

/**
 * The row of channels found for the mention being typed.
 */
class CreatorBriefsMentionsSearchResultsViewDelegate(
    private val binding: CreatorBriefsMentionsSearchResultsLayoutBinding
) : BaseViewDelegate(binding.root) {
    /**
     * Setting an adapter replaces any earlier one on the list.
     */
    fun setAdapter(adapter: TwitchAdapter) {
        binding.horizontalList.adapter = adapter
    }
}

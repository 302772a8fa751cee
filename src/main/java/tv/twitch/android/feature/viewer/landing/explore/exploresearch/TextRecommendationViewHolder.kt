/*
 * Holds one recent-search row. The click listeners are set once in init and read the item stored
 * by the latest bind call, so a recycled holder always reports its current entry. Clicks before
 * any bind send nothing.
 */
package tv.twitch.android.feature.viewer.landing.explore.exploresearch

import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.feature.viewer.landing.databinding.RecentSearchItemBinding

class TextRecommendationViewHolder(
    private val binding: RecentSearchItemBinding,
    private val listener: SearchRecommendationsListAdapter.Listener
) : RecyclerView.ViewHolder(binding.root) {

    private var item: SearchRecommendationViewTypes.TextRecommendation? = null

    init {
        binding.root.setOnClickListener {
            // bindingAdapterPosition is read at click time rather than at bind time, so it follows
            // later list changes.
            item?.text?.let { listener.onSearchHistoryClicked(it, bindingAdapterPosition) }
        }
        binding.removeSearchHistoryButton.setOnClickListener {
            item?.text?.let { listener.onSearchHistoryRemoved(it, bindingAdapterPosition) }
        }
    }

    fun bind(item: SearchRecommendationViewTypes.TextRecommendation) {
        this.item = item
        binding.textItem.text = item.text
    }
}

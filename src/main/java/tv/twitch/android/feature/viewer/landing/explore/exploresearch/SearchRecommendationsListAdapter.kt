/*
 * Shows recent-search entries in a list whose updates are diffed by
 * SearchRecommendationDiffCallback. Every created holder is a TextRecommendationViewHolder built
 * from RecentSearchItemBinding and given the listener passed to this adapter. Row clicks and
 * remove clicks reach that listener with the entry's text and position.
 */
package tv.twitch.android.feature.viewer.landing.explore.exploresearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import tv.twitch.android.feature.viewer.landing.databinding.RecentSearchItemBinding

class SearchRecommendationsListAdapter(
    private val searchHistoryClicklistener: Listener
) : ListAdapter<SearchRecommendationViewTypes, TextRecommendationViewHolder>(SearchRecommendationDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextRecommendationViewHolder {
        val binding = RecentSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextRecommendationViewHolder(binding, searchHistoryClicklistener)
    }

    override fun onBindViewHolder(holder: TextRecommendationViewHolder, position: Int) {
        // Only TextRecommendation items are bound here.
        when (val item = getItem(position)) {
            is SearchRecommendationViewTypes.TextRecommendation -> holder?.bind(item)
        }
    }

    /**
     * The view type comes from the item, but onCreateViewHolder ignores it, so every type gets the
     * same holder and layout.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType

    /**
     * Both callbacks get the query text and the holder's adapter position at the moment of the
     * click.
     */
    interface Listener {
        fun onSearchHistoryClicked(queryText: String, position: Int)
        fun onSearchHistoryRemoved(queryText: String, position: Int)
    }
}

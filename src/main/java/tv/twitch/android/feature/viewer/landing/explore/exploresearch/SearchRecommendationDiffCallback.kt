package tv.twitch.android.feature.viewer.landing.explore.exploresearch

import androidx.recyclerview.widget.DiffUtil

/**
 * Recommendations are the same row when their ids match, and unchanged when they are equal.
 */
class SearchRecommendationDiffCallback : DiffUtil.ItemCallback<SearchRecommendationViewTypes>() {
    override fun areItemsTheSame(oldItem: SearchRecommendationViewTypes, newItem: SearchRecommendationViewTypes): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SearchRecommendationViewTypes, newItem: SearchRecommendationViewTypes): Boolean =
        oldItem == newItem
}

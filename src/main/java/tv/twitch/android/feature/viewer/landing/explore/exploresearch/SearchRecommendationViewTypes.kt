/*
 * Models rows of search recommendations; each row carries a stable id and a layout resource that
 * doubles as its adapter view type.
 */
package tv.twitch.android.feature.viewer.landing.explore.exploresearch

import tv.twitch.android.feature.viewer.landing.R

sealed class SearchRecommendationViewTypes {

    abstract val id: String

    abstract val viewType: Int

    data class TextRecommendation(
        override val id: String,
        val text: String
    ) : SearchRecommendationViewTypes() {

        override val viewType = R.layout.recent_search_item
    }
}

/*
 * Gives the search recommendation rows to the fragment's adapter, which replaces its displayed
 * list with them.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import tv.twitch.android.feature.viewer.landing.explore.exploresearch.SearchRecommendationViewTypes

internal inline fun ExploreBrowseFragment.submitSearchRecommendations(
    data: List<SearchRecommendationViewTypes>,
) {
    adapter.submitList(data)
}

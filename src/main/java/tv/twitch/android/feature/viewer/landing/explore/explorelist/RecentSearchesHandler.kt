package tv.twitch.android.feature.viewer.landing.explore.explorelist

import tv.twitch.android.feature.viewer.landing.explore.exploresearch.SearchRecommendationViewTypes

/**
 * Shows each list of recent searches that the browse page's recent searches view model emits in
 * the page's recent searches row.
 */
class RecentSearchesHandler(
    private val fragment: ExploreBrowseFragment
) : (suspend (List<SearchRecommendationViewTypes>) -> Unit) {
    override suspend fun invoke(searches: List<SearchRecommendationViewTypes>) {
        fragment.submitSearchRecommendations(searches)
    }
}

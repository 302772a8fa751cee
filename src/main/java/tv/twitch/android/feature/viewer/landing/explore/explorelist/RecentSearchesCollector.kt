/*
 * Collects the fragment's recent searches with collectLatest, so work on an older value is
 * cancelled when a newer one arrives, and hands each value to RecentSearchesHandler.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class RecentSearchesCollector(private val fragment: ExploreBrowseFragment) : (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.recentSearchesViewModel.recentSearches
        flow.collectLatest(RecentSearchesHandler(fragment))
    }
}

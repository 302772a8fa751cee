/*
 * Sends recent-search impression events for viewed item positions, scoped to page sessions. The
 * session id and app bar state combine into the id only while the bar is expanded. Each new id
 * restarts collection of the viewed positions, and a batch is tracked only while the recent
 * searches view is visible.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

internal suspend fun ExploreBrowseFragment.collectRecentSearchImpressions() {
    // A page session only counts while the app bar is expanded
    combine(
        pageSessionViewModel.activePageSessionId.filterNotNull(),
        exploreBrowseViewModel.appBarState,
    ) { pageSessionId, appBarState ->
        when (appBarState) {
            ExploreBrowseViewModel.AppBarState.Collapsed -> null
            ExploreBrowseViewModel.AppBarState.Expanded -> pageSessionId
        }
    }
        .filterNotNull()
        .distinctUntilChanged()
        .transformLatest {
            emitAll(recentSearchesViewModel.viewedItemPositions)
        }.collect { viewedItemPositions ->
            if (binding.recentSearches.isVisible) {
                recentSearchesViewModel.pushEvent(
                    ExploreRecentSearchesViewModel.ViewEvent.TrackImpressionEvents(
                        contentTypeViewModel.exploreContentType.value.trackingString,
                        viewedItemPositions,
                    ),
                )
            }
        }
}

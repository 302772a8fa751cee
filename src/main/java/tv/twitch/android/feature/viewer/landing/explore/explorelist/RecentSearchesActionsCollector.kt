/*
 * Passes each navigate-to-search action from the recent searches view model to the fragment's
 * search navigation.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ExploreBrowseFragment.collectRecentSearchesActions() {
    recentSearchesViewModel.viewActions.collectLatest { action ->
        when (action) {
            is ExploreRecentSearchesViewModel.ViewAction.NavigateToSearch -> {
                navigateToSearch(action)
            }
        }
    }
}

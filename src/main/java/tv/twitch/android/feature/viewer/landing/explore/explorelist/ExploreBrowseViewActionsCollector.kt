/*
 * Turns sort-and-filter view actions into fragment navigation. A tag-search request opens tag
 * search for the action's scope and passes the same view model along.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import kotlinx.coroutines.flow.collectLatest
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewAction
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent

internal suspend fun ExploreBrowseFragment.collectViewActions(
    viewModel: BaseViewModel<SortAndFilterViewEvent, SortAndFilterViewAction>,
) {
    // With collectLatest, a newer action cancels any earlier action's handling that hasn't
    // finished.
    viewModel.viewActions.collectLatest { action ->
        when (action) {
            is SortAndFilterViewAction.NavigateToTagSearch -> navigateToTagSearch(action.tagScope, viewModel)
        }
    }
}

/*
 * Sends tag search navigation requests from the sort-and-filter view model to the fragment and
 * ignores every other action.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.collectLatest
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewAction
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent

/**
 * Handles the view actions coming from the sort and filter view model.
 */
internal suspend fun ExploreCategoryFragment.collectViewActions(
    viewModel: BaseViewModel<SortAndFilterViewEvent, SortAndFilterViewAction>
) {
    // collectLatest cancels a handler that is still running when a newer action arrives, and this
    // call suspends until the flow completes or the coroutine is cancelled.
    viewModel.viewActions.collectLatest { action ->
        when (action) {
            is SortAndFilterViewAction.NavigateToTagSearch -> navigateToTagSearch(action.tagScope, viewModel)
            else -> Unit
        }
    }
}

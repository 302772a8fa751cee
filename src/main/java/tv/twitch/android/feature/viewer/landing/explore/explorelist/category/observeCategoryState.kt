/*
 * Binds each loaded category to the fragment's view and sets a click action that opens viewer
 * explore for categories, with the current tag path and the loaded state.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.routing.routers.NavTagManager

internal suspend fun ExploreCategoryFragment.observeCategoryState() {
    // Only Loaded states pass the filter, so other states leave the view as it is.
    viewModel.stateFlow
        .filterIsInstance<ExploreCategoryViewModel.State.Loaded>()
        .collectLatest {
            // A null view delegate skips binding for that state.
            viewDelegate?.bindGameModel(it.category) {
                // requireActivity runs when the click fires, so the fragment must still be
                // attached then.
                navigator.navigateTo(
                    requireActivity(),
                    NavigationDestination.ViewerExplore(
                        FilterableContentType.Categories,
                        NavTagManager.getCurrentPath(),
                        it
                    )
                )
            }
        }
}

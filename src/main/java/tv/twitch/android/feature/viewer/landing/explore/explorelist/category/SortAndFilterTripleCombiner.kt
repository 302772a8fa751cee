/*
 * Bundles the current content type, stream sort-and-filter state and clip sort state into one
 * Triple.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist.ClipsSortAndFilterViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterState

internal class SortAndFilterTripleCombiner constructor() {

    /**
     * As an operator invoke, an instance is called like a function, and the values go into the
     * Triple unchanged and in argument order.
     */
    suspend operator fun invoke(contentType: CategoryContentType, sortAndFilterState: SortAndFilterState, clipsState: ClipsSortAndFilterViewModel.State): Triple<CategoryContentType, SortAndFilterState, ClipsSortAndFilterViewModel.State> {
        return Triple(contentType, sortAndFilterState, clipsState)
    }
}

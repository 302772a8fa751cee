/*
 * Keeps a sort-and-filter menu in step with the active category content type. The content-type
 * flow, the streams view model's sort-and-filter flow and the clips view model's sort flow are
 * combined, and only the model for the active type is kept. Its options and reset flag are then
 * written into the menu.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.StreamListSortAndFilterMenu

internal suspend fun ExploreCategoryFragment.collectSortAndFilter(streamSortAndFilterMenu: StreamListSortAndFilterMenu) {
    val exploreContentType = contentTypeViewModel.exploreContentType
    // Combine emits nothing until each of the three flows has emitted once, then re-runs the
    // lambda whenever any one of them emits.
    combine(
        SortAndFilterContentTypeFlow(exploreContentType),
        streamsViewModel.sortAndFilterFlow,
        clipsViewModel.sortFlow
    ) { contentType, streamSortAndFilter , clipsOption ->
        when (contentType) {
            CategoryContentType.Streams -> streamSortAndFilter?.asSortAndFilterModel()
            CategoryContentType.Clips -> clipsOption?.asSortAndFilterModel()
            else -> null
        }
    }.collectLatest {
        // A null model, such as for Videos, clears the options, while reverseReset keeps its last
        // value.
        streamSortAndFilterMenu.sortAndFilters = it?.sortAndFilterOptions
        if (it != null) {
            streamSortAndFilterMenu.reverseReset = it.reverseReset
        }
    }
}

/*
 * Keeps the sort-and-filter button, its badge and the tag button in step with whichever browse tab
 * is active. It combines the active tab type with the categories and streams sort-and-filter
 * states, so a new value from any of the three re-runs the whole update. Streams sorting opens the
 * injected menu, while categories sorting is passed to the fragment. A selected tag shows a
 * clearable tag button in place of the recent searches row.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.StreamListSortAndFilterMenu

class SortAndFilterCollector(
    private val fragment: ExploreBrowseFragment,
    private val menu: StreamListSortAndFilterMenu
) : (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        // filterIsInstance drops content types that are not BrowseContentType, and combine emits
        // its first Triple only after each of the three flows has emitted once.
        val flow = combine(
            fragment.contentTypeViewModel.exploreContentType.filterIsInstance<BrowseContentType>(),
            fragment.categoriesViewModel.sortAndFilterFlow,
            fragment.streamsViewModel.sortAndFilterFlow,
            ::Triple
        )
        flow.collectLatest {
            val (tabType, categoriesState, streamsState) = it
            with(fragment.binding.sortAndFilterButtonContainer.sortAndFilterButton) {
                // The click listener is replaced on every emission, so it always opens the sorts
                // from the most recent states for the tab.
                setOnClickListener {
                    when (tabType) {
                        BrowseContentType.Streams -> menu.show(
                            streamsState.availableSorts,
                            streamsState.selectedSort
                        )
                        BrowseContentType.Categories -> fragment.showCategorySortAndFilterMenu(
                            categoriesState.availableSorts,
                            categoriesState.selectedSort
                        )
                    }
                }
            }

            // The badge shows while the active tab has a non-default sort or filter
            fragment.binding.sortAndFilterButtonContainer.sortAndFilterBadge.visibility =
                if (when (tabType) {
                        BrowseContentType.Streams -> !streamsState.isDefaultState
                        BrowseContentType.Categories -> !categoriesState.isDefaultState
                    }
                ) View.VISIBLE else View.GONE

            fragment.binding.run {
                val tag = when (tabType) {
                    BrowseContentType.Streams -> streamsState.selectedTag
                    BrowseContentType.Categories -> categoriesState.selectedTag
                }

                if (tag != null) {
                    tagSelectButton.text = tag.displayName
                    // The TagCleared event goes to the view model of the tab that was active when
                    // this listener was set.
                    tagSelectButton.setOnClickListener {
                        when (tabType) {
                            BrowseContentType.Streams -> fragment.streamsViewModel
                            BrowseContentType.Categories -> fragment.categoriesViewModel
                        }.pushEvent(SortAndFilterViewEvent.TagCleared)
                    }
                    tagSelectButton.visibility = View.VISIBLE
                    recentSearches.visibility = View.GONE
                } else {
                    tagSelectButton.visibility = View.GONE
                    recentSearches.visibility = View.VISIBLE
                }
            }
        }
    }
}

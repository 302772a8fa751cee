/*
 * Updates the category screen's sort-and-filter controls from one snapshot of content type, stream
 * sort state and clip sort state. Each bind sets the container visibility, replaces the button's
 * click listener, sets the change badge and shows or hides the selected-tag button, so a later
 * bind with newer values refreshes every control.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import android.view.View
import tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist.ClipsSortAndFilterViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterState
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.StreamListSortAndFilterMenu

internal class SortAndFilterStateBinder constructor(
        private val fragment: ExploreCategoryFragment,
        private val streamSortAndFilterMenu: StreamListSortAndFilterMenu
) {

    @Suppress("HasPlatformType")
    suspend fun bind(triple: Triple<CategoryContentType, SortAndFilterState, ClipsSortAndFilterViewModel.State>) {
        // The triple's order is content type, stream state, then clip state, matching what
        // SortAndFilterTripleCombiner builds.
        val contentType = triple.first
        val streamsState = triple.second
        val clipsState = triple.third

        fragment.binding.sortAndFilterButtonContainer.root.visibility = if (contentType != CategoryContentType.Videos) View.VISIBLE else View.GONE
        // The listener captures this snapshot's states, so a click opens the menu with the values
        // from the most recent bind.
        fragment.binding.sortAndFilterButtonContainer.sortAndFilterButton.setOnClickListener { view ->
            when (contentType) {
                CategoryContentType.Streams -> streamSortAndFilterMenu.show(streamsState.availableSorts, streamsState.selectedSort)
                CategoryContentType.Clips -> fragment.showClipsSortAndFilterMenu(clipsState.selectedSort)
                // Videos has no filter menu, so a click while Videos is bound throws.
                CategoryContentType.Videos -> throw IllegalArgumentException("Video filtering unsupported for category screen")
            }
        }
        // The badge shows when the active content type's sort or filter is not its default; for
        // example, Clips with a non-default sort gives VISIBLE.
        fragment.binding.sortAndFilterButtonContainer.sortAndFilterBadge.visibility =
                when (contentType) {
                    CategoryContentType.Streams -> !streamsState.isDefaultState
                    CategoryContentType.Clips -> !clipsState.isDefaultSort
                    CategoryContentType.Videos -> false
                }.let { showBadge ->
                    if (showBadge) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

        // The tag button appears only for Streams with a selected tag, and tapping it pushes
        // TagCleared to the streams view model.
        if (contentType == CategoryContentType.Streams && streamsState.selectedTag != null) {
            fragment.binding.tagSelectButton.text = streamsState.selectedTag.displayName
            fragment.binding.tagSelectButton.setOnClickListener { view -> fragment.streamsViewModel.pushEvent(SortAndFilterViewEvent.TagCleared) }
            fragment.binding.tagSelectButton.visibility = View.VISIBLE
        } else {
            fragment.binding.tagSelectButton.visibility = View.GONE
        }
    }
}

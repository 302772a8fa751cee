/*
 * Inputs from the sort and filter UI that are sent to a view model: picking a sort, picking or
 * clearing a tag, or asking to filter by tag.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter

import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.filterable.content.BrowseSortMethod

sealed class SortAndFilterViewEvent {
    data class SortSelected(val sort: BrowseSortMethod) : SortAndFilterViewEvent()
    data class TagSelected(val tag: Tag) : SortAndFilterViewEvent()
    object TagCleared : SortAndFilterViewEvent()
    /**
     * Pushed by the menu's filter-by-tag row just before the menu dismisses.
     */
    object FilterByTagClicked : SortAndFilterViewEvent()
}

/*
 * Holds the explore list's current sort and tag choice, which sorts may be offered, and whether
 * the state counts as default.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter

import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.filterable.content.BrowseSortMethod

data class SortAndFilterState(
    val isDefaultState: Boolean,
    val availableSorts: Set<BrowseSortMethod>,
    val selectedSort: BrowseSortMethod,
    val selectedTag: Tag?
)

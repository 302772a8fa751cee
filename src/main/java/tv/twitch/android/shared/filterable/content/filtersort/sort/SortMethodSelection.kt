package tv.twitch.android.shared.filterable.content.filtersort.sort

import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod

/**
 * A sort method together with its position among the offered sort options
 */
data class SortMethodSelection constructor(
    val sortMethod: FilterableContentSortMethod,
    val position: Int,
)

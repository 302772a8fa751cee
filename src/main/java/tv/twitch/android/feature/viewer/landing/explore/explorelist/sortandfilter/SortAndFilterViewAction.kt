/*
 * Navigation the sort and filter UI can request; its only case opens tag search within a TagScope.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter

import tv.twitch.android.models.TagScope

sealed class SortAndFilterViewAction {
    data class NavigateToTagSearch(val tagScope: TagScope) : SortAndFilterViewAction()
}

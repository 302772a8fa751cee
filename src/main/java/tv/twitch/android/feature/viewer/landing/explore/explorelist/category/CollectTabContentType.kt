/*
 * Moves the category pager to the tab for each content type the content-type view model emits,
 * skipping values that are not content types.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.collectLatest

internal suspend fun ExploreCategoryFragment.collectTabContentType() {
    val exploreContentType = contentTypeViewModel.exploreContentType
    TabContentTypeFlow(exploreContentType).collectLatest {
        selectTabForContentType(it)
    }
}

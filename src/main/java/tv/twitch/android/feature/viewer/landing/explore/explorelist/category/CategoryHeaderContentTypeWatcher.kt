/*
 * Watches the fragment's content type view model and runs a header action for each
 * CategoryContentType it emits.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import kotlinx.coroutines.flow.collectLatest

internal class CategoryHeaderContentTypeWatcher constructor(
        private val fragment: ExploreCategoryFragment
) {

    @Suppress("HasPlatformType")
    suspend fun watch() {
        // collectLatest cancels an action that is still running when a newer content type arrives,
        // and watch suspends until the source completes or the caller is cancelled.
        fragment.contentTypeViewModel.exploreContentType
                .let { CategoryHeaderContentTypeFlow(it) }
                .collectLatest(CategoryHeaderCollectAction(fragment))
    }
}

package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

/**
 * Tracks the category page's follow button under the content type (tab) now shown.
 */
internal class CategoryHeaderCollectAction(
    private val fragment: ExploreCategoryFragment
) : (suspend (CategoryContentType) -> Unit) {
    override suspend fun invoke(type: CategoryContentType) {
        fragment.trackCategoryType(type)
    }
}

/*
 * Moves the explore pager to the page for a browse content type, with categories at page 0 and
 * streams at page 1, and no scroll animation.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist

class TabLayoutPageSelector(private val fragment: ExploreBrowseFragment) : (suspend (BrowseContentType) -> Unit) {
    override suspend fun invoke(type: BrowseContentType) = fragment.binding.run {
        val index = when (type) {
            BrowseContentType.Categories -> CATEGORY_POSITION
            BrowseContentType.Streams -> STREAM_POSITION
        }
        exploreBrowsePager.setCurrentItem(index, false)
    }

    companion object {
        private const val CATEGORY_POSITION = 0
        private const val STREAM_POSITION = 1
    }
}

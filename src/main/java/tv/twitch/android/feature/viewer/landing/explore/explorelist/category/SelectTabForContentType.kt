/*
 * Maps a content type to its pager page, Streams 0, Videos 1, Clips 2, and jumps there.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

internal fun ExploreCategoryFragment.selectTabForContentType(type: CategoryContentType) {
    val index = when (type) {
        CategoryContentType.Streams -> 0
        CategoryContentType.Videos -> 1
        CategoryContentType.Clips -> 2
    }
    // Passing false switches the page without a smooth-scroll animation.
    binding.exploreCategoryPager.setCurrentItem(index, false)
}

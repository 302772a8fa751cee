/*
 * Checks that ExploreCategoryFragment.createBundle turns a ViewerCategory destination asking for
 * FilterableContentType.Clips into an argument bundle whose "contentType" entry is
 * CategoryContentType.Clips, so the fragment opens on its clips tab.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.navigator.NavigationDestination

@RunWith(RobolectricTestRunner::class)
class ExploreCategoryFragmentTest {
    @Test
    fun aCategoryOpenedOnItsClipsStartsOnTheClipsTab() {
        val args = ExploreCategoryFragment.createBundle(
            NavigationDestination.ViewerCategory("Chess", "743", FilterableContentType.Clips, null, null, null)
        )
        assertEquals(CategoryContentType.Clips, args.getSerializable("contentType"))
    }
}

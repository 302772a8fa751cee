/*
 * Checks StoriesCardSizeUtil in two ways. First, it reads the landscape card width fraction from
 * the landscape dimension and the portrait one from a different value, using Resources that return
 * a chosen float per id. Second, the app's real fractions must lie above 0.1 and at most 1.
 */
package tv.twitch.android.shared.stories.cards

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoriesCardSizeUtilTest {
    @Test
    fun theLandscapeWidthIsReadFromTheLandscapeDimension() {
        val base: Context = ApplicationProvider.getApplicationContext()
        // Resources whose landscape fraction differs from the portrait one.
        @Suppress("DEPRECATION")
        val resources = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
            // Every resource value lookup goes through this override, whatever the id.
            override fun getValue(id: Int, outValue: TypedValue, resolveRefs: Boolean) {
                outValue.type = TypedValue.TYPE_FLOAT
                // A float TypedValue keeps its value as raw bits in data. The landscape dimension
                // id reads 0.26 and every other id reads 0.48, so reading the wrong id shows up as
                // a swapped value.
                outValue.data = (if (id == R.dimen.stories_card_screen_percent_width_landscape) 0.26f else 0.48f).toRawBits()
            }
        }
        // The wrapper hands the util the Resources above in place of the application's.
        val util = StoriesCardSizeUtil(object : ContextWrapper(base) {
            override fun getResources() = resources
        })

        // 0.48 comes from the branch for ids other than the landscape one.
        assertEquals(0.48f, util.getPortraitCardScreenWidthPercent())
        assertEquals(0.26f, util.getLandscapeCardScreenWidthPercent())
    }

    @Test
    fun theAppsCardWidthsAreFractionsOfTheScreen() {
        // This util uses the application's real resources.
        val util = StoriesCardSizeUtil(ApplicationProvider.getApplicationContext())

        for (fraction in listOf(util.getPortraitCardScreenWidthPercent(), util.getLandscapeCardScreenWidthPercent())) {
            // The fraction is the assertion message, so a failure prints the value that fell
            // outside the range.
            assertTrue("$fraction", fraction > 0.1f && fraction <= 1f)
        }
    }
}

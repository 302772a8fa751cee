/*
 * Tests that the category videos tracker sends a page view whose properties name the category. A
 * real PageViewTracker writes to RecordingAnalytics, and the test reads the sent events back from
 * it.
 */
package tv.twitch.android.feature.category

import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Display
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor

@RunWith(RobolectricTestRunner::class)
class GamesPagedVideoListTrackerTest {
    @Test
    fun aCategoryVideosPageViewNamesTheCategory() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val analytics = RecordingAnalytics(activity)
        val pageViews = PageViewTracker(analytics.tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider)

        GamesPagedVideoListTracker(pageViews, "Chess", "743").trackPageView()

        // The last sent event is the page view; its properties hold the location, the game name
        // and the game id.
        val properties = analytics.sentEvents().last().getJSONObject("properties")
        assertEquals("browse_game#videos", properties.getString("location"))
        // The name and id asserted here are the ones passed to the tracker's constructor.
        assertEquals("Chess", properties.getString("game"))
        assertEquals("743", properties.getString("game_id"))
    }
}

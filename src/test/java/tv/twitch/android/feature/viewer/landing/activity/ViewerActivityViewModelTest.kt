/*
 * Tests ViewerActivityViewModel with two StateObserverRepository sources, one for unseen
 * notifications and one for unread whispers, and a PageViewTracker over recorded analytics.
 * tabTitleCounts starts at [0, 0], then follows the pushed counts in the order notifications,
 * whispers. Selecting a tab through pushEvent records a pageview whose location is the tab's name.
 */
package tv.twitch.android.feature.viewer.landing.activity

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Display
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.analytics.PageViewMediumContentPairProvider
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.location.AppLocationMonitor

@RunWith(RobolectricTestRunner::class)
class ViewerActivityViewModelTest {
    @Test
    fun tabTitlesCountUnseenNotificationsAndUnreadWhispersAndAnOpenedTabIsAPageView() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val analytics = RecordingAnalytics(activity)
        val notifications = StateObserverRepository<Int>()
        val whispers = StateObserverRepository<Int>()
        val viewModel = ViewerActivityViewModel(notifications, whispers,
            PageViewTracker(analytics.tracker, Display(), activity, AppLocationMonitor(), PageViewMediumContentPairProvider))

        // Before either count is known, both tabs count 0.
        assertEquals(listOf(0, 0), viewModel.tabTitleCounts.first())
        // The two pushes are separate, so the flow may pass through [4, 0] on the way. For that
        // reason first with a predicate waits for [4, 2] rather than taking the next value, and
        // gives up after 1000 ms.
        notifications.pushUpdate(4)
        whispers.pushUpdate(2)
        withTimeout(1000) { viewModel.tabTitleCounts.first { it == listOf(4, 2) } }

        viewModel.pushEvent(ViewerActivityFragment.ViewEvent.OnTabSelected("whispers"))
        // The pageview is the last event recorded, so it is sent by the time pushEvent returns.
        val pageView = analytics.sentEvents().last()
        assertEquals("pageview", pageView.getString("event"))
        assertEquals("whispers", pageView.getJSONObject("properties").getString("location"))
    }
}

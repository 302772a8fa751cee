/*
 * Checks that the creator-or-viewer mode stream follows the screen fragment that is showing, and
 * that the creator bottom bar builds its tabs with an insights badge controlled by a preference. A
 * real FragmentActivity is built for each test. `show` swaps a fragment into its content view and
 * drains the main looper, so each screen change is complete before the next one. The observer's
 * stream is subscribed before any screen is shown, so its emissions are recorded in order.
 */
package tv.twitch.android.shared.viewer.mode.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DestinationProvider
import tv.twitch.android.shared.creator.bottom.nav.CreatorModeBottomNavItemFactory
import tv.twitch.android.shared.preferences.BottomNavigationPreferences
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationDestination
import tv.twitch.android.shared.ui.elements.navigation.BottomNavigationItemBadge

@RunWith(RobolectricTestRunner::class)
class CreatorOrViewerModeObserverTest {
    /**
     * A bare fragment that reports a fixed destination through DestinationProvider, so the
     * observer can classify it without any real screen content.
     */
    class ScreenFragment(private val screen: Destinations) : Fragment(), DestinationProvider {
        override fun getDestination(): Destinations = screen
    }

    /**
     * setup() takes the activity through create, start and resume, so each fragment committed
     * later reaches the resumed state.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun show(destination: Destinations) {
        // commitNow applies the replace synchronously. Idling the main looper then runs anything
        // posted to it, so the observer has seen the new screen before `show` returns.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, ScreenFragment(destination)).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theModeFollowsTheResumedScreenAndOtherScreensKeepIt() {
        val observer = CreatorOrViewerModeObserver(NavigationEventPublisher(activity))
        // Subscribing with test() before the first screen records every mode from the start.
        val modes = observer.dataObserver().test()

        show(Destinations.Following)
        show(Destinations.CreatorAnalytics)
        // Neither a viewer nor a creator screen: the creator mode stays.
        show(Destinations.NotificationCenter)
        show(Destinations.Browse)

        // Only three values are expected: NotificationCenter emits nothing, and Browse switches
        // back from creator to viewer mode.
        modes.assertValues(
            CreatorOrViewerModeObserver.Mode.Viewer(Destinations.Following),
            CreatorOrViewerModeObserver.Mode.Creator(Destinations.CreatorAnalytics),
            CreatorOrViewerModeObserver.Mode.Viewer(Destinations.Browse)
        )
    }

    @Test
    fun theCreatorBarHasItsFiveTabsAndInsightsIsNewUntilSeen() {
        // A fresh preferences object on the test activity's context, expected to start with the
        // insights screen not yet seen.
        val preferences = BottomNavigationPreferences(activity)
        val factory = CreatorModeBottomNavItemFactory(preferences)

        val items = factory.createBottomNavItems()
        assertEquals(
            listOf(
                BottomNavigationDestination.CREATOR_MODE,
                BottomNavigationDestination.CREATOR_CONTENT,
                BottomNavigationDestination.CREATOR_CREATE,
                BottomNavigationDestination.CREATOR_ANALYTICS,
                BottomNavigationDestination.CREATOR_CHANNEL
            ),
            items.map { it.destination }
        )
        // The badges line up with the tab order above, so only the fourth tab, analytics, is
        // expected to carry New.
        assertEquals(listOf(null, null, null, BottomNavigationItemBadge.New, null), items.map { it.badge })

        // The same factory is called again after the flag changes, so the test expects the flag to
        // be read on each createBottomNavItems call and not cached.
        preferences.setHasSeenNewInsightsScreen(true)
        assertEquals(null, factory.createBottomNavItems().first { it.destination == BottomNavigationDestination.CREATOR_ANALYTICS }.badge)
    }
}

package tv.twitch.android.app.consumer

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.feature.discovery.feed.pager.DiscoveryFeedPagerFragment
import tv.twitch.android.feature.discovery.feed.tab.DiscoveryFeedHomeFragment
import tv.twitch.android.feature.notification.center.NotificationCenterContainerFragment
import tv.twitch.android.feature.profile.ProfileViewPagerFragment
import tv.twitch.android.feature.profile.home.ProfileHomeFragment
import tv.twitch.android.feature.profile.viewerlanding.ChannelProfileFragment
import tv.twitch.android.feature.viewer.landing.R
import tv.twitch.android.feature.viewer.landing.ViewerLandingActivity
import tv.twitch.android.feature.viewer.landing.activity.ViewerActivityFragment
import tv.twitch.android.feature.viewer.landing.explore.ViewerExploreFragment
import tv.twitch.android.feature.viewer.landing.profile.ViewerProfileFragment
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityPrefs
import tv.twitch.android.shared.experiments.ExperimentDebugPreferencesFile

/**
 * The viewer landing activity's bottom bar: it sets its navigation graph, whose start tab is the
 * discovery feed's home with its feed pager, and each of its tabs is reached; the activity tab shows
 * the notification center with the example user's notifications, and the profile tab's own-profile
 * item opens the user's channel profile on its home tab.
 */
@RunWith(RobolectricTestRunner::class)
class ViewerLandingTabsTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    private fun open(extras: Bundle = Bundle()): ViewerLandingActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        signInExampleUser()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = ViewerLandingActivity.createIntent(context, NavigationDestination.ViewerLanding).putExtras(extras)
        storeFetchedSettings()
        return Robolectric.buildActivity(ViewerLandingActivity::class.java, intent).setup().get()
    }

    private fun shown(activity: ViewerLandingActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(tv.twitch.android.core.resources.R.id.fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun theStartTabIsTheDiscoveryFeedHomeWithItsPager() {
        val activity = open()
        waitUntil { shown(activity) is DiscoveryFeedHomeFragment }
        val home = shown(activity)!!
        waitUntil { home.childFragmentManager.fragments.any { it is DiscoveryFeedPagerFragment } }
        assertTrue(home.childFragmentManager.fragments.toString(), home.childFragmentManager.fragments.any { it is DiscoveryFeedPagerFragment })
    }

    /**
     * The example user may view stories (stories on, as the debug experiments screen overrides them) and follows a
     * creator with an unseen story (the stand-in's): once the feed pager's first item has loaded, the feed home opens
     * its stories shelf, which shows the creator.
     */
    @Test
    fun onceTheFeedHasLoadedTheHomeOpensItsStoriesShelfOnTheUnseenStory() {
        ExperimentDebugPreferencesFile(ApplicationProvider.getApplicationContext())
            .overrideGroupForExperiment(Experiment.CREATOR_STORIES, Experiment.CREATOR_STORIES.onGroup)
        // The viewer's stories eligibility as the app keeps it after a fetch that let them view stories.
        CreatorBriefsEligibilityPrefs(ApplicationProvider.getApplicationContext()).apply {
            updateEligibilityTimestamp(System.currentTimeMillis())
            updateStringSet("viewerEligibility", setOf("BASIC"))
        }
        val activity = open()
        waitUntil { shown(activity) is DiscoveryFeedHomeFragment }
        val home = shown(activity)!!
        fun pager() = home.childFragmentManager.fragments.filterIsInstance<DiscoveryFeedPagerFragment>().firstOrNull()?.view
        waitUntil { pager()?.let(::texts).orEmpty().contains("Openings, one at a time") }
        assertTrue(pager()?.let(::texts).toString(), pager()?.let(::texts).orEmpty().contains("Openings, one at a time"))
        val shelf = home.requireView().findViewById<View>(R.id.stories_shelf_container)
        waitUntil { shelf.visibility == View.VISIBLE && shownText(shelf, "Example_Offline") != null }
        assertEquals("The shelf's visibility", View.VISIBLE, shelf.visibility)
        assertTrue("The shelf shows: ${texts(shelf)}", shownText(shelf, "Example_Offline") != null)
    }

    /**
     * A deep link to a channel's stream that the stream preloader hasn't loaded opens the channel's
     * profile.
     */
    @Test
    fun aDeepLinkToAStreamNotPreloadedOpensTheChannelsProfile() {
        val activity = open(bundleOf(
            "destinationOrdinal" to Destinations.Stream.ordinal, "streamName" to "example_live", "fromDeepLink" to true,
        ))
        waitUntil { shown(activity) is ChannelProfileFragment }
        assertEquals(ChannelProfileFragment::class.java, shown(activity)?.javaClass)
    }

    @Test
    fun eachTabIsReached() {
        val activity = open()
        val bar = activity.findViewById<BottomNavigationView>(R.id.viewer_landing_bottom_navigation)
        waitUntil { shown(activity) is DiscoveryFeedHomeFragment }
        for ((item, screen) in listOf(
            R.id.viewer_bottom_nav_explore to ViewerExploreFragment::class.java,
            R.id.viewer_bottom_nav_profile to ViewerProfileFragment::class.java,
            R.id.viewer_bottom_nav_home to DiscoveryFeedHomeFragment::class.java,
        )) {
            bar.selectedItemId = item
            waitUntil { screen.isInstance(shown(activity)) }
            assertEquals(screen, shown(activity)?.javaClass)
        }
    }

    @Test
    fun theActivityTabShowsTheNotificationCenter() {
        val activity = open()
        waitUntil { shown(activity) is DiscoveryFeedHomeFragment }
        activity.findViewById<BottomNavigationView>(R.id.viewer_landing_bottom_navigation).selectedItemId = R.id.viewer_bottom_nav_activity
        val notification = "Example_Live is live: Speedrunning chess"
        fun center() = (shown(activity) as? ViewerActivityFragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<NotificationCenterContainerFragment>()?.firstOrNull()?.view
        waitUntil { center()?.let { notification in texts(it) } == true }
        assertTrue(center()?.let { texts(it) }.toString(), notification in texts(center()!!))
    }

    @Test
    fun theProfileTabsOwnProfileShowsItsHomeTab() {
        val activity = open()
        waitUntil { shown(activity) is DiscoveryFeedHomeFragment }
        activity.findViewById<BottomNavigationView>(R.id.viewer_landing_bottom_navigation).selectedItemId = R.id.viewer_bottom_nav_profile
        // The menu's taps reach its view model's actions only once its collector runs (from the view's
        // start): a tap on a view not yet started is dropped.
        waitUntil { shown(activity) is ViewerProfileFragment && shown(activity)?.isResumed == true }
        assertTrue(shown(activity).toString(), shown(activity) is ViewerProfileFragment && shown(activity)?.isResumed == true)
        shown(activity)!!.requireView().findViewById<android.view.View>(R.id.viewer_account_self_profile).performClick()
        fun pages() = (shown(activity) as? ChannelProfileFragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<ProfileViewPagerFragment>()?.firstOrNull()?.childFragmentManager?.fragments.orEmpty()
        waitUntil { pages().any { it is ProfileHomeFragment && it.isVisible } }
        assertTrue(pages().toString(), pages().any { it is ProfileHomeFragment && it.isVisible })
    }
}

/*
 * Robolectric tests that sign in a user, start the viewer landing activity against a local backend
 * started from a directory of example data, and check that the drops screens show the expected
 * texts. Each test either swaps a fragment straight into the activity's fragment container through
 * show, or navigates with the activity's navigator and then keeps re-reading the NavHostFragment's
 * primary navigation fragment to follow screen changes. Tests poll with waitUntil before
 * asserting, and each assertion passes the collected texts as its failure message.
 */
package tv.twitch.android.app.consumer

import android.app.Application
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.feature.drops.ViewerLandingDropsPagerFragment
import tv.twitch.android.feature.drops.campaign.details.ViewerLandingDropCampaignFragment
import tv.twitch.android.feature.drops.campaign.gameCampaigns.ViewerLandingGameCampaignsFragment
import tv.twitch.android.feature.drops.inventory.details.DropDetailsFragment
import tv.twitch.android.feature.drops.router.DropCampaign
import tv.twitch.android.feature.viewer.landing.ViewerLandingActivity
import tv.twitch.android.navigator.NavigationDestination

/**
 * The drops screens of the viewer landing activity, made from their navigation resolvers'
 * arguments and injected through the activity's graph: the inventory pager and a campaign, from
 * the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ViewerLandingDropsTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own backend from
     * this path, resolved against the test run's working directory. The After method stops it.
     */
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    /**
     * Order matters here. The Firebase provider is set up, and the sign-in and fetched settings
     * are stored, before setup() creates, starts and resumes the activity. Signed out, the
     * activity hands on to the sign-in activity instead, as ViewerLandingScreenTest checks.
     */
    private fun landing(): ViewerLandingActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        signInExampleUser()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = ViewerLandingActivity.createIntent(context, NavigationDestination.ViewerLanding)
        storeFetchedSettings()
        return Robolectric.buildActivity(ViewerLandingActivity::class.java, intent).setup().get()
    }

    /**
     * Each call builds a fresh activity. commitNow makes the replacement synchronous, so the
     * fragment's view exists when the fragment is returned.
     */
    private fun show(fragment: Fragment): Fragment {
        landing().supportFragmentManager.beginTransaction()
            .replace(tv.twitch.android.core.resources.R.id.fragment_container, fragment).commitNow()
        return fragment
    }

    @Test
    fun theInventoryPagerShowsTheRewards() {
        val pager = show(ViewerLandingDropsPagerFragment())
        // The rewards arrive asynchronously from the backend, so the test waits first. The
        // assertion then repeats the check, with the texts it found as the message.
        waitUntil { "Golden Pawn" in texts(pager.requireView()) }
        assertTrue(texts(pager.requireView()).toString(), "Golden Pawn" in texts(pager.requireView()))
    }

    @Test
    fun aCampaignShowsItsDrops() {
        val campaign = show(ViewerLandingDropCampaignFragment().apply {
            // The campaign's arguments must be set before the fragment is attached. The expected
            // text depends on the backend answering for this id.
            arguments = ViewerLandingDropCampaignFragment.createBundle(DropCampaign("campaign-1"))
        })
        waitUntil { "Golden Pawn" in texts(campaign.requireView()) }
        assertTrue(texts(campaign.requireView()).toString(), "Golden Pawn" in texts(campaign.requireView()))
    }

    @Test
    fun aGamesCampaignsOpenFromTheCampaignsPage() {
        val activity = landing()
        // The inventory pager in the navigation host (its drops graph), whose campaigns page opens a game's campaigns by the inventory router.
        activity.navigator.navigateTo(activity, NavigationDestination.DropsPager)
        // This re-reads the screen on every call, because navigation swaps the primary navigation
        // fragment. The as? and ?. chain gives null while the host or its child is not there yet.
        fun shown() = (activity.supportFragmentManager.findFragmentById(CoreR.id.fragment_container) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment
        // Both conditions are needed: the pager can already be primary before its view is created.
        waitUntil { shown() is ViewerLandingDropsPagerFragment && shown()?.view != null }
        // Index 1 selects the pager's second page, which this test treats as the campaigns page.
        shown()!!.requireView().requireViewById<ViewPager>(tv.twitch.android.feature.drops.R.id.inventory_view_pager).currentItem = 1
        waitUntil { "Example Org" in texts(shown()!!.requireView()) }
        clickText(shown()!!.requireView(), "Example Org")
        // The wait requires the primary fragment itself to have changed, not just the text to
        // appear.
        waitUntil { shown() is ViewerLandingGameCampaignsFragment && "Opening Week" in texts(shown()!!.requireView()) }
        assertTrue(shown()?.view?.let(::texts).toString(), shown()?.view?.let(::texts).orEmpty().contains("Opening Week"))
        // Its toolbar holds its menu, with the info item that leads to the drops help page.
        val toolbar = shown()!!.requireView().requireViewById<Toolbar>(tv.twitch.android.feature.drops.R.id.drops_page_toolbar)
        // findItem returns null if the menu was not inflated into this toolbar, which fails the
        // check.
        assertNotNull(toolbar.menu.findItem(CoreR.id.menu_info_drops))
    }

    @Test
    fun anInventoryRewardOpensTheDropsDetails() {
        val activity = landing()
        activity.navigator.navigateTo(activity, NavigationDestination.DropsPager)
        fun shown() = (activity.supportFragmentManager.findFragmentById(CoreR.id.fragment_container) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment
        waitUntil { shown() is ViewerLandingDropsPagerFragment && "Golden Pawn" in texts(shown()!!.requireView()) }
        // This goes through the navigation graph, unlike the show-based tests, so the click can
        // move the host to DropDetailsFragment.
        clickText(shown()!!.requireView(), "Golden Pawn")
        waitUntil { shown() is DropDetailsFragment && "Golden Pawn" in texts(shown()!!.requireView()) }
        assertTrue(shown()?.view?.let(::texts).toString(), shown() is DropDetailsFragment)
    }
}

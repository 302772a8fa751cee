package tv.twitch.android.app.consumer

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.ui.kit.primitives.ButtonIcon
import tv.twitch.android.feature.viewer.landing.R
import tv.twitch.android.feature.viewer.landing.ViewerLandingActivity
import tv.twitch.android.feature.viewer.landing.explore.ViewerExploreFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist.ExploreVideoListFragment
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.navigator.NavigationDestination

/**
 * A game's videos list in the viewer landing activity (made from its navigation resolver's
 * arguments), injected through the activity's graph and filled from the back end's stand-in; a
 * category page, opened from the explore tab's category card, shows its live, videos and clips tabs' rows.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreListsTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    private fun landing(): ViewerLandingActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        signInExampleUser()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = ViewerLandingActivity.createIntent(context, NavigationDestination.ViewerLanding)
        storeFetchedSettings()
        return Robolectric.buildActivity(ViewerLandingActivity::class.java, intent).setup().get()
    }

    private fun show(fragment: Fragment): Fragment {
        landing().supportFragmentManager.beginTransaction()
            .replace(tv.twitch.android.core.resources.R.id.fragment_container, fragment).commitNow()
        return fragment
    }

    @Test
    fun aGamesVideosListShowsItsVideos() {
        val list = show(ExploreVideoListFragment().apply {
            arguments = ExploreVideoListFragment.createBundle(
                NavigationDestination.CategoryVideosList("Chess", "Chess", "Past broadcasts", VodRequestType.PAST_BROADCAST, null)
            )
        })
        waitUntil { "Endgames for everyone" in texts(list.requireView()) }
        assertTrue(texts(list.requireView()).toString(), "Endgames for everyone" in texts(list.requireView()))
    }

    /**
     * Opens the category page from the explore tab's category card (through the category router and
     * the explore graph).
     */
    private fun categoryPage(): ViewerLandingActivity {
        val activity = landing()
        activity.findViewById<BottomNavigationView>(R.id.viewer_landing_bottom_navigation).selectedItemId = R.id.viewer_bottom_nav_explore
        fun explore() = (activity.supportFragmentManager.findFragmentById(tv.twitch.android.core.resources.R.id.fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as? ViewerExploreFragment
        waitUntil { explore()?.view?.let(::texts).orEmpty().contains("Chess") }
        clickText(explore()!!.requireView(), "Chess")
        waitUntil { activity.findViewById<ViewPager>(R.id.explore_category_pager) != null }
        return activity
    }

    /** Opens the category page on its tab at [position], and waits for [text] laid out (wider than 0 px). */
    private fun categoryTabShows(position: Int, text: String): Boolean {
        val activity = categoryPage()
        val root = activity.window.decorView
        activity.findViewById<ViewPager>(R.id.explore_category_pager).currentItem = position
        fun shown(view: View): View? = if ((view as? TextView)?.text?.toString() == text && view.width > 0) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { shown(group.getChildAt(it)) } }
        waitUntil { shown(root) != null }
        return shown(root) != null
    }

    @Test
    fun aCategorysLiveTabShowsItsStreams() = assertTrue(categoryTabShows(0, "Blitz all afternoon"))

    @Test
    fun aCategorysVideosTabShowsItsVideos() = assertTrue(categoryTabShows(1, "Endgames for everyone"))

    @Test
    fun aCategorysClipsTabShowsItsClips() = assertTrue(categoryTabShows(2, "A knight's tour"))

    /**
     * The category page's header follows the category (the example user follows none): its follow
     * button, disabled while the follow state loads, is tapped until the follow reaches the stand-in
     * (the button's presenter fetches the category itself, Game, and drops a tap that comes before it
     * has it; nothing on the page shows it come: the header binds a fetch of its own). The stand-in's
     * answer shows the category followed (the button selected).
     */
    @Test
    fun theCategoryPagesHeaderFollowsTheCategory() {
        val activity = categoryPage()
        fun follow() = activity.findViewById<ButtonIcon>(R.id.category_follow_button)
        fun sent() = backend.received.any { it.getHeader("X-Apollo-Operation-Name") == "FollowGameMutation" }
        waitUntil { backend.received.any { it.getHeader("X-Apollo-Operation-Name") == "IsFollowingGameQuery" } && follow().isEnabled }
        assertTrue(follow().isEnabled)
        val deadline = System.currentTimeMillis() + 20_000
        var tapped = 0L
        while (!sent() && System.currentTimeMillis() < deadline) {
            if (System.currentTimeMillis() - tapped > 2_000) follow().view.performClick().also { tapped = System.currentTimeMillis() }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue("\"gameID\":\"743\"" in backend.receivedBody("FollowGameMutation"))
        waitUntil { follow().isSelected }
        assertTrue(follow().isSelected)
    }
}

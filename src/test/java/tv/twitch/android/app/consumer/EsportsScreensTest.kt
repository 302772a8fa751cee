package tv.twitch.android.app.consumer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.feature.esports.category.EsportsCategoryFragment
import tv.twitch.android.feature.esports.contentlist.EsportsContentListFragment
import tv.twitch.android.feature.esports.landing.EsportsLandingFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.Destinations

/**
 * The esports screens in the main activity, signed in (signed out the activity finishes and its
 * routers open nothing): its navigation's esports destination opens the
 * landing page (the esports router), whose category card opens the category's page and whose
 * replays' "see all" opens the content list, each injected through the activity's graph and
 * filled from the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class EsportsScreensTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    private fun landing(): MainActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        signInExampleUser()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.mNavigationController.navigateTo(Destinations.Esports, Bundle(), null)
        // Runs the navigation's posted work, so the landing fragment is added before the wait
        // starts polling its texts.
        ShadowLooper.idleMainLooper()
        waitUntil { "Round one" in shownTexts<EsportsLandingFragment>(activity) }
        return activity
    }

    /**
     * Empty until a fragment of type T is added and has a view, so a wait on it keeps polling
     * instead of failing.
     */
    private inline fun <reified T : Fragment> shownTexts(activity: MainActivity): List<String> =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().mapNotNull { it.view }.flatMap(::texts)

    /**
     * single() fails when zero or several fragments of type T are added, and requireView() fails
     * before that fragment's view is created.
     */
    private inline fun <reified T : Fragment> view(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView()

    @Test
    fun aCategoryCardOpensTheCategorysPage() {
        val activity = landing()
        clickText(view<EsportsLandingFragment>(activity), "Chess")
        waitUntil { "Quarter final" in shownTexts<EsportsCategoryFragment>(activity) }
        // The message carries the fragment list and the category page's texts, so a failure shows
        // what was on screen.
        assertTrue(activity.supportFragmentManager.fragments.toString() + shownTexts<EsportsCategoryFragment>(activity).toString(), "Quarter final" in shownTexts<EsportsCategoryFragment>(activity))
    }

    @Test
    fun theCategorysPageShowsItsHeaderAboveIt() {
        val activity = landing()
        clickText(view<EsportsLandingFragment>(activity), "Chess")
        // Looked up across the whole activity rather than in the category fragment;
        // requireViewById throws if no such view exists yet.
        val header = activity.requireViewById<View>(R.id.custom_header_container)
        waitUntil { shownText(header, "Competitive play") != null }
        assertTrue(texts(header).toString(), shownText(header, "Chess") != null && shownText(header, "Competitive play") != null)
    }

    @Test
    fun seeAllReplaysOpensTheContentList() {
        val activity = landing()
        clickText(view<EsportsLandingFragment>(activity), "Esports see all replays")
        waitUntil { "Round three" in shownTexts<EsportsContentListFragment>(activity) }
        assertTrue(shownTexts<EsportsContentListFragment>(activity).toString(), "Round three" in shownTexts<EsportsContentListFragment>(activity))
    }
}

/*
 * Robolectric tests of the viewer landing activity against a local backend started from example
 * data. With no stored account, creating the activity starts the login activity. The other tests
 * store an auth token and user model first, then drive fragments through the activity's fragment
 * manager. The explore test polls the main looper until a category text appears, and the drawer
 * test checks that the view recreated after a back-stack pop gets a layout manager.
 */
package tv.twitch.android.app.consumer

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.viewer.landing.ViewerLandingActivity
import tv.twitch.android.feature.viewer.landing.explore.ViewerExploreFragment
import tv.twitch.android.feature.viewer.landing.followingdrawer.FollowingDrawerFragment
import tv.twitch.android.login.LoginActivity
import tv.twitch.android.models.UserModel
import tv.twitch.android.navigator.NavigationDestination

/**
 * The viewer landing activity, opened by the intent its navigation resolver makes and injected
 * through its graph: signed out it hands on to the sign-in activity; signed in, its explore page
 * (made from the explore resolver's arguments) lists the back end's categories.
 */
@RunWith(RobolectricTestRunner::class)
class ViewerLandingScreenTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Fields are set when the test instance is built, before any test body runs, so each test gets
     * one context and intent for all its steps.
     */
    private val intent = ViewerLandingActivity.createIntent(context, NavigationDestination.ViewerLanding)

    @After
    fun stop() = backend.stop()

    @Test
    fun signedOutTheLandingActivityOpensTheSignIn() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // Only create() is run, not setup(), because the hand-off is visible right after creation
        // in the shadow's record of started activities.
        val activity = Robolectric.buildActivity(ViewerLandingActivity::class.java, intent).create().get()

        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theExplorePageListsTheCategories() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // The token and user model are stored before the activity is built so that it comes up
        // signed in rather than handing on to sign-in.
        TwitchAccountManager(context).apply {
            setAuthToken("example-token")
            setUserModel(UserModel(id = 1001, name = "example_viewer"))
        }
        storeFetchedSettings()
        val activity = Robolectric.buildActivity(ViewerLandingActivity::class.java, intent).setup().get()
        val explore = ViewerExploreFragment().apply {
            arguments = ViewerExploreFragment.createBundle(NavigationDestination.ViewerExplore())
        }
        activity.supportFragmentManager.beginTransaction()
            .replace(tv.twitch.android.core.resources.R.id.fragment_container, explore).commitNow()

        // Each round idles the main looper so posted UI work runs, then sleeps 50 ms so background
        // work can progress, then re-reads the texts. Over 20 000 ms that is at most about 400
        // rounds, and the loop stops at the first read containing the category.
        val deadline = System.currentTimeMillis() + 20_000
        var texts = emptyList<String>()
        while ("Chess" !in texts && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
            texts = texts(explore.requireView())
        }
        // texts starts empty, so if the category never showed, the message is the last list read.
        assertTrue(texts.toString(), "Chess" in texts)
    }

    @Test
    fun theFollowingDrawerShowsItsListAgainAfterComingBackFromTheBackStack() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        TwitchAccountManager(context).apply {
            setAuthToken("example-token")
            setUserModel(UserModel(id = 1001, name = "example_viewer"))
        }
        storeFetchedSettings()
        val activity = Robolectric.buildActivity(ViewerLandingActivity::class.java, intent).setup().get()
        val drawer = FollowingDrawerFragment()
        val fragments = activity.supportFragmentManager
        fragments.beginTransaction().replace(tv.twitch.android.core.resources.R.id.fragment_container, drawer).commitNow()
        // A plain Fragment replaces the drawer on the back stack, so the drawer's view is
        // destroyed while the fragment instance stays in the manager.
        fragments.beginTransaction().replace(tv.twitch.android.core.resources.R.id.fragment_container, Fragment())
            .addToBackStack(null).commit()
        // commit() only schedules the transaction, so running the pending ones makes the
        // replacement take effect before the pop.
        fragments.executePendingTransactions()

        // Popping the back stack gives the drawer a new view, whose list needs a layout manager.
        fragments.popBackStackImmediate()

        // The cast takes the drawer's root view to be a RecyclerView. Without a layout manager,
        // the check fails.
        assertTrue((drawer.requireView() as RecyclerView).layoutManager != null)
    }

    /**
     * This walks the tree depth first and keeps child order. Views that are neither TextView nor
     * ViewGroup add nothing, and an empty group gives an empty list. Subclasses of TextView, such
     * as Button, are counted too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

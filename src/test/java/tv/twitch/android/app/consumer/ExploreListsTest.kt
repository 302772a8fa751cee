package tv.twitch.android.app.consumer

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.feature.viewer.landing.ViewerLandingActivity
import tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist.ExploreVideoListFragment
import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.navigator.NavigationDestination

/**
 * A game's videos list in the viewer landing activity (made from its navigation resolver's
 * arguments), injected through the activity's graph and filled from the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreListsTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    private fun show(fragment: Fragment): Fragment {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        signInExampleUser()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = ViewerLandingActivity.createIntent(context, NavigationDestination.ViewerLanding)
        storeFetchedSettings()
        val activity = Robolectric.buildActivity(ViewerLandingActivity::class.java, intent).setup().get()
        activity.supportFragmentManager.beginTransaction()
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
}

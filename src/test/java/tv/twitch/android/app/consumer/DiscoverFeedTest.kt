package tv.twitch.android.app.consumer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.discovery.DynamicContentFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.Destinations

/**
 * The discover feed before a sign-in: the main activity's navigation adds the discovery home (the
 * home of no one signed in) through its router and injector, and its cards come from the back
 * end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverFeedTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theDiscoverTabShowsItsShelvesAndCards() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // What the discover tab and the discovery router do in the main activity.
        activity.navigationController.navigateTo(Destinations.Discover)

        val texts = mutableSetOf<String>()
        val deadline = System.currentTimeMillis() + 20_000
        while ("Openings, one at a time" !in texts && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
            val feed = activity.supportFragmentManager.fragments.filterIsInstance<DynamicContentFragment.Discovery>()
                .firstOrNull()?.view ?: continue
            val list = feed.requireViewById<RecyclerView>(R.id.dynamic_content_gridview)
            // Each item in turn, as a scroll through the feed shows it.
            for (position in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(position)
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                texts += texts(feed)
            }
        }
        assertTrue(texts.toString(), "Live channels we think you'll like" in texts)
        assertTrue(texts.toString(), "Openings, one at a time" in texts)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/*
 * Checks that a collection's page in MainActivity lists a video title from the back end. The
 * collections router adds the page through the activity's fragment router. The test then polls for
 * up to 20 seconds, gathering the text of every CollectionItemsListFragment view until the title
 * appears.
 */
package tv.twitch.android.app.consumer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import tv.twitch.android.feature.collections.CollectionItemsListFragment
import tv.twitch.android.feature.collections.CollectionsRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.CollectionModel

/**
 * A collection's page, opened in the main activity by the collections router (as a channel's
 * videos open it) and injected through the activity's graph: its videos come from the back end's
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionPageTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun aCollectionsPageListsItsVideos() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CollectionsRouterImpl(activity.fragmentRouter).showCollections(activity, CollectionModel(id = "c1", title = "Openings"))

        var texts = emptyList<String>()
        // The loop ends early once the title is found; if the deadline passes first, the assertion
        // fails and prints the texts gathered last.
        val deadline = System.currentTimeMillis() + 20_000
        while ("The Sicilian, move by move" !in texts && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            // Idling the looper only runs work already queued on the main thread, so the pause
            // gives replies from other threads time to arrive.
            Thread.sleep(50)
            texts = activity.supportFragmentManager.fragments.filterIsInstance<CollectionItemsListFragment>()
                .mapNotNull { it.view }.flatMap(::texts)
        }
        assertTrue(texts.toString(), "The Sicilian, move by move" in texts)
    }

    /**
     * Depth-first walk that keeps child order: a TextView gives its text, a ViewGroup gives its
     * children's texts in turn, and any other view or an empty group gives nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

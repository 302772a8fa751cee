package tv.twitch.android.app.consumer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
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
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.Destinations
import tv.twitch.android.search.router.SearchRouterImpl

/**
 * A video and a clip, opened in the main activity by its router (as a link to them does), in the
 * video and clip theatres their injectors build: each theatre fetches its model from the back
 * end's stand-in (the video also its playlist; the clip the video it was cut from) and shows its
 * title.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTheatreTest {
    // The playlist host has no setting in this build: the stand-in serves it at the loopback address.
    private val backend = Backend.start(File("../../stubs/backend/example"), listOf("usher.ttvnw.net"))

    @After
    fun stop() = backend.stop()

    companion object {
        init {
            System.setProperty("jdk.net.hosts.file", File.createTempFile("backend-hosts", "").path)
        }
    }

    @Test
    fun aVideoOpenedByItsRouterShowsItsTitle() {
        // A link's video id carries its "v".
        val theatre = open<TheatreModeFragment.Vod>(bundleOf("vodId" to "v3003"), "Endgames, last week")
        assertTrue(theatre!!.requireView().shows("Endgames, last week"))
    }

    @Test
    fun aClipOpenedByItsRouterShowsItsTitle() {
        val theatre = open<TheatreModeFragment.Clip>(bundleOf("clipId" to "ExampleClip"), "The queen sacrifice")
        assertTrue(theatre!!.requireView().shows("The queen sacrifice"))
    }

    /** Opens the stream destination with [args] and waits until its theatre shows [title]. */
    private inline fun <reified T : Fragment> open(args: Bundle, title: String): T? {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A screen in the main container already (the home screens' injectors are not in the graph yet).
        SearchRouterImpl(activity.fragmentRouter).showSearch(activity, Bundle())
        ShadowLooper.idleMainLooper()
        activity.mNavigationController.navigateTo(Destinations.Stream, args, null)

        var theatre: T? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            theatre = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            if (theatre?.view?.shows(title) == true) break
            Thread.sleep(50)
        }
        return theatre
    }

    private fun View.shows(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).shows(text) }
        else -> false
    }
}

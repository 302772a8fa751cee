package tv.twitch.android.app.consumer

import android.content.pm.ActivityInfo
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.theatre.R as TheatreR
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.player.overlay.R as OverlayR

/**
 * A video and a clip, opened in the main activity by its router (as a link to them does), in the
 * video and clip theatres their injectors build: each theatre fetches its model from the back
 * end's stand-in (the video also its playlist; the clip the video it was cut from) and shows its
 * title. The theatre's rotate button turns the screen to landscape, where the video fills it.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTheatreTest {
    // The playlist host has no setting in this build: the stand-in serves it at the loopback address.
    private val backend = Backend.start(File("../../stubs/backend/example"), listOf("usher.ttvnw.net"))

    @After
    fun stop() = backend.stop()

    @Test
    fun aClipOpenedByItsRouterShowsItsTitle() {
        open<TheatreModeFragment.Clip>(bundleOf("clipId" to "ExampleClip"), "The queen sacrifice")
    }

    @Test
    fun theRotateButtonTurnsTheScreenToLandscapeWhereTheVideoFillsIt() {
        val controller = open<TheatreModeFragment.Vod>(bundleOf("vodId" to "v3003"), "Endgames, last week")
        val theatre = controller.get().supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Vod>().first()
        val root = theatre.requireView()
        root.findViewById<View>(OverlayR.id.rotate_button)!!.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().requestedOrientation)

        // The screen turns: the main activity takes the change itself, and the same theatre lays
        // its views out again.
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        ShadowLooper.idleMainLooper()
        assertSame(theatre, controller.get().supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Vod>().first())
        // The chat replay moves beside the player, hidden (the landscape chat mode's default), and
        // the player takes the whole screen.
        assertEquals(View.GONE, root.findViewById<View>(TheatreR.id.bottom_container)!!.visibility)
        val landscapeChat = root.findViewById<ViewGroup>(TheatreR.id.landscape_chat_container)!!
        assertTrue(landscapeChat.childCount > 0)
        assertEquals(View.GONE, landscapeChat.visibility)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.findViewById<View>(TheatreR.id.player_wrapper)!!.layoutParams.height)
    }

    /**
     * Opens the stream destination with [args] in the main activity and waits until its theatre
     * ([T]) shows [title].
     */
    private inline fun <reified T : Fragment> open(args: Bundle, title: String): ActivityController<MainActivity> {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.mNavigationController.navigateTo(Destinations.Stream, args, null)

        val deadline = System.currentTimeMillis() + 20_000
        while (activity.supportFragmentManager.fragments.filterIsInstance<T>().none { it.view?.shows(title) == true } &&
            System.currentTimeMillis() < deadline
        ) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<T>().single().requireView().shows(title))
        return controller
    }

    private fun View.shows(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).shows(text) }
        else -> false
    }
}

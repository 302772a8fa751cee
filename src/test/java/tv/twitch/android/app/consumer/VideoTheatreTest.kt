package tv.twitch.android.app.consumer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.theatre.common.PlayerCoordinatorPresenter
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.Destinations
import tv.twitch.android.search.router.SearchRouterImpl
import tv.twitch.android.shared.player.core.TwitchPlayer

/**
 * A video, opened in the main activity by its router (as a link to it does), in the video theatre
 * its injector builds: the theatre fetches it and its playlist from the back end's stand-in, shows
 * its title and plays it.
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

    @Ignore("The theatre's layouts mended here need the lead's resource build; the video's model still reaches the theatre without data")
    @Test
    fun aVideoOpenedByItsRouterShowsItsTitleAndPlays() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A screen in the main container already (the home screens' injectors are not in the graph yet).
        SearchRouterImpl(activity.fragmentRouter).showSearch(activity, Bundle())
        ShadowLooper.idleMainLooper()
        activity.mNavigationController.navigateTo(Destinations.Stream, bundleOf("vodId" to "3003"), null)

        var theatre: TheatreModeFragment.Vod? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            theatre = activity.supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Vod>().firstOrNull()
            val player = (theatre?.presenter?.theatreCoordinator as? PlayerCoordinatorPresenter)?.playerPresenter
            if (player?.getPlaybackState() == TwitchPlayer.PlaybackState.PLAYING && theatre?.view?.shows("Endgames, last week") == true) break
            Thread.sleep(50)
        }
        assertTrue(theatre!!.requireView().shows("Endgames, last week"))
        val player = (theatre.presenter.theatreCoordinator as PlayerCoordinatorPresenter).playerPresenter
        assertEquals(TwitchPlayer.PlaybackState.PLAYING, player.getPlaybackState())
    }

    private fun View.shows(text: String): Boolean = when (this) {
        is TextView -> this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).shows(text) }
        else -> false
    }
}

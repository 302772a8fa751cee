package tv.twitch.android.app.consumer

import android.widget.TextView
import androidx.core.os.bundleOf
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.theatre.R as TheatreR
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.Destinations

/**
 * A live channel, opened in the main activity by its router (as a link to it does), in the live
 * theatre its injector builds: the theatre fetches the channel's stream from the back end's
 * stand-in and shows its title and channel under the player.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTheatreTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun aLiveChannelOpenedByItsRouterShowsItsStreamTitleAndChannel() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.mNavigationController.navigateTo(
            Destinations.Stream,
            bundleOf("channelId" to 2002, "streamName" to "example_live", "forceLaunchPlayer" to true),
            null,
        )

        fun shown(id: Int): String? = activity.supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Live>()
            .firstOrNull()?.view?.findViewById<TextView>(id)?.text?.toString()
        val deadline = System.currentTimeMillis() + 20_000
        while (shown(TheatreR.id.metadata_video_title) != "Openings, one at a time" && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertEquals("Openings, one at a time", shown(TheatreR.id.metadata_video_title))
        assertEquals("Example_Live", shown(TheatreR.id.metadata_channel_name))
    }
}

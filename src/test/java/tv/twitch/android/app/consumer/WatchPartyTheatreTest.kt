package tv.twitch.android.app.consumer

import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.theatre.watchparty.WatchPartyTheatreFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.navigation.NavigationController
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.models.watchparties.WatchPartyLauncherModel
import tv.twitch.android.models.watchparties.WatchPartyState
import tv.twitch.android.routing.routers.TheatreRouter

/**
 * A channel's watch party, opened in the main activity by the theatre router as the live theatre's
 * watch party banner does: the router puts the watch party theatre, injected by the activity's
 * graph, in the main activity with the launcher it was handed.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPartyTheatreTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theRouterOpensTheWatchPartyTheatre() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main activity's theatre router, as its navigation holds it.
        val theatreRouter = NavigationController::class.java.getDeclaredField("theatreRouter")
            .apply { isAccessible = true }.get(activity.mNavigationController) as TheatreRouter
        val stream = StreamModel(channel = ChannelModel(id = 2002, name = "example_live", displayName = "example_live"))
        val watchParty = WatchParty("party-1", WatchPartyState.IN_PROGRESS, null, null, "Movie night", null, null, null, 12)
        val launcher = WatchPartyLauncherModel(stream, watchParty)

        theatreRouter.show(activity, launcher, null, null, Theatre.WatchParty)
        ShadowLooper.idleMainLooper()

        val theatre = activity.supportFragmentManager.findFragmentByTag("WatchPartyTheatreFragment") as? WatchPartyTheatreFragment
        assertNotNull(theatre?.view)
        assertEquals(launcher, theatre!!.getPlayableModel())
    }
}

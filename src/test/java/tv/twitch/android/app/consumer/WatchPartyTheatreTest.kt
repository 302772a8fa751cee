package tv.twitch.android.app.consumer

import android.view.View
import android.widget.TextView
import backend.Backend
import com.amazon.avod.media.framework.MediaSystemSharedDependencies
import com.amazon.video.sdk.PlayerLoader
import com.google.firebase.provider.FirebaseInitProvider
import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.feature.theatre.watchparty.WatchPartyRouter
import tv.twitch.android.feature.theatre.watchparty.WatchPartyTheatreFragment
import tv.twitch.android.feature.theatre.watchparty.parentalcontrols.ParentalControlsOverlayController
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
 * graph, in the main activity with the launcher it was handed; a second party after it, on the video SDK the first
 * loaded; a mature title's warning, accepted; a restricted title's PIN check, signed with the party's access token.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPartyTheatreTest {
    // The device proxy of the party below (its route, the SDK's client id, before the proxy's host).
    private val backend = Backend.start(File("../../stubs/backend/example"), listOf("<client_id>.proxy.example"))

    @After
    fun stop() = backend.stop()

    // The video SDK (its loader, and the media framework's shared dependencies it sets up) is loaded
    // once a process, but Robolectric runs every test in one JVM, each with a new Application (another
    // context and token holder for the SDK's config): each test starts with the SDK not yet loaded,
    // as a new process has it.
    @Before
    fun unloadTheVideoSdk() {
        val state = field(PlayerLoader, "state")
        val preInitialize = state.javaClass.getDeclaredMethod("preInitialize").apply { isAccessible = true }
        state.javaClass.getMethod("setStateFunction", Function1::class.java).invoke(state, preInitialize.invoke(state))
        val latch = field(MediaSystemSharedDependencies.getInstance(), "mInitializationLatch")
        latch.javaClass.getDeclaredField("mIsStarted").apply { isAccessible = true }.setBoolean(latch, false)
    }

    @Test
    fun theRouterOpensTheWatchPartyTheatre() {
        val (_, theatre) = openWatchParty()
        assertNotNull(theatre.view)
        assertEquals(launcher, theatre.getPlayableModel())
    }

    /**
     * The party left (its theatre removed, as closing its mini player does) and opened again in the
     * same activity: the new theatre's player gets the video SDK the first loaded, the one SDK of
     * the process.
     */
    @Test
    fun aSecondWatchPartyGetsTheVideoSdkTheFirstLoaded() {
        val (activity, first) = openWatchParty()
        activity.supportFragmentManager.beginTransaction().remove(first).commitNow()
        val (_, second) = openWatchParty(activity)
        assertNotSame(first, second)
        assertSame(videoSdk(first), videoSdk(second))
    }

    /**
     * A mature title's warning, as the party's overlay shows it through the theatre's watch party
     * router: it names the rating, counts down, and once accepted closes, leaving the party to play.
     */
    @Test
    fun theMatureContentWarningAcceptedClosesAndThePartyStays() {
        val (activity, theatre) = openWatchParty()
        val presenter = WatchPartyTheatreFragment::class.java.getDeclaredField("watchPartyTheatrePresenter")
            .apply { isAccessible = true }.get(theatre)!!
        val router = presenter.javaClass.getDeclaredField("watchPartyRouter").apply { isAccessible = true }.get(presenter) as WatchPartyRouter

        router.showMatureContentWarningDialog("TV-MA")
        ShadowLooper.idleMainLooper()
        val warning = activity.supportFragmentManager.findFragmentByTag("MatureContentWarningTag")!!.requireView()
        assertEquals("TV-MA", warning.requireViewById<TextView>(R.id.mature_content_warning_rating).text.toString())
        val confirm = warning.requireViewById<View>(R.id.mature_content_warning_confirm)
        assertFalse(confirm.isEnabled)
        // Five ticks a second apart, then the bar's one-second fill: a tap (performClick ignores a
        // disabled button) counts only once the countdown has turned it on, which came 5.5 to 7 s
        // of the looper's clock after the warning showed: the clock moves a second at a time.
        repeat(12) { if (!confirm.isEnabled) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        ShadowLooper.idleMainLooper()

        assertNull(activity.supportFragmentManager.findFragmentByTag("MatureContentWarningTag"))
        assertSame(theatre, activity.supportFragmentManager.findFragmentByTag("WatchPartyTheatreFragment"))
    }

    /**
     * A parental-controls-restricted title's PIN check, as the party's overlay starts it once its Amazon sign-in
     * completes (the sign-in's stand-in has no account), handed the device proxy and the access token it hands the
     * player too: its call for the user's PIN settings reaches the proxy (the stand-in) signed with that token.
     */
    @Test
    fun theParentalControlsPinCallCarriesTheAccessTokenItWasHanded() {
        val (_, theatre) = openWatchParty()
        val overlay = field(field(theatre, "watchPartyTheatrePresenter"), "watchPartyOverlayPresenter")
        val parentalControls = field(overlay, "parentalControlsOverlayController") as ParentalControlsOverlayController
        parentalControls.configure("proxy.example", "amazon-token")
        parentalControls.show()
        fun pinInfo() = backend.received.firstOrNull { it.path == "/parentalControls/pinInfo" }
        waitUntil { pinInfo() != null }
        assertEquals("Bearer amazon-token", pinInfo()?.getHeader("Authorization"))
        assertEquals("amazon-token", pinInfo()?.getHeader("x-amz-access-token"))
    }

    private val stream = StreamModel(channel = ChannelModel(id = 2002, name = "example_live", displayName = "example_live"))
    private val watchParty = WatchParty("party-1", WatchPartyState.IN_PROGRESS, null, null, "Movie night", null, null, null, 12)
    private val launcher = WatchPartyLauncherModel(stream, watchParty)

    private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!

    /** The video SDK the theatre's player was handed (its load's error, thrown, if the load failed). */
    private fun videoSdk(theatre: WatchPartyTheatreFragment): Any {
        val player = field(field(theatre, "watchPartyTheatrePresenter"), "primeVideoPlayerPresenter")
        return field(((field(player, "watchPartySdkCache\$delegate") as Lazy<*>).value as Single<*>).blockingGet()!!, "playerSdk")
    }

    private fun openWatchParty(activity: MainActivity = newMainActivity()): Pair<MainActivity, WatchPartyTheatreFragment> {
        // The main activity's theatre router, as its navigation holds it.
        val theatreRouter = NavigationController::class.java.getDeclaredField("theatreRouter")
            .apply { isAccessible = true }.get(activity.mNavigationController) as TheatreRouter

        theatreRouter.show(activity, launcher, null, null, Theatre.WatchParty)
        ShadowLooper.idleMainLooper()

        return activity to activity.supportFragmentManager.findFragmentByTag("WatchPartyTheatreFragment") as WatchPartyTheatreFragment
    }

    private fun newMainActivity(): MainActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
}

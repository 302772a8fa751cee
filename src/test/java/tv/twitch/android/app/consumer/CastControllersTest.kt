package tv.twitch.android.app.consumer

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import dagger.hilt.EntryPoints
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import playservices.ShadowGoogleApiAvailability
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.chromecast.CastOptionsProvider
import tv.twitch.android.shared.chromecast.view.TwitchExpandedControllerActivity
import tv.twitch.android.shared.chromecast.view.TwitchMiniControllerFragment

/**
 * The cast controllers, with no cast device here (no session starts), where Play services are (the
 * host's stand-in answers for them): the main activity's mini controller and the expanded
 * controller, each injected by the app. The only class with a shadow of its own, it runs in a
 * Robolectric sandbox of its own, which loads the app's classes again: its start takes seconds
 * more than other classes' (8.9 s in CI; here, under load, 9 s to start the activity and 3-4 s
 * more for the controller).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class CastControllersTest {
    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * Once the launch ends (the discover feed loaded), the main activity inflates its cast mini
     * controller; a tap on it opens the expanded controller that the app's cast options name.
     */
    @Test
    fun theMiniControllerShowsAndOpensTheExpandedController() {
        backend = Backend.start(File("../../stubs/backend/example"))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigationController.navigateTo(Destinations.Discover)

        waitUntil { activity.findViewById<View>(R.id.cast_mini_controller) != null }
        assertNotNull(activity.findViewById<View>(R.id.cast_mini_controller))
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TwitchMiniControllerFragment>().single()
        assertNotNull(fragment.chromecastHelper)
        assertEquals(View.VISIBLE, fragment.requireView().visibility)

        fragment.requireView().performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TwitchExpandedControllerActivity::class.java.name, started.component?.className)
        val controller = Robolectric.buildActivity(TwitchExpandedControllerActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        assertNotNull(controller.chromecastHelper)
        assertFalse(controller.isFinishing)
    }

    /** The cast options take the media notification's target from the app's component: the main activity. */
    @Test
    fun theCastOptionsEntryPointNamesTheMainActivity() {
        val entryPoint = EntryPoints.get(ApplicationProvider.getApplicationContext<Application>(), CastOptionsProvider.CastOptionsEntryPoint::class.java)
        assertEquals(MainActivity::class.java.name, entryPoint.primaryFragmentActivityType.primaryActivityClassName)
    }
}

package tv.twitch.android.app.consumer

import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.shared.chromecast.view.TwitchExpandedControllerActivity

/**
 * The cast controllers, with no cast device here (no session starts). The expanded controller
 * opens as the cast framework opens it (the activity its cast options name), injected by the app.
 * The main activity's mini controller shows only where Play Services pass their check, which this
 * host's don't.
 */
@RunWith(RobolectricTestRunner::class)
class CastControllersTest {
    @Test
    fun theExpandedControllerOpens() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(TwitchExpandedControllerActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertFalse(activity.isFinishing)
    }
}

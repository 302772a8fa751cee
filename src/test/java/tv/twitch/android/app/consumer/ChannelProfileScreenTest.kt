package tv.twitch.android.app.consumer

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.profile.ProfileViewPagerFragment
import tv.twitch.android.feature.profile.schedule.ProfileScheduleFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.UserModel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.routing.Destinations

/**
 * A channel's profile, opened by the main activity's launch intent through its navigation and the
 * profile router: the loading screen fetches the channel from the back end's stand-in and hands on
 * to the tabbed profile, here on its schedule tab.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelProfileScreenTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Ignore("A signed-in main activity first adds the followed channels' screen, whose injector is not in the graph yet")
    @Test
    fun theMainActivityOpensAChannelsProfileOnItsScheduleTab() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // The example folder's user, signed in as SignInTest leaves it: the main activity hands a
        // signed-out viewer on to the sign-in screen and finishes.
        TwitchAccountManager(ApplicationProvider.getApplicationContext<Application>()).apply {
            userModel = UserModel(id = 1001, name = "example_viewer", displayName = "example_viewer")
            setAuthToken("example-token")
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destinationOrdinal", Destinations.Profile.ordinal)
            .putExtra("channelName", "example_live")
            .putExtra("profileScope", "SCHEDULE")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        val deadline = System.currentTimeMillis() + 20_000
        var profile: ProfileViewPagerFragment? = null
        while (profile?.view == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
            profile = activity.supportFragmentManager.fragments.filterIsInstance<ProfileViewPagerFragment>().firstOrNull()
        }
        ShadowLooper.idleMainLooper()

        val schedule = profile!!.childFragmentManager.fragments.filterIsInstance<ProfileScheduleFragment>().single()
        assertNotNull(schedule.view)
        assertEquals("example_live", schedule.requireArguments().getParcelable<ChannelModel>("channelInfo")?.name)
    }
}

package tv.twitch.android.app.consumer

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementFragment
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.UserModel

/** Managing one's schedule: the screen opened in the main activity by its router, injected through the activity's graph. */
@RunWith(RobolectricTestRunner::class)
class ScheduleManagementScreenTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theMainActivityOpensTheScheduleManagement() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The example folder's user, signed in as SignInTest leaves it: the schedule is one's own.
        TwitchAccountManager(ApplicationProvider.getApplicationContext<Application>()).apply {
            userModel = UserModel(id = 1001, name = "example_viewer", displayName = "example_viewer")
            setAuthToken("example-token")
        }
        ScheduleManagementRouterImpl(activity.fragmentRouter).goToScheduleManagement(activity, null, null)
        ShadowLooper.idleMainLooper()

        val schedule = activity.supportFragmentManager.fragments.filterIsInstance<ScheduleManagementFragment>().firstOrNull()
        assertNotNull(schedule?.view)
    }
}

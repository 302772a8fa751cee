/*
 * Checks that a camera permission request made through the main activity's launcher is never
 * passed on to the system. It also checks that the guest star participation activity asks for
 * exactly the camera permission. The router starts that activity from the main activity, and the
 * test builds it from the recorded intent, so it gets its own launcher.
 */
package tv.twitch.android.app.consumer.permission

import android.Manifest
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.feature.gueststar.GuestStarParticipationActivity
import tv.twitch.android.feature.gueststar.routers.GuestStarRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint

/** Each activity's permission launcher asks only for the permissions the app binds to that activity's class. */
@RunWith(RobolectricTestRunner::class)
class PermissionRequestLauncherFactoryTest {
    @Test
    fun theGuestStarScreenAsksForTheCameraAndTheMainActivityDoesNot() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main activity asks for the camera through its own launcher.
        main.mPermissionRequestLauncher.maybeRequestPermissions(Manifest.permission.CAMERA)
        // Null means no permission request reached the system for the main activity.
        assertNull(shadowOf(main).lastRequestedPermission)

        // This only records a start intent on the main activity, which the next line picks up to
        // build the guest star screen.
        GuestStarRouterImpl().launchGuestStarParticipationFlow(
            main, GuestStarRouter.LaunchOption.ChannelName("host"), GuestStarGuestEntryPoint.DIRECT_LINK
        )
        val guestStar = Robolectric.buildActivity(GuestStarParticipationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        guestStar.guestStarPermissionsChecker.maybeRequestCameraPermissions()
        // The request holds exactly one entry, the camera permission, with nothing else added.
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), shadowOf(guestStar).lastRequestedPermission.requestedPermissions)
    }
}

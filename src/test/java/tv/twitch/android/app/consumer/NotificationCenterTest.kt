/*
 * Walks a signed-in user through the main activity against a back end started from the example
 * files and stopped after each test. The test signs in before building the activity and selects
 * the notifications menu item. It waits until the notification center's view shows a known
 * notification text, clicks that text, and then waits for either profile fragment to appear.
 */
package tv.twitch.android.app.consumer

import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import tv.twitch.android.feature.notification.center.NotificationCenterContainerFragment
import tv.twitch.android.feature.profile.ProfileLoadingFragment
import tv.twitch.android.feature.profile.ProfileViewPagerFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.R

/**
 * The notification center of a signed-in user: the main activity's notifications item opens it,
 * it lists the notifications the back end's stand-in answers, and one opened (a channel gone live)
 * opens that channel's profile.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest {
    /**
     * JUnit creates a new test instance for each test, so each test starts its own back end, and
     * stop shuts it down afterwards.
     */
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theNotificationsItemListsTheNotificationsAndOneOpens() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        signInExampleUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onOptionsItemSelected(RoboMenuItem(R.id.notification_menu_item))

        val notification = "Example_Live is live: Speedrunning chess"
        // Looks the fragment up again on each call. single() fails if the center is missing or
        // added twice.
        fun center() = main.supportFragmentManager.fragments.filterIsInstance<NotificationCenterContainerFragment>().single().requireView()
        // The list fills from the back end after the fragment appears, so the test waits for the
        // text rather than checking at once.
        waitUntil { main.supportFragmentManager.fragments.any { it is NotificationCenterContainerFragment && it.view != null && notification in texts(it.requireView()) } }
        assertTrue(texts(center()).toString(), notification in texts(center()))

        clickText(center(), notification)
        // Either fragment counts, because the profile may still be loading or may already show its
        // pages.
        waitUntil { main.supportFragmentManager.fragments.any { it is ProfileLoadingFragment || it is ProfileViewPagerFragment } }
        assertTrue(main.supportFragmentManager.fragments.toString(), main.supportFragmentManager.fragments.any { it is ProfileLoadingFragment || it is ProfileViewPagerFragment })
    }
}

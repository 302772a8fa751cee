package tv.twitch.android.app.consumer

import android.app.Notification
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerImpl
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import tv.twitch.android.feature.pictureinpicture.PictureInPictureService
import tv.twitch.android.feature.pictureinpicture.PipPlayerViewDelegate
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.streams.StreamModel

/**
 * A live stream popped out of the app: the picture-in-picture starter that the app's graph hands
 * the main activity starts the picture-in-picture service (the system creates it here, as the
 * test host doesn't), which shows its floating player over other apps, in the foreground with its
 * ongoing notification.
 */
@RunWith(RobolectricTestRunner::class)
class PictureInPictureTest {
    private val backend = Backend.start(File("../../stubs/backend/example"), listOf("usher.ttvnw.net"))

    @After
    fun stop() = backend.stop()

    @Test
    fun aStreamPoppedOutShowsTheFloatingPlayer() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val channel = ChannelModel(id = 2002, name = "example_live", displayName = "Example_Live", game = "Chess")
        activity.pictureInPictureServiceStarter.start(activity, "720p", channel, StreamModel(id = 5001, channel = channel))

        val started = shadowOf(activity).nextStartedService
        assertEquals(PictureInPictureService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(PictureInPictureService::class.java, started).create().startCommand(0, 1).get()
        ShadowLooper.idleMainLooper()

        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java) as WindowManagerImpl).views
        // The floating player's window, beside the activity's.
        assertNotNull(windows.mapNotNull { it.findViewById<View>(tv.twitch.android.feature.pictureinpicture.R.id.pip_container) }.single())
        val notification = shadowOf(service).lastForegroundNotification
        val text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        // The line of the channel playing its game (empty until the channel is known).
        assertTrue(text.isNotEmpty())
    }

    @Test
    fun aVideoSizeNotYetKnownGivesTheFloatingPlayerTheVideoRatio() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val player = PipPlayerViewDelegate.create(activity, null)
        // Before the first frame is decoded the player reports no size.
        player.updatePlayerAspectRatio(0, 0)
        assertEquals(16f / 9f, player.viewRatio, 0.001f)
    }
}

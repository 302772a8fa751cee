package tv.twitch.android.app.consumer

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Base64
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.shared.notifications.impl.TwitchFCMListenerService

/**
 * A push message, handed to the app's push listener as the messaging service does, shows the
 * app's notification; swiping it away sends its dismiss intent to the app's receiver, which tracks
 * it (the analytics host is the back end's stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    // The analytics host has no setting in this build: the stand-in serves it at the loopback address.
    private val backend = Backend.start(File("../../stubs/backend/example"), listOf("spade.example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun aPushMessageShowsItsNotificationWhoseDismissalIsTracked() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // The user lets the app notify.
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val message = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("notification_type", "stream_up")
            .putExtra("notification_id", "notif-7")
            .putExtra("mobile_destination_type", "ChannelPage")
            .putExtra("mobile_destination_key", "2002")
            .putExtra("settings_type", "live")
            .putExtra("alert_title", "Example_Live")
            .putExtra("alert_body", "Example_Live is live: Openings, one at a time")
        Robolectric.buildService(TwitchFCMListenerService::class.java, message).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Example_Live", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Example_Live is live: Openings, one at a time", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        // Swiped away: the system sends the notification's dismiss intent; the batch goes after 30 s.
        // The event may be queued off the main thread after a first idle: each wait moves the clock on.
        notification.deleteIntent.send()
        waitUntil { ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); dismissals().isNotEmpty() }
        assertTrue("No dismissal reached the stand-in", dismissals().isNotEmpty())
        val props = dismissals().single().getJSONObject("properties")
        assertEquals("stream_up", props.getString("notification_type"))
        assertEquals("notif-7", props.getString("notification_id"))
        assertEquals("2002", props.getString("channel_id"))
    }

    private fun dismissals() = // Spade's posts: a batch of events, base64-encoded.
        backend.received.filter { it.method == "POST" && it.path == "/" }
        .flatMap { request ->
            val events = JSONArray(String(Base64.decode(request.body.clone().readUtf8(), Base64.URL_SAFE)))
            (0 until events.length()).map { events.getJSONObject(it) }
        }
        .filter { it.getString("event") == "push_notification_dismiss" }
}

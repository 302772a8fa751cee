package tv.twitch.android.app.consumer

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.feature.theatre.R as TheatreR
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.background.audio.service.TwitchPlaybackService

/**
 * A live channel, opened in the main activity by its router (as a link to it does), in the live
 * theatre its injector builds: the theatre fetches the channel's stream from the back end's
 * stand-in and shows its title and channel under the player; its player asks the stand-in for the
 * stream's access token and, with it, for the master playlist. A refused token shows the player's
 * error.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTheatreTest {
    @get:Rule
    val temporary = TemporaryFolder()
    private val example = File("../../stubs/backend/example")
    private var backend: Backend? = null
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun aLiveChannelOpenedByItsRouterShowsItsStreamTitleAndChannel() {
        val theatre = openLiveTheatre(example)
        waitUntil { shown(theatre, TheatreR.id.metadata_video_title) == "Openings, one at a time" }
        assertEquals("Openings, one at a time", shown(theatre, TheatreR.id.metadata_video_title))
        assertEquals("Example_Live", shown(theatre, TheatreR.id.metadata_channel_name))
    }

    @Test
    fun itsPlayerFetchesTheMasterPlaylistWithTheStreamsAccessToken() {
        openLiveTheatre(example)
        fun playlistRequest() = backend!!.received.firstOrNull { it.requestUrl?.encodedPath == "/api/channel/hls/example_live.m3u8" }
        waitUntil { playlistRequest() != null }
        val url = playlistRequest()!!.requestUrl!!
        assertEquals("{\"channel\":\"example_live\"}", url.queryParameter("token"))
        assertEquals("example-live-signature", url.queryParameter("sig"))
    }

    @Test
    fun aRefusedAccessTokenShowsThePlayersError() {
        val folder = temporary.newFolder()
        example.copyRecursively(folder)
        File(folder, "gql/StreamAccessTokenQuery.json").writeText(
            """{"data": {"streamPlaybackAccessToken": {"__typename": "PlaybackAccessToken", "signature": "", "value": "",""" +
                """ "authorization": {"forbiddenReasonCode": "GEOBLOCKED"}}}}"""
        )
        val theatre = openLiveTheatre(folder)
        val geoblocked = theatre.getString(tv.twitch.android.core.strings.R.string.usher_geoblocked)
        fun errorShown() = theatre.view?.findViewById<ViewGroup>(TheatreR.id.error_frame)?.let { texts(it) }.orEmpty()
        waitUntil { geoblocked in errorShown() }
        assertTrue(errorShown().toString(), geoblocked in errorShown())
    }

    /**
     * Background audio (the setting on Always): the example user's theatre left with its stream loaded (the
     * activity paused) starts and binds the playback service; the service, created and bound as
     * the system would, holds the theatre's media notification in the foreground.
     */
    @Test
    fun leavingTheTheatreStartsThePlaybackServiceWithItsMediaNotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("background_audio_setting", "Always").commit()
        val intent = Intent(app, TwitchPlaybackService::class.java)
        val service = Robolectric.buildService(TwitchPlaybackService::class.java, intent).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, TwitchPlaybackService::class.java), service.get().onBind(intent)
        )
        // Signed in: a signed-out main activity hands on to the sign-in screen and finishes.
        signInExampleUser()
        openLiveTheatre(example)
        waitUntil { backend!!.received.any { it.requestUrl?.encodedPath == "/api/channel/hls/example_live.m3u8" } }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        controller!!.pause()
        waitUntil { shadowOf(app).peekNextStartedService()?.component?.className == TwitchPlaybackService::class.java.name }
        assertEquals(TwitchPlaybackService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        service.startCommand(0, 1)
        ShadowLooper.idleMainLooper()

        val notification = shadowOf(service.get()).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(service.get().mediaNotificationPresenter.getMediaNotification().notification, notification)
    }

    /**
     * Gifting: a name tapped in the theatre's chat opens the user's card, whose "gift a
     * subscription" (the card's gift eligibility from `ChatUserQuery`) opens the single-gift sheet
     * by the subscription router; the sheet fetches the gift offer (`StandardGiftSubscriptionQuery`)
     * and asks the billing library for its price, which no store gives here: the sheet closes on
     * the commerce error dialog and nothing is bought.
     */
    @Test
    fun aGiftFromTheChatUsersCardEndsInTheCommerceErrorWithoutAStore() {
        signInExampleUser()
        val activity = openLiveTheatre(example).requireActivity()
        fun line(view: View): TextView? = when {
            view is TextView && view.isShown && "Chess_Fan:" in view.text.toString() -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { line(view.getChildAt(it)) }
            else -> null
        }
        waitUntil { line(activity.window.decorView) != null }
        val message = line(activity.window.decorView)!!
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).first().onClick(message)
        val card = { activity.supportFragmentManager.findFragmentByTag("ChatUserDialogTag")?.view }
        waitUntil { card()?.findViewById<View>(R.id.gift_sub_text)?.isShown == true }
        card()!!.requireViewById<View>(R.id.gift_sub_text).performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("StandardGiftSubscriptionDialogFragment"))

        val error = activity.getString(tv.twitch.android.core.strings.R.string.commerce_error_dialog_generic_title)
        fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) }.orEmpty()
        waitUntil { error in dialogTexts() }
        assertTrue(dialogTexts().toString(), error in dialogTexts())
        assertNull(activity.supportFragmentManager.findFragmentByTag("StandardGiftSubscriptionDialogFragment"))
    }

    private fun openLiveTheatre(data: File): TheatreModeFragment.Live {
        backend = Backend.start(data, listOf("usher.ttvnw.net"))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        activity.mNavigationController.navigateTo(
            Destinations.Stream,
            bundleOf("channelId" to 2002, "streamName" to "example_live", "forceLaunchPlayer" to true),
            null,
        )
        waitUntil { activity.supportFragmentManager.fragments.any { it is TheatreModeFragment.Live } }
        return activity.supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Live>().first()
    }

    private fun shown(theatre: TheatreModeFragment.Live, id: Int): String? =
        theatre.view?.findViewById<TextView>(id)?.text?.toString()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

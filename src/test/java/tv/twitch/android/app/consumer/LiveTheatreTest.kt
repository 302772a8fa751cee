package tv.twitch.android.app.consumer

import android.app.AlertDialog
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteAction
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.session.MediaSession
import android.net.Uri
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tv.twitch.android.app.R
import tv.twitch.android.app.core.LandingActivity
import tv.twitch.android.core.resources.AspectRatioUtils
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.followed.FollowingFragment
import tv.twitch.android.feature.theatre.R as TheatreR
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.theatre.common.MiniPlayerSize
import tv.twitch.android.shared.player.overlay.R as OverlayR
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.ads.AdsPlayerPresenter
import tv.twitch.android.shared.background.audio.service.TwitchPlaybackService
import tv.twitch.android.shared.experiments.ExperimentDebugPreferencesFile
import tv.twitch.android.shared.preferences.BackgroundAudioSetting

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
        // The theatre ends with its case, as in LiveTheatreExtrasTest: left open, it goes on asking the next cases' stand-in.
        controller?.close()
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
        val url = (playlistRequest() ?: throw AssertionError("The stand-in never received the master playlist's request")).requestUrl!!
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
     * The example user, who doesn't follow the channel (a data folder of its own), taps the Follow
     * button under the player (it takes taps once the follow state is known): the follow reaches
     * the stand-in with the channel's id and notifications on (the button's follow enables them),
     * and the theatre then shows the channel followed, the subscribe button in the Follow button's
     * place and the followed channel's buttons beside it.
     */
    @Test
    fun theFollowButtonFollowsTheChannelWhichThenShowsFollowed() {
        signInExampleUser()
        val theatre = openLiveTheatre(exampleNotFollowingTheChannel(temporary.newFolder()))
        val follow = theatre.getString(tv.twitch.android.core.strings.R.string.follow)
        fun followButton() = shownView(theatre, R.id.follow_button_container)?.takeIf { it.hasOnClickListeners() && follow in texts(it) }
        waitUntil { followButton() != null }
        clickText(followButton() ?: throw AssertionError("No Follow button shown"), follow)
        val body = backend!!.receivedBody("FollowUserMutation")
        assertTrue(body, "\"targetId\":\"2002\"" in body && "\"disableNotifications\":false" in body)
        waitUntil { shownView(theatre, R.id.sub_button_container) != null }
        assertNotNull(shownView(theatre, R.id.sub_button_container))
        assertNull(shownView(theatre, R.id.follow_button_container))
        assertNotNull(shownView(theatre, R.id.extended_follow_button_container))
    }

    /** A follow the stand-in refuses (an error in its answer) is tracked as tried, never as a success. */
    @Test
    fun aRefusedFollowIsNotTrackedAsASuccess() {
        signInExampleUser()
        val data = exampleNotFollowingTheChannel(temporary.newFolder())
        File(data, "gql/FollowUserMutation.json").writeText("""{"data": {"followUser": {"follow": null, "error": {"code": "TOO_MANY_FOLLOWS"}}}}""")
        val theatre = openLiveTheatre(data, "spade.example")
        val follow = theatre.getString(tv.twitch.android.core.strings.R.string.follow)
        fun followButton() = shownView(theatre, R.id.follow_button_container)?.takeIf { it.hasOnClickListeners() && follow in texts(it) }
        waitUntil { followButton() != null }
        clickText(followButton() ?: throw AssertionError("No Follow button shown"), follow)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // Spade's posts: batches of base64-encoded events, sent after 30 s.
        fun events() = backend!!.received.filter { it.method == "POST" && it.path == "/" }.flatMap { request ->
            val batch = JSONArray(String(Base64.decode(request.body.clone().readUtf8(), Base64.URL_SAFE)))
            (0 until batch.length()).map { batch.getJSONObject(it).getString("event") }
        }
        waitUntil { ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); "follow" in events() }
        assertTrue("follow" in events())
        assertFalse("follow_success" in events())
    }

    /**
     * The example user follows the channel: once the theatre shows it followed (the subscribe
     * button where an unfollowed channel's Follow button is), the followed channel's follow button
     * asks to confirm the unfollow, and only the confirmation sends it.
     */
    @Test
    fun theFollowedChannelsFollowButtonUnfollowsItOnceConfirmed() {
        signInExampleUser()
        val theatre = openLiveTheatre(example)
        waitUntil { shownView(theatre, R.id.sub_button_container) != null }
        (shownView(theatre, R.id.extended_follow_button_container) ?: throw AssertionError("No followed channel's button shown")).performClick()
        ShadowLooper.idleMainLooper()
        val confirmation = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(theatre.getString(tv.twitch.android.core.strings.R.string.confirm_unfollow_text, "Example_Live"), shadowOf(confirmation).message)
        assertTrue(backend!!.received.none { it.getHeader("X-Apollo-Operation-Name") == "UnfollowUserMutation" })
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("\"targetId\":\"2002\"" in backend!!.receivedBody("UnfollowUserMutation"))
    }

    /**
     * The player, its view given a surface (see giveItsPlayerASurface), plays the stand-in's master
     * playlist: the overlay's button offers to pause, and its settings sheet lists the playlist's
     * renditions.
     */
    @Test
    fun itsPlayerPlaysTheMasterPlaylistOnceItsViewHasASurface() {
        val theatre = playingTheatreWithItsSettingsOpen()
        fun qualities() = views(theatre.requireView()).filter { it.id == TheatreR.id.quality_options && it.isShown }
            .flatMap { texts(it) }
        waitUntil { qualities().isNotEmpty() }
        assertEquals(listOf(theatre.getString(tv.twitch.android.core.strings.R.string.quality_auto), "720p", "480p"), qualities())
    }

    /**
     * Audio only, chosen in the playing theatre's settings sheet and applied: the theatre takes the
     * audio-only layout that its view coordinator gives the player mode (in portrait, the player's
     * pane at 16:5, a video's at 16:9).
     */
    @Test
    fun choosingAudioOnlyInItsSettingsChangesTheTheatreToAudioOnly() {
        val theatre = playingTheatreWithItsSettingsOpen()
        fun audioOnly() = shownView(theatre, TheatreR.id.audio_only_toggle)
        waitUntil { audioOnly() != null }
        (audioOnly() ?: throw AssertionError("No audio only option in ${texts(theatre.requireView())}")).performClick()
        (shownView(theatre, TheatreR.id.confirm_changes_button) as Button).view.performClick()
        fun pane() = (theatre.requireView().findViewById<View>(TheatreR.id.player_pane).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio
        waitUntil { pane() == "H, 16:5" }
        assertEquals("H, 16:5", pane())
    }

    /**
     * Audio only, chosen and then the background audio setting changed before Apply: the choice is
     * still applied.
     */
    @Test
    fun audioOnlyChosenBeforeAnotherSettingIsStillApplied() {
        val theatre = playingTheatreWithItsSettingsOpen()
        waitUntil { shownView(theatre, TheatreR.id.audio_only_toggle) != null }
        shownView(theatre, TheatreR.id.audio_only_toggle)!!.performClick()
        (shownView(theatre, TheatreR.id.background_audio_setting) as Spinner).setSelection(BackgroundAudioSetting.Never.ordinal, false)
        // The spinner tells its listener of the new selection once it is laid out.
        ShadowLooper.idleMainLooper()
        (shownView(theatre, TheatreR.id.confirm_changes_button) as Button).view.performClick()
        fun pane() = (theatre.requireView().findViewById<View>(TheatreR.id.player_pane).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio
        waitUntil { pane() == "H, 16:5" }
        assertEquals("H, 16:5", pane())
    }

    /**
     * A guest on the channel's guest star call (its metadata bar's experiment on) is listed in the
     * settings sheet's report guests panel; tapping the guest's row opens the report dialog.
     */
    @Test
    fun aGuestOnTheCallIsReportedFromItsSettings() {
        ExperimentDebugPreferencesFile(ApplicationProvider.getApplicationContext())
            .overrideGroupForExperiment(Experiment.GUEST_STAR_METADATA_BAR, Experiment.GUEST_STAR_METADATA_BAR.onGroup)
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/GuestStarSessionViewerQuery.json").writeText("""{"data": {"channel": {"guestStarSessionCall": {"id": "session-1", "guests": [""" +
            """{"user": {"__typename": "User", "id": "1003", "login": "example_guest", "displayName": "Example_Guest", "primaryColorHex": null, "profileImageURL": null}}]}}}}""")
        val theatre = playingTheatreWithItsSettingsOpen(data)
        waitUntil { shownView(theatre, TheatreR.id.report_guests_button) != null }
        (shownView(theatre, TheatreR.id.report_guests_button) ?: throw AssertionError("No report guests button shown")).performClick()
        val row = theatre.getString(tv.twitch.android.core.strings.R.string.report_username, "Example_Guest")
        waitUntil { row in texts(theatre.requireView()) }
        clickText(theatre.requireView(), row)
        val activity = theatre.requireActivity()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("WebViewReportDialogFragment") != null }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("WebViewReportDialogFragment"))
    }

    /**
     * The overlay's back button minimizes the theatre: the view behind it goes and its draggable
     * container takes the mini player's width.
     */
    @Test
    fun theOverlaysBackButtonMinimizesTheTheatre() {
        val theatre = openLiveTheatre(example)
        waitUntil { shown(theatre, TheatreR.id.metadata_video_title) == "Openings, one at a time" }
        theatre.requireView().findViewById<View>(TheatreR.id.player_overlay_container).findViewById<View>(OverlayR.id.back_button).performClick()
        val container = theatre.requireView().findViewById<View>(TheatreR.id.draggable_container)
        val miniPlayer = MiniPlayerSize.create(theatre.requireActivity(), 1 / AspectRatioUtils.getVideoAspectRatio(theatre.requireActivity()))
        waitUntil { container.layoutParams.width == miniPlayer.width }
        assertEquals(miniPlayer.width, container.layoutParams.width)
        assertEquals(View.GONE, theatre.requireView().findViewById<View>(TheatreR.id.behind_view).visibility)
    }

    /**
     * A channel whose labels are sign-posted as mature (a copy of the example folder): the theatre
     * shows the stop sign over the stream, with the channel and its labels, and the stream's
     * picture-in-picture window offers no playback; the stop sign's Continue hides it, and the
     * window offers the stream's playback again.
     */
    @Test
    fun aSignPostedChannelsStopSignShowsItsLabelsAndItsContinueGivesBackThePictureInPictureActions() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val actions = pictureInPictureActions()
        val theatre = openLiveTheatre(exampleLabelled(temporary.newFolder(), "LiveContentClassificationLabelsQuery", "SIGN_POST_TYPE_MATURE"))
        // The stop sign's presenter is of the theatre's third tier (see the quality menu's case).
        waitUntil { shown(theatre, TheatreR.id.metadata_video_title) == "Openings, one at a time" }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val sign = listOf(
            theatre.getString(tv.twitch.android.core.strings.R.string.ccl_stopsign_desc, "example_live"),
            theatre.getString(tv.twitch.android.core.strings.R.string.ccl_stopsign_labels, "Drugs, Violence"),
        )
        fun shownTexts() = texts(theatre.requireView()).filter { it in sign }
        waitUntil { shownTexts() == sign && actions.lastOrNull()?.isEmpty() == true }
        assertEquals(texts(theatre.requireView()).toString(), sign, shownTexts())
        assertEquals(emptyList<RemoteAction>(), actions.last())
        (shownView(theatre, R.id.stop_sign_button_affirmative) as Button).view.performClick()
        waitUntil { shownTexts().isEmpty() && actions.last().isNotEmpty() }
        assertEquals(emptyList<String>(), shownTexts())
        assertEquals(actions.last().toString(), 1, actions.last().size)
    }

    /**
     * The picture-in-picture window's pause action (the feature on, as on a device that has it),
     * sent as the window sends it, pauses the theatre's playing stream: the player reports paused, so
     * the overlay's button offers to resume and the window offers to play.
     */
    @Test
    fun thePictureInPictureWindowsPauseActionPausesTheStream() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val actions = pictureInPictureActions()
        val theatre = openLiveTheatre(example)
        giveItsPlayerASurface(theatre)
        val playing = theatre.getString(tv.twitch.android.core.strings.R.string.pause_vod_talkback)
        waitUntil { views(theatre.requireView()).any { it.id == OverlayR.id.play_pause_button && it.isShown && it.contentDescription == playing } }
        fun offered() = actions.lastOrNull()?.map { it.title.toString() }
        val pause = theatre.getString(tv.twitch.android.core.strings.R.string.pause_action)
        assertEquals(listOf(pause), offered())
        actions.last().single().actionIntent.send()
        val play = theatre.getString(tv.twitch.android.core.strings.R.string.play_action)
        val paused = theatre.getString(tv.twitch.android.core.strings.R.string.resume_vod_talkback)
        fun button() = views(theatre.requireView()).single { it.id == OverlayR.id.play_pause_button && it.isShown }
        waitUntil { offered() == listOf(play) && button().contentDescription == paused }
        assertEquals(listOf(play), offered())
        assertEquals(paused, button().contentDescription)
    }

    /**
     * A channel that asks the viewer's age (its metadata's required age, in a copy of the example
     * folder), its player given a surface (see giveItsPlayerASurface): the theatre shows the age
     * gate, which holds the stream, also once the stream's playlist, answered 4 s late, comes after
     * the gate (the main looper run on 2 s of its clock, then for 6 s, the overlay's button offers
     * no pause); a birth date old enough, entered in the date picker that the gate's age field
     * opens, takes the gate away and lets the stream play (the button offers to pause).
     */
    @Test
    fun pastAnAgeGatedChannelsGateItsStreamPlays() {
        val data = temporary.newFolder().also { example.copyRecursively(it) }
        File(data, "gql/ChannelMetadataQuery.json").writeText(
            """{"data": {"user": {"__typename": "User", "adProperties": {"adServerDefault": null, "hasTurboDisabled": null,""" +
                """ "hasVodAdsEnabled": null, "hasPrerollsDisabled": null, "requiredAge": "18", "vodArchiveMidrolls": null,""" +
                """ "vodArchiveMidrollsBreakLength": null, "vodArchiveMidrollsFrequency": null}, "stream": null}}}"""
        )
        File(data, "rest/GET/api/channel/hls/example_live.m3u8.delay").writeText("4000")
        val theatre = openLiveTheatre(data)
        giveItsPlayerASurface(theatre)
        fun ageInput() = shownView(theatre, R.id.age_gating_age_text)
        waitUntil { ageInput() != null }
        val pause = theatre.getString(tv.twitch.android.core.strings.R.string.pause_vod_talkback)
        fun playPause() = theatre.requireView().findViewById<View>(TheatreR.id.player_overlay_container).findViewById<View>(OverlayR.id.play_pause_button)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        waitUntil(6000) { playPause().contentDescription == pause }
        assertNotEquals("The gate let the stream play", pause, playPause().contentDescription)
        (ageInput() ?: throw AssertionError("No age gate in ${texts(theatre.requireView())}")).performClick()
        val window = theatre.requireActivity().window.decorView
        fun picker() = views(window).filterIsInstance<DatePicker>().singleOrNull { it.isShown }
        waitUntil { picker() != null }
        (picker() ?: throw AssertionError("The age field opened no date picker")).updateDate(1990, 0, 1)
        views(window).single { it.id == R.id.done_button && it.isShown }.performClick()
        waitUntil { ageInput() == null && playPause().contentDescription == pause }
        assertNull(ageInput())
        assertEquals(pause, playPause().contentDescription)
    }

    /**
     * Background audio (the setting on Always): the example user's theatre, left (the activity
     * paused) once its stream is loaded, starts and binds the playback service, which shows the
     * theatre's media notification.
     */
    @Test
    fun leavingTheTheatreStartsThePlaybackServiceWithItsMediaNotification() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("background_audio_setting", "Always").commit()
        // Signed in: a signed-out main activity hands on to the sign-in screen and finishes.
        signInExampleUser()
        val theatre = openLiveTheatre(example)
        waitUntil { shown(theatre, TheatreR.id.metadata_video_title) == "Openings, one at a time" }
        assertEquals("Openings, one at a time", shown(theatre, TheatreR.id.metadata_video_title))
        // The media notification takes its channel at the theatre's third tier, 600 ms after the
        // stream on the main looper's clock (see the quality menu case).
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        controller!!.pause()
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        val started = shadowOf(app).nextStartedService ?: throw AssertionError("No service started")
        assertEquals(TwitchPlaybackService::class.java.name, started.component?.className)
        assertTrue(shadowOf(app).boundServiceConnections.isNotEmpty())
        // Started as the platform would, the service shows the theatre's media notification (with
        // its media session, once the channel is bound), not the placeholder it stops with.
        val service = Robolectric.buildService(TwitchPlaybackService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION, MediaSession.Token::class.java))
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    /**
     * Background audio (the setting on Always) hands the stream over to the playback service when
     * the theatre goes: the theatre, left once its stream is loaded, starts and binds the service
     * (the service built as the platform builds it); the activity then destroyed with its theatre,
     * the service, started again by its notification's pause (a media button), keeps the stream's
     * media notification with its media session, not the placeholder it stops with.
     */
    @Test
    fun backgroundAudioHandsOverToThePlaybackServiceWhenTheTheatreGoes() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("background_audio_setting", "Always").commit()
        signInExampleUser()
        val theatre = openLiveTheatre(example)
        waitUntil { shown(theatre, TheatreR.id.metadata_video_title) == "Openings, one at a time" }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val service = Robolectric.buildService(TwitchPlaybackService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TwitchPlaybackService::class.java), service.onBind(null))
        controller!!.pause()
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        controller!!.stop().destroy()
        controller = null
        ShadowLooper.idleMainLooper()
        val pause = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
        service.onStartCommand(pause, 0, 2)
        ShadowLooper.idleMainLooper()
        assertFalse("The service stopped itself: the theatre handed it no stream", shadowOf(service).isStoppedBySelf)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION, MediaSession.Token::class.java))
    }

    /**
     * Background audio (the setting on Always): the theatre, left, hands the playback service its
     * player playing audio only as a background-audio request; back in the theatre, the player
     * plays video again as a normal request.
     */
    @Test
    fun theTheatresPlayerPlaysAudioOnlyInTheBackgroundAndVideoOnceBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("background_audio_setting", "Always").commit()
        signInExampleUser()
        val theatre = openLiveTheatre(example)
        waitUntil { shown(theatre, TheatreR.id.metadata_video_title) == "Openings, one at a time" }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        controller!!.pause()
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        val player = Robolectric.buildService(TwitchPlaybackService::class.java).create().get().backgroundAudioPlayerHolder.playerPresenter as AdsPlayerPresenter
        fun played() = player.audioOnlyModeObserver().blockingFirst() to player.playerTracker.videoRequestPlayerType
        assertEquals(true to VideoRequestPlayerType.BACKGROUND_AUDIO, played())
        controller!!.resume()
        waitUntil { !played().first }
        assertEquals(false to VideoRequestPlayerType.NORMAL, played())
    }

    /**
     * A stream's deep link (the landing activity's link, handed on to the main activity) opens the
     * live theatre and holds the home screen (the signed-in user's Following page) until the
     * stream plays: its player given a surface (see giveItsPlayerASurface) and playing, the home
     * screen loads, well before the link's 10 s fallback.
     */
    @Test
    fun aStreamsDeepLinkLoadsTheHomeScreenOnceTheStreamPlays() {
        val activity = openedByAStreamsDeepLink()
        fun home() = activity.supportFragmentManager.fragments.filterIsInstance<FollowingFragment>().firstOrNull()
        val theatre = activity.supportFragmentManager.fragments.filterIsInstance<TheatreModeFragment.Live>().single()
        assertNull("The home screen loaded before the stream played", home())
        giveItsPlayerASurface(theatre)
        val pause = theatre.getString(tv.twitch.android.core.strings.R.string.pause_vod_talkback)
        waitUntil { views(theatre.requireView()).any { it.id == OverlayR.id.play_pause_button && it.isShown && it.contentDescription == pause } }
        waitUntil(5_000) { home() != null }
        assertNotNull("The home screen never loaded once the stream played", home())
    }

    /**
     * The same link, its stream never playing (its player given no surface, as when the stream
     * fails or the channel is offline): the home screen loads once the link's 10 s fallback has
     * passed on the main looper's clock, where its timer runs; Robolectric moves that clock only
     * with frames, so the test lets the 10 s pass, as a device's clock runs on its own.
     */
    @Test
    fun aStreamsDeepLinkWhoseStreamNeverPlaysLoadsTheHomeScreenAfterTenSeconds() {
        val activity = openedByAStreamsDeepLink()
        fun home() = activity.supportFragmentManager.fragments.filterIsInstance<FollowingFragment>().firstOrNull()
        assertNull("The home screen loaded before the 10 s passed", home())
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        // Not ended before the home screen has its answers, so that none of its requests is still out when the stand-in stops.
        waitUntil { home()?.view?.let { "Example_Live" in texts(it) } == true }
        assertTrue("The home screen never loaded 10 s after the link", home()?.view?.let { "Example_Live" in texts(it) } == true)
    }

    /**
     * The signed-in example user's main activity, started as the landing activity hands the example
     * live channel's stream link on to it, once it shows the link's live theatre.
     */
    private fun openedByAStreamsDeepLink(): MainActivity {
        signInExampleUser()
        backend = Backend.start(example, listOf("usher.ttvnw.net"))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("twitch://open?stream=example_live&channelId=2002&forceLaunchPlayer=true"))
        val landing = Robolectric.buildActivity(LandingActivity::class.java, link).setup().get()
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(landing).nextStartedActivity).setup()
        val activity = controller!!.get()
        waitUntil { activity.supportFragmentManager.fragments.any { it is TheatreModeFragment.Live } }
        return activity
    }

    /**
     * The live theatre against the stand-in with [data], its player given a surface and playing,
     * with its settings sheet opened by the overlay's settings button.
     */
    private fun playingTheatreWithItsSettingsOpen(data: File = example): TheatreModeFragment.Live {
        val theatre = openLiveTheatre(data)
        giveItsPlayerASurface(theatre)
        val pause = theatre.getString(tv.twitch.android.core.strings.R.string.pause_vod_talkback)
        // The overlay's play/pause button (the stream overlay's own stays hidden).
        fun playPause() = views(theatre.requireView()).firstOrNull { it.id == OverlayR.id.play_pause_button && it.isShown }
        waitUntil { playPause()?.contentDescription == pause }
        assertEquals(pause, playPause()?.contentDescription)
        // The theatre's third tier, which registers the stream settings sheet, follows the stream
        // 600 ms later on the main looper's clock (an interval whose period RxJava corrects by the
        // wall clock); Robolectric's clock moves only with frames, which stop once the player plays,
        // so a device's second is let pass, as a device's clock runs on its own.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The overlay's settings button opens the stream settings sheet.
        views(theatre.requireView()).first { it.id == OverlayR.id.settings_button && it.isShown }.performClick()
        return theatre
    }

    private fun openLiveTheatre(data: File, vararg hosts: String): TheatreModeFragment.Live {
        backend = Backend.start(data, listOf("usher.ttvnw.net", *hosts))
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

    private fun shownView(theatre: TheatreModeFragment.Live, id: Int): View? =
        theatre.view?.let(::views)?.firstOrNull { it.id == id && it.isShown }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

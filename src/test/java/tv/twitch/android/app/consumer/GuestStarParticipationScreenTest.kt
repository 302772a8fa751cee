package tv.twitch.android.app.consumer

import android.Manifest
import android.app.Application
import android.view.View
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.gueststar.GuestStarParticipationActivity
import tv.twitch.android.feature.gueststar.R as GuestStarR
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarParticipantOverlayPresenter
import tv.twitch.android.feature.gueststar.broadcast.participant.GuestStarParticipantViewDelegate
import tv.twitch.android.feature.gueststar.onboarding.GuestStarAckOnboardingFragment
import tv.twitch.android.feature.gueststar.routers.GuestStarRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.gueststar.GuestStarParticipationTracker
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.util.ToastUtil

/** The guest star router opens the participation activity, injected by the app, on its onboarding screen. */
@RunWith(RobolectricTestRunner::class)
class GuestStarParticipationScreenTest {
    /**
     * Gives each test fresh folders, deleted after it, for copies of the example data with answers
     * rewritten.
     */
    @get:Rule
    val temporary = TemporaryFolder()

    /**
     * Stays null in tests that never call participationActivity(), hence the safe call in stop().
     */
    private var backend: Backend? = null
    /**
     * Set by participationActivity(), so a test that reuses another test's body can still reach
     * the activity that body opened.
     */
    private var participation: GuestStarParticipationActivity? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun theGuestStarRouterOpensTheOnboardingScreen() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The router only starts an activity from main; Robolectric records that intent instead of
        // running it, so the test builds the activity itself below.
        GuestStarRouterImpl().launchGuestStarParticipationFlow(
            main, GuestStarRouter.LaunchOption.ChannelName("host"), GuestStarGuestEntryPoint.DIRECT_LINK
        )
        // Taking the intent removes it from the shadow's queue of started activities.
        val intent = shadowOf(main).nextStartedActivity

        assertEquals(GuestStarParticipationActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(GuestStarParticipationActivity::class.java, intent).setup().get()
        // Runs the fragment transactions the activity posted during setup, so the onboarding
        // fragment is added before the lookup by tag.
        ShadowLooper.idleMainLooper()
        val onboarding = activity.supportFragmentManager.findFragmentByTag("GuestStarAckOnboardingFragment")
        // The safe cast yields null if the tag holds a fragment of another type, which fails the
        // assertion just as a missing fragment does.
        assertNotNull((onboarding as? GuestStarAckOnboardingFragment)?.view)
    }

    @Test
    fun aMicrophoneEnabledAgainWithoutPermissionAsksForItBeforeTurningOn() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        GuestStarRouterImpl().launchGuestStarParticipationFlow(
            main, GuestStarRouter.LaunchOption.ChannelName("host"), GuestStarGuestEntryPoint.DIRECT_LINK
        )
        val activity = Robolectric.buildActivity(GuestStarParticipationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Built on the activity's own permission checker, so it sees the activity's grants; no
        // permission has been granted in this test.
        val controls = GuestStarControlsPresenter(
            activity.guestStarPermissionsChecker, ToastUtil(activity), GuestStarParticipationTracker(RecordingAnalytics(activity).tracker)
        )
        // Records every event the presenter emits, so the test can check that nothing went
        // upstream.
        val requests = controls.controlEventObserver().test()
        // Mic off, then on again: the "enabled again" of the test's name, with the camera on both
        // times.
        controls.setControlsEnabled(isMicEnabled = false, isCameraEnabled = true)
        controls.setControlsEnabled(isMicEnabled = true, isCameraEnabled = true)
        controls.setIsMicrophoneOn(true)

        // The microphone was never granted: turning it on asks for it and sends nothing upstream.
        requests.assertNoValues()
        // Robolectric's shadow keeps the last permission request the activity made.
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun aParticipantWhoseStageDisconnectedShowsTheRefreshButton() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val overlay = GuestStarParticipantViewDelegate(main).overlayViewDelegate
        overlay.render(
            GuestStarParticipantOverlayPresenter.State(
                participant = null, connectionState = StageConnectionState.Disconnected, isAudioEnabled = true, audioLevelRms = -100,
                isOverflowMenuButtonVisible = false, isLiveIndicatorVisible = true, reportInfo = null, isDebugConfigEnabled = false
            )
        )

        // A Disconnected connection state with no participant must show the refresh button and
        // hide the spinner.
        assertTrue(overlay.contentView.findViewById<View>(GuestStarR.id.participant_overlay_refresh_button).isVisible)
        assertFalse(overlay.contentView.findViewById<View>(GuestStarR.id.participant_overlay_loading_spinner).isVisible)
    }

    /** The participation activity for the signed-in example user, opened by the router, against the stand-in with [data]. */
    private fun participationActivity(data: File): GuestStarParticipationActivity {
        backend = Backend.start(data)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signInExampleUser()
        GuestStarRouterImpl().launchGuestStarParticipationFlow(
            main, GuestStarRouter.LaunchOption.ChannelName("host"), GuestStarGuestEntryPoint.DIRECT_LINK
        )
        // Kept in participation for tests that call another test's body first.
        return Robolectric.buildActivity(GuestStarParticipationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            .also { participation = it }
    }

    @Test
    fun withNoSessionTheOnboardingShowsTheNotInvitedScreenAtOnce() {
        // Uses the unmodified example folder, whose session answer the app treats as no session.
        val fragments = participationActivity(File("../../stubs/backend/example")).supportFragmentManager
        // At once: an unanswered session query is retried (2 + 4 + 8 s) before the screen shows.
        waitUntil(5_000) { fragments.findFragmentByTag("GuestStarNotInvitedFragment")?.view?.isShown == true }
        // A 5 s wait is shorter than the 14 s of retries (2 + 4 + 8), so it fails if the screen
        // waits for them.
        assertTrue("The not-invited screen never showed", fragments.findFragmentByTag("GuestStarNotInvitedFragment")?.view?.isShown == true)
    }

    @Test
    fun aParticipantJoinsTheStageFromTheOnboardingAndIsShownBackstage() {
        // A copy of the example folder, so rewriting an answer here leaves the shared folder
        // untouched.
        val data = temporary.newFolder().also { File("../../stubs/backend/example").copyRecursively(it, overwrite = true) }
        // Builds a User JSON; the login is used as the display name too.
        val user = { id: String, login: String -> """{"__typename": "User", "id": "$id", "login": "$login", "displayName": "$login", "primaryColorHex": null, "profileImageURL": null}""" }
        val settings = """{"isHostEnabled": true, "isGuestEnabled": true, "isAvailable": true}"""
        // For example, guest("1", "1001", "example_viewer") gives slot "1" with participantID
        // "p1001", not live, audio and video both enabled.
        val guest = { slot: String, id: String, login: String -> """{"id": "$slot", "participantID": "p$id", "isSlotLive": false, "user": ${user(id, login)}, "audio": $settings, "video": $settings}""" }
        // The current user 1001 is the guest in slot 1, and self's participantID "p1001" matches
        // that guest; the host 2001 sits in slot 0. "session-1" is the id both mutations must
        // carry at the end.
        File(data, "gql/GuestStarSessionQuery.json").writeText("""{"data": {"currentUser": ${user("1001", "example_viewer")}, "user": null,
            "guestStarSession": {"id": "session-1", "host": {"id": "2001", "broadcastSettings": null, "stream": null},
            "guests": [${guest("0", "2001", "host")}, ${guest("1", "1001", "example_viewer")}],
            "self": {"__typename": "GuestStarSessionSelfEdge", "guest": {"participantID": "p1001", "token": "stage-token"}, "guestState": "READY_FOR_SLOT"}}}}""")
        // The microphone granted, as a device's dialog would grant it.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val fragments = participationActivity(data).supportFragmentManager
        fun screen(tag: String): View? = fragments.findFragmentByTag(tag)?.view
        // Null until the onboarding fragment has a view; the kit Button is clicked through its
        // inner view below.
        fun confirm() = screen("GuestStarAckOnboardingFragment")?.findViewById<Button>(R.id.guest_star_ack_onboarding_confirmation)
        waitUntil { confirm()?.isEnabled == true }
        assertTrue("The onboarding's confirm was never enabled", confirm()?.isEnabled == true)
        confirm()!!.view.performClick()
        // Runs the transition from onboarding to the broadcast fragment before polling for its
        // continue button.
        ShadowLooper.idleMainLooper()
        fun continueButton() = screen("GuestStarBroadcastFragment")?.findViewById<View>(R.id.continue_button)
        // The button must be both shown and enabled; a button that is only enabled is not enough.
        waitUntil { continueButton()?.run { isShown && isEnabled } == true }
        assertTrue("The hair check's continue was never enabled", continueButton()?.run { isShown && isEnabled } == true)
        continueButton()!!.performClick()
        ShadowLooper.idleMainLooper()
        // Tapped right after continue with no wait, so the button must already be in the broadcast
        // view; the !! fails the test otherwise.
        screen("GuestStarBroadcastFragment")!!.findViewById<View>(R.id.recording_notice_button).performClick()
        val callout = ApplicationProvider.getApplicationContext<Application>().getString(R.string.guest_star_all_guests_backstage_callout_title)
        waitUntil { screen("GuestStarBroadcastFragment")?.let { shownText(it, callout) } != null }

        // The failure message lists the broadcast screen's texts.
        assertNotNull("No backstage callout in ${screen("GuestStarBroadcastFragment")?.let(::texts)}", shownText(screen("GuestStarBroadcastFragment")!!, callout))
        // Both join mutations must name the session from the rewritten session answer.
        assertTrue(backend!!.receivedBody("SetGuestStarSlotSettingsMutation").contains("session-1"))
        assertTrue(backend!!.receivedBody("JoinGuestStarSessionMutation").contains("session-1"))
    }

    @Test
    fun aParticipantWhoTurnsTheMicrophoneAndTheCameraOffAtOnceSendsBothSettingsOfTheSlot() {
        // Both granted: the call opens with both on.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        // Runs the whole join test as set-up, leaving the call open and participation set.
        aParticipantJoinsTheStageFromTheOnboardingAndIsShownBackstage()
        val call = participation!!.supportFragmentManager.findFragmentByTag("GuestStarBroadcastFragment")!!.requireView()
        // single() fails if the id has no visible view or more than one.
        fun shown(id: Int) = views(call).single { it.id == id && it.isShown }
        // The number of requests before the taps, so only later requests are counted below.
        val sent = backend!!.received.size
        // The two taps come back to back with no idle in between: the "at once" of the test's
        // name.
        shown(GuestStarR.id.microphone_enabled_button).performClick()
        shown(GuestStarR.id.camera_enabled_button).performClick()
        // Reads a clone of each body, so the recorded bytes stay readable each time the wait polls
        // settings().
        fun settings() = backend!!.received.drop(sent).filter { it.getHeader("X-Apollo-Operation-Name") == "SetGuestStarSlotSettingsMutation" }
            .map { it.body.clone().readUtf8() }
        // Waits at most 3 s for at least two slot-settings mutations after the taps.
        waitUntil(3_000) { settings().size >= 2 }

        // Each assertion checks every body on its own, so the two settings may arrive in one
        // request or in two.
        assertTrue("No microphone setting in ${settings()}", settings().any { "\"isAudioEnabled\":false" in it })
        assertTrue("No camera setting in ${settings()}", settings().any { "\"isVideoEnabled\":false" in it })
    }
}

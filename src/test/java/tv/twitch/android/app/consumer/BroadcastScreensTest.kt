package tv.twitch.android.app.consumer

import android.Manifest
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import tv.twitch.android.app.R
import tv.twitch.android.broadcast.activity.BroadcastActivity
import tv.twitch.android.broadcast.gamebroadcast.GameBroadcastService
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.creator.stream.info.StreamInfoFragment
import tv.twitch.android.shared.creator.stream.info.StreamInfoRouter

/**
 * The broadcast activity, as the main activity's toolbar broadcast item starts it for the signed-in
 * example user, with its screens injected by the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class BroadcastScreensTest {
    @get:Rule
    val temporary = TemporaryFolder()

    private val example = File("../../stubs/backend/example")

    private var backend: Backend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun broadcastActivity(folder: File = example): BroadcastActivity = broadcastActivityController(folder).get()

    private fun broadcastActivityController(folder: File = example): ActivityController<BroadcastActivity> {
        backend = Backend.start(folder, listOf("ingest.twitch.tv"))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signInExampleUser()
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_broadcast))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BroadcastActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(BroadcastActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Taps the selection screen's games row, and waits for the screen tagged [tag] that it leads to. */
    private fun gamesRowLeadsTo(fragments: FragmentManager, tag: String): View {
        fragments.findFragmentByTag("BroadcastSelectionFragmentTag")!!.requireView()
            .requireViewById<View>(R.id.stream_games).performClick()
        return shownScreen(fragments, tag)
    }

    private fun shownScreen(fragments: FragmentManager, tag: String): View {
        waitUntil { fragments.findFragmentByTag(tag)?.view?.isShown == true }
        return fragments.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun theGamesRowLeadsTheExampleUserToTheTwoFactorScreen() {
        val fragments = broadcastActivity().supportFragmentManager
        val screen = gamesRowLeadsTo(fragments, "GameBroadcastTwoFactorAuthRequiredFragment")
        assertTrue(screen.requireViewById<View>(R.id.game_broadcast_two_factor_auth_required_button).isShown)
    }

    @Test
    fun anEligibleUserGoesThroughPermissionsCategoryTipsQualityAndTheIngestTestToTheStreamInfoWhoseControlsStartTheService() {
        val folder = temporary.newFolder()
        example.copyRecursively(folder, overwrite = true)
        File(folder, "gql/CurrentUserBroadcastEligibility.json").writeText(
            """{"data": {"currentUser": {"channel": {"videoStreamSettings": {"streamKey": {"__typename": "StreamKey", "value": "live_1001_example"}}}}}}"""
        )
        val controller = broadcastActivityController(folder)
        val fragments = controller.get().supportFragmentManager
        val permissions = gamesRowLeadsTo(fragments, "GameBroadcastPermissionsFragmentTag")
        assertTrue(permissions.requireViewById<View>(R.id.broadcast_permissions_enable_microphone).isShown)

        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        controller.pause().resume()
        val category = shownScreen(fragments, "GameBroadcastCategoryFragmentTag")
        val games = category.requireViewById<ViewGroup>(R.id.game_broadcast_category_gridview)
        waitUntil { games.childCount > 0 }
        (0 until games.childCount).map(games::getChildAt).first { it.findViewById<View>(R.id.game_broadcast_category_name) != null }.performClick()
        ShadowLooper.idleMainLooper()
        category.requireViewById<View>(R.id.next_button).performClick()

        shownScreen(fragments, "GameBroadcastStreamTipsFragmentTag")
            .requireViewById<View>(R.id.game_broadcast_stream_tips_next_button).performClick()
        shownScreen(fragments, "SimpleQualityConfigFragmentTag")
        // The ingest test asks the stand-in for its servers, once at the start and once for the rerun.
        fun ingestTests() = backend!!.received.count { it.requestUrl?.encodedPath == "/api/v2/ingests" }
        assertEquals(1, ingestTests())
        val activity = controller.get()
        activity.toolbar.menu.performIdentifierAction(R.id.rerun_test, 0)
        assertNotNull(fragments.findFragmentByTag("IngestTestProgressFragmentTag"))
        waitUntil { ingestTests() == 2 && fragments.findFragmentByTag("IngestTestProgressFragmentTag") == null }
        shownScreen(fragments, "SimpleQualityConfigFragmentTag")
        activity.toolbar.menu.performIdentifierAction(R.id.advanced_settings, 0)
        shownScreen(fragments, "BroadcastQualityFragmentTag").requireViewById<View>(R.id.advanced_quality_next_button).performClick()
        // Its stream controls start the game broadcast service, which puts itself in the foreground.
        shownScreen(fragments, "GameBroadcastInfoFragmentTag").requireViewById<View>(R.id.open_stream_controls).performClick()
        ShadowLooper.idleMainLooper()
        val service = Robolectric.buildService(GameBroadcastService::class.java, shadowOf(activity).nextStartedService).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
    }

    /** The IRL broadcast screen, reached from the selection screen's IRL row through the legal screen. */
    private fun irlBroadcastScreen(folder: File = example): View {
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val fragments = broadcastActivity(folder).supportFragmentManager
        fragments.findFragmentByTag("BroadcastSelectionFragmentTag")!!.requireView()
            .requireViewById<View>(R.id.stream_irl).performClick()
        ShadowLooper.idleMainLooper()
        fragments.findFragmentByTag("PreBroadcastFragmentTag")!!.requireView().requireViewById<View>(R.id.done_button).performClick()
        val screen = shownScreen(fragments, "IrlBroadcastFragmentTag")
        // The stream's title from the stand-in's ChannelBroadcastInfoQuery.
        waitUntil { "Chess practice" in texts(screen) }
        return screen
    }

    @Test
    fun theIrlScreenRefusesToGoLiveWithNoCategory() {
        val screen = irlBroadcastScreen()
        screen.requireViewById<View>(R.id.broadcast_button_animation).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue("Empty category is not allowed" in texts(screen.rootView))
    }

    @Test
    fun theIrlScreenGoesLiveOnTheBroadcastSdkAndStops() {
        val folder = temporary.newFolder()
        example.copyRecursively(folder, overwrite = true)
        val info = File(folder, "gql/ChannelBroadcastInfoQuery.json")
        info.writeText(info.readText().replace(""""game": null""", """"game": {"__typename": "Game", "isMature": false,
            "isRestrictedForCurrentUserAndRegion": false, "id": "743", "name": "Chess", "originalReleaseDate": null, "viewersCount": 42,
            "followersCount": 900, "displayName": "Chess", "broadcastersCount": 1, "boxArtURL": null, "gameTags": [], "coverURL": null}"""))
        File(folder, "gql/CurrentUserBroadcastEligibility.json").writeText(
            """{"data": {"currentUser": {"channel": {"videoStreamSettings": {"streamKey": {"__typename": "StreamKey", "value": "live_1001_example"}}}}}}"""
        )
        val screen = irlBroadcastScreen(folder)
        val button = screen.requireViewById<View>(R.id.broadcast_button_animation)
        button.performClick()
        // The stand-in's session goes connecting, then connected: the stream stats show it live.
        waitUntil { "Live" in texts(screen) }
        assertTrue("Live" in texts(screen))
        // Tapped again, it asks for a confirmation; confirmed, the session stops.
        button.performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.alert_dialog_positive_button).view.performClick()
        waitUntil { "Offline" in texts(screen) }
        assertTrue("Offline" in texts(screen))
    }

    private fun streamInfoEditor(): View {
        val activity = broadcastActivity()
        val user = signInExampleUser().userModel
        StreamInfoRouter(activity.fragmentRouter).showStreamInfo(activity, user, "broadcast")
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.filterIsInstance<StreamInfoFragment>().single().requireView()
    }

    @Test
    fun theStreamInfoEditorSavesANewTitle() {
        val editor = streamInfoEditor()
        editor.requireViewById<View>(R.id.stream_info_title_input).requireViewById<EditText>(R.id.input).setText("Chess practice")
        editor.requireViewById<View>(R.id.header_action_button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Info update success", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theStreamInfoEditorRefusesAnEmptyTitle() {
        val editor = streamInfoEditor()
        val title = editor.requireViewById<View>(R.id.stream_info_title_input)
        title.requireViewById<EditText>(R.id.input).setText("")
        ShadowLooper.idleMainLooper()
        val error = title.requireViewById<TextView>(R.id.explanation_text)
        assertEquals("Empty titles not allowed", error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)
    }
}

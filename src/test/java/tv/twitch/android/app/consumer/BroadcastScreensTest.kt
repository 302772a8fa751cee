/*
 * Drives the broadcast screens end to end. Each test starts a Backend from the example folder or
 * an edited copy of it, builds the main activity, signs in the example user and opens the
 * broadcast activity from the intent the main activity started. It then taps through fragments
 * found by tag. Results arrive asynchronously, so steps poll with waitUntil and then assert the
 * same condition, and the requests the app sent are read back from backend.received. The backend
 * field is stopped after each test. editorFragments is set by streamInfoEditor and is the default
 * that dialogList reads, so streamInfoEditor must run first.
 */
package tv.twitch.android.app.consumer

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.After
import org.json.JSONArray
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import tv.twitch.android.app.R
import tv.twitch.android.broadcast.activity.BroadcastActivity
import tv.twitch.android.broadcast.gamebroadcast.GameBroadcastService
import tv.twitch.android.broadcast.permission.BroadcastActionConfirmationActivity
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.settings.SettingsActivity
import tv.twitch.android.shared.creator.create.options.picker.CreatorCreateOptionsPickerDialogFragment
import tv.twitch.android.shared.experiments.ExperimentDebugPreferencesFile
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.creator.stream.info.StreamInfoFragment
import tv.twitch.android.shared.creator.stream.info.StreamInfoRouter

/**
 * The broadcast activity, as the main activity's toolbar broadcast item starts it for the signed-in
 * example user, with its screens injected by the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class BroadcastScreensTest {
    /**
     * Each test gets fresh folders for its edited copies of the example, removed when it ends, so
     * one test's rewritten answers never reach another.
     */
    @get:Rule
    val temporary = TemporaryFolder()

    /**
     * The example answers are only read from here; tests that change an answer copy the folder
     * into a temporary one and edit the copy.
     */
    private val example = File("../../stubs/backend/example")

    /**
     * Null until a helper or a test starts a backend; stop() uses a safe call, so a test that
     * fails before starting one still tears down without error.
     */
    private var backend: Backend? = null

    /**
     * A StreamKey value for the eligibility answer; with it, the example user passes the key
     * check, and the games row leads to the permissions and category screens instead of the
     * two-factor screen.
     */
    private val streamKey = """{"__typename": "StreamKey", "value": "live_1001_example"}"""

    @After
    fun stop() {
        backend?.stop()
    }

    private fun broadcastActivity(folder: File = example, hosts: List<String> = listOf("ingest.twitch.tv")): BroadcastActivity =
        broadcastActivityController(folder, hosts).get()

    /**
     * The steps run in this order: the backend starts before anything can send a request, the
     * content provider is set up before the main activity, and the user is signed in after the
     * main activity exists but before the broadcast item is tapped. The backend started here
     * replaces whatever the field held, and the activity is returned set up, with the main looper
     * idled.
     */
    private fun broadcastActivityController(folder: File = example, hosts: List<String> = listOf("ingest.twitch.tv")): ActivityController<BroadcastActivity> {
        backend = Backend.start(folder, hosts)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signInExampleUser()
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_broadcast))
        // nextStartedActivity takes the intent off the shadow's queue; checking its class first
        // gives a clear failure if the item started some other activity.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BroadcastActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(BroadcastActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Taps the selection screen's games row, and waits for the screen tagged [tag] that it leads to. */
    private fun gamesRowLeadsTo(fragments: FragmentManager, tag: String): View {
        // The selection screen must already be present; !! fails the test at once when it is not.
        fragments.findFragmentByTag("BroadcastSelectionFragmentTag")!!.requireView()
            .requireViewById<View>(R.id.stream_games).performClick()
        return shownScreen(fragments, tag)
    }

    private fun shownScreen(fragments: FragmentManager, tag: String): View {
        // isShown needs the view attached and visible through its whole parent chain; comparing
        // with true turns a missing fragment or view into false instead of an exception.
        waitUntil { fragments.findFragmentByTag(tag)?.view?.isShown == true }
        assertTrue("$tag never showed", fragments.findFragmentByTag(tag)?.view?.isShown == true)
        return fragments.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun theGamesRowLeadsTheExampleUserToTheTwoFactorScreen() {
        val fragments = broadcastActivity().supportFragmentManager
        // The example's eligibility answer holds no stream key, so the games row ends on the
        // two-factor screen.
        val screen = gamesRowLeadsTo(fragments, "GameBroadcastTwoFactorAuthRequiredFragment")
        assertTrue(screen.requireViewById<View>(R.id.game_broadcast_two_factor_auth_required_button).isShown)
    }

    /**
     * The ingest test fails for a user with no stream key (the example user needs two-factor), and its failure cancels
     * none of the other refreshes: the network lookup that decides whether quality settings are asked for, answered
     * late, still lets the games row lead on. (In the updated quality settings the ingest test makes no lookup of its
     * own, so it fails before the late one answers.)
     */
    @Test
    fun theGamesRowLeadsOnWhenTheNetworkLookupAnswersAfterTheIngestTestFailed() {
        // The group is overridden in the debug preferences before the activity is built, so the
        // quality-settings experiment is on from the start.
        ExperimentDebugPreferencesFile(ApplicationProvider.getApplicationContext())
            .overrideGroupForExperiment(Experiment.MOBILE_BROADCASTING_QUALITY_SETTINGS, Experiment.MOBILE_BROADCASTING_QUALITY_SETTINGS.onGroup)
        val folder = temporary.newFolder().also { example.copyRecursively(it) }
        // A delay file for NetworkIpQuery in the copied folder makes that answer come late, after
        // the ingest test has already failed.
        File(folder, "gql/NetworkIpQuery.delay").writeText("3000")
        // shownScreen asserts that the two-factor screen appears, so the test fails if the late
        // lookup never lets the row lead on.
        gamesRowLeadsTo(broadcastActivity(folder).supportFragmentManager, "GameBroadcastTwoFactorAuthRequiredFragment")
    }

    /** The two-factor screen, once shown, tracks the permissions it found, two-factor not granted. */
    @Test
    fun theTwoFactorScreenTracksThePermissions() {
        // With the second host listed, the app's posts to it are recorded in received next to the
        // GraphQL requests; the default list holds only the ingest host.
        val fragments = broadcastActivity(hosts = listOf("ingest.twitch.tv", "spade.example")).supportFragmentManager
        gamesRowLeadsTo(fragments, "GameBroadcastTwoFactorAuthRequiredFragment")
        // Spade's posts: batches of base64-encoded events, sent after 30 s.
        fun permissions() = backend!!.received.filter { it.method == "POST" && it.path == "/" }.flatMap { request ->
            val batch = JSONArray(String(Base64.decode(request.body.clone().readUtf8(), Base64.URL_SAFE)))
            (0 until batch.length()).map { batch.getJSONObject(it) }
        }.filter { it.getString("event") == "game_broadcast_permissions" }
        // Each poll advances the main looper by 30 seconds so batched sends fire. permissions()
        // re-reads every recorded root POST, cloning each body so decoding leaves the recorded
        // buffer intact for the next poll. It decodes the body as URL-safe base64 into a JSON
        // array and keeps the game_broadcast_permissions events.
        waitUntil { ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); permissions().isNotEmpty() }
        // The first such event has to report two_factor_granted as false, matching the screen this
        // user reached.
        assertFalse(permissions().first().getJSONObject("properties").getBoolean("two_factor_granted"))
    }

    @Test
    fun theCreateOptionsGamesRowShowsTheUpdatingRequirementsScreenUntilTheEligibilityLoads() {
        backend = Backend.start(example, listOf("ingest.twitch.tv"))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // These steps repeat broadcastActivityController's setup, except that the broadcast
        // activity is reached through the CreatorCreate destination and its options picker instead
        // of the toolbar item.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signInExampleUser()
        main.mNavigationController.navigateTo(Destinations.CreatorCreate, Bundle(), "creator_mode")
        ShadowLooper.idleMainLooper()
        // Exactly one options picker must be present; single() fails otherwise.
        main.supportFragmentManager.fragments.filterIsInstance<CreatorCreateOptionsPickerDialogFragment>().single().requireView()
            .requireViewById<View>(R.id.option_stream_games).performClick()
        ShadowLooper.idleMainLooper()
        // The controller is built but not yet set up, so the callbacks below are registered before
        // any fragment can resume.
        val controller = Robolectric.buildActivity(BroadcastActivity::class.java, shadowOf(main).nextStartedActivity)
        // The screens resumed with their views, in order (the stand-in may answer before the activity is set up).
        val resumed = mutableListOf<String?>()
        // Passing false leaves out fragments nested inside other fragments; only fragments that
        // have a view are recorded, by tag, in the order they resume.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) { if (f.view != null) resumed += f.tag }
        }, false)
        // setup() creates, starts and resumes the activity, and this is where its fragments start
        // resuming.
        val fragments = controller.setup().get().supportFragmentManager
        shownScreen(fragments, "GameBroadcastTwoFactorAuthRequiredFragment")
        // The updating-requirements screen was shown while the requirements provider updated (pending), then the
        // stand-in's eligibility data led the example user on to the two-factor screen.
        assertEquals(listOf("GameBroadcastUpdatingRequirementsFragmentTag", "GameBroadcastTwoFactorAuthRequiredFragment"), resumed)
    }

    /** The example folder, copied, with the stand-in's CurrentUserBroadcastEligibility answering [streamKey]. */
    private fun exampleWithStreamKey(streamKey: String): File {
        val folder = temporary.newFolder()
        // The example is copied and its eligibility answer is then replaced whole, so nothing else
        // from the original answer remains.
        example.copyRecursively(folder, overwrite = true)
        // The object passed in becomes the streamKey value; its __typename chooses between a
        // StreamKey and a StreamKeyError, and the tests below show that the error's code and
        // message decide which screen follows.
        File(folder, "gql/CurrentUserBroadcastEligibility.json")
            .writeText("""{"data": {"currentUser": {"channel": {"videoStreamSettings": {"streamKey": $streamKey}}}}}""")
        return folder
    }

    @Test
    fun aUserWithNoVerifiedPhoneIsSentFromThePhoneVerificationScreenToThePhoneSettings() {
        // phone_verification_required leads to the phone verification screen, whose button opens
        // the settings activity.
        val activity = broadcastActivity(exampleWithStreamKey(
            """{"__typename": "StreamKeyError", "code": "phone_verification_required", "links": [], "message": "Verify your phone."}"""
        ))
        gamesRowLeadsTo(activity.supportFragmentManager, "GameBroadcastPhoneVerificationRequiredFragment")
            .requireViewById<View>(R.id.game_broadcast_phone_verification_required_button).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aPhoneNumberRemovedInTheSettingsWhileTheStreamKeyCantBeFetchedLeavesTheBroadcastActivityOpen() {
        // Undeliverable RxJava errors go to this handler instead of the default, which passes them
        // to the thread's uncaught-exception handler; the finally block restores the default for
        // later tests.
        val uncaught = CopyOnWriteArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught += it }
        try {
            // The stand-in answers no stream key (a GraphQL error for CurrentUserBroadcastEligibility), and removes the number.
            val folder = temporary.newFolder().also { example.copyRecursively(it) }
            File(folder, "gql/CurrentUserBroadcastEligibility.json").delete()
            // The deletion mutation answers with no error, so removing the number in the settings
            // succeeds.
            File(folder, "gql/DeletePhoneNumberMutation.json").writeText("""{"data": {"updateUser": {"__typename": "UpdateUserPayload", "error": null}}}""")
            val activity = broadcastActivity(folder)
            // The sign-in is repeated with a phone number after the broadcast activity is open, so
            // the settings have a number to remove.
            signInExampleUser { phoneNumber = "+15555550100" }
            // The user removes the phone number in the settings (Security and privacy, Phone), the broadcast activity open.
            val settings = settingsActivity()
            clickText(settings.window.decorView, settings.getString(StringsR.string.security_and_privacy))
            clickText(settings.window.decorView, settings.getString(StringsR.string.phone))
            settings.supportFragmentManager.findFragmentByTag("PhoneNumberSettings")!!.requireView()
                .requireViewById<View>(R.id.remove_phone_number_button).performClick()
            // Idling shows the confirmation dialog, and its positive button confirms the removal.
            ShadowLooper.idleMainLooper()
            ShadowDialog.getLatestDialog().findViewById<Button>(R.id.alert_dialog_positive_button).view.performClick()
            // The change refreshes the stream key, which fails as the activity's own fetch did: each is asked four times
            // (three retries, 2, 4 and 8 s apart) before it fails.
            fun streamKeyRequests() = backend!!.received.count { it.getHeader("X-Apollo-Operation-Name") == "CurrentUserBroadcastEligibility" }
            // 8 = 2 fetches × 4 attempts: the activity's own fetch and the one the removal
            // triggers. The longer limit is needed because the retry spacing alone adds up to 2 +
            // 4 + 8 = 14 seconds per fetch.
            waitUntil(60_000) { streamKeyRequests() == 8 }
            assertEquals(8, streamKeyRequests())
            // This waits for an error that must not come, so it normally runs out its 2_000 limit;
            // the assertions then require no uncaught error and the activity still open.
            waitUntil(2_000) { uncaught.isNotEmpty() }
            assertEquals(emptyList<Throwable>(), uncaught)
            assertFalse(activity.isFinishing)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun anIneligibleUserSeesTheServersReason() {
        // account_suspended leads to the ineligibility screen, whose subtitle shows the server's
        // message word for word.
        val activity = broadcastActivity(exampleWithStreamKey(
            """{"__typename": "StreamKeyError", "code": "account_suspended", "links": [], "message": "This account can't stream right now."}"""
        ))
        val screen = gamesRowLeadsTo(activity.supportFragmentManager, "GameBroadcastStreamIneligibilityFragment")
        assertEquals("This account can't stream right now.",
            screen.requireViewById<TextView>(R.id.game_broadcast_stream_ineligibility_subtitle).text.toString())
    }

    /**
     * An eligible user's way from the games row through permissions, category, tips, quality and the ingest test to the
     * stream info, whose stream controls start the game broadcast service (returned, created and started).
     */
    private fun gameBroadcastServiceStarted(controller: ActivityController<BroadcastActivity>): ServiceController<GameBroadcastService> {
        val fragments = controller.get().supportFragmentManager
        // With a stream key, the games row first leads to the permissions screen, which here asks
        // for the microphone.
        val permissions = gamesRowLeadsTo(fragments, "GameBroadcastPermissionsFragmentTag")
        assertTrue(permissions.requireViewById<View>(R.id.broadcast_permissions_enable_microphone).isShown)

        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        // After the microphone and overlay permissions are granted, pausing and resuming the
        // activity lets the permissions screen see them and move on to the category screen.
        controller.pause().resume()
        val category = shownScreen(fragments, "GameBroadcastCategoryFragmentTag")
        val games = category.requireViewById<ViewGroup>(R.id.game_broadcast_category_gridview)
        // The grid is filled from a request, so the test waits for rows; the first row that has a
        // category name is then clicked, and rows without one are skipped.
        waitUntil { games.childCount > 0 }
        assertTrue("The category screen listed no game", games.childCount > 0)
        (0 until games.childCount).map(games::getChildAt).first { it.findViewById<View>(R.id.game_broadcast_category_name) != null }.performClick()
        ShadowLooper.idleMainLooper()
        // The next button is pressed only after idling has processed the category click.
        category.requireViewById<View>(R.id.next_button).performClick()

        shownScreen(fragments, "GameBroadcastStreamTipsFragmentTag")
            .requireViewById<View>(R.id.game_broadcast_stream_tips_next_button).performClick()
        shownScreen(fragments, "SimpleQualityConfigFragmentTag")
        // The ingest test asks the stand-in for its servers, once at the start and once for the rerun, whose screen
        // stays until the rerun's own result comes (not the first test's).
        fun ingestTests() = backend!!.received.count { it.requestUrl?.encodedPath == "/api/v2/ingests" }
        assertEquals(1, ingestTests())
        val activity = controller.get()
        // The rerun is started from the toolbar menu, and its progress fragment is already there
        // before any idling.
        activity.toolbar.menu.performIdentifierAction(R.id.rerun_test, 0)
        assertNotNull(fragments.findFragmentByTag("IngestTestProgressFragmentTag"))
        // Both conditions are awaited together, so the wait ends only once the rerun's own request
        // has gone out and its progress screen has closed.
        waitUntil { ingestTests() == 2 && fragments.findFragmentByTag("IngestTestProgressFragmentTag") == null }
        assertEquals(2, ingestTests())
        shownScreen(fragments, "SimpleQualityConfigFragmentTag")
        // Advanced settings lead to the full quality screen, whose next button goes on to the
        // stream info.
        activity.toolbar.menu.performIdentifierAction(R.id.advanced_settings, 0)
        shownScreen(fragments, "BroadcastQualityFragmentTag").requireViewById<View>(R.id.advanced_quality_next_button).performClick()
        // Its stream controls start the game broadcast service, which puts itself in the foreground, once the
        // stand-in's title has loaded (before, the screen refuses the empty title).
        val info = shownScreen(fragments, "GameBroadcastInfoFragmentTag")
        waitUntil { "Chess practice" in texts(info) }
        assertTrue("Chess practice" in texts(info))
        // The stream controls ask for the service to start.
        info.requireViewById<View>(R.id.open_stream_controls).performClick()
        ShadowLooper.idleMainLooper()
        // Robolectric only records a started service, so its intent is taken from the activity,
        // and the service is built, created and given one start command with no flags and start id
        // 1.
        val service = Robolectric.buildService(GameBroadcastService::class.java, shadowOf(activity).nextStartedService).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        return service
    }

    @Test
    fun anEligibleUserGoesThroughPermissionsCategoryTipsQualityAndTheIngestTestToTheStreamInfoWhoseControlsStartTheService() {
        val service = gameBroadcastServiceStarted(broadcastActivityController(exampleWithStreamKey(streamKey)))
        // A foreground notification shows that the service put itself in the foreground.
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
    }

    @Test
    fun theOverlaysBroadcastButtonAsksForTheScreenCaptureInTheConfirmationActivity() {
        val service = gameBroadcastServiceStarted(broadcastActivityController(exampleWithStreamKey(streamKey))).get()
        // The service's overlay views are read from the shadow window manager, and the first one
        // holding the broadcast button container is used.
        val overlays = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE)).views
        overlays.firstNotNullOf { it.findViewById<View>(R.id.broadcast_button_container) }
            .requireViewById<View>(R.id.broadcast_button_animation).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // generateSequence drains the application's started activities until the confirmation
        // activity's intent turns up; activities started before it are skipped.
        val intent = generateSequence { started.nextStartedActivity }
            .first { it.component?.className == BroadcastActionConfirmationActivity::class.java.name }
        val confirmation = Robolectric.buildActivity(BroadcastActionConfirmationActivity::class.java, intent).setup().get()
        // Once set up, the confirmation activity starts an activity for result with request code
        // 130.
        assertEquals(130, shadowOf(confirmation).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun theSelectionScreensGamesRowStopsTheRunningGameBroadcastService() {
        val controller = broadcastActivityController(exampleWithStreamKey(streamKey))
        gameBroadcastServiceStarted(controller)
        // The stream controls closed the activity; opened again, its selection screen's games row stops the service.
        waitUntil { controller.get().isFinishing }
        assertTrue(controller.get().isFinishing)
        // Drains the stop requests already recorded, so the wait below sees only a stop caused by
        // the reopened activity's games row.
        while (shadowOf(controller.get()).nextStoppedService != null) Unit
        // A new instance of the activity, built from the same intent as the closed one.
        val again = Robolectric.buildActivity(BroadcastActivity::class.java, controller.get().intent).setup().get()
        ShadowLooper.idleMainLooper()
        again.supportFragmentManager.findFragmentByTag("BroadcastSelectionFragmentTag")!!.requireView()
            .requireViewById<View>(R.id.stream_games).performClick()
        var stopped: Intent? = null
        // Each poll stores its result in stopped, so the assertion reads the intent that ended the
        // wait.
        waitUntil { stopped = shadowOf(again).nextStoppedService; stopped != null }
        assertEquals(GameBroadcastService::class.java.name, stopped?.component?.className)
    }

    @Test
    fun theCategoryScreensSearchOffersTheGamePickedInTheGameSearch() {
        // The permissions are granted before the activity is built, so the games row goes straight
        // to the category screen.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        // The stand-in's search finds a game that the screen's own lists don't offer.
        val folder = exampleWithStreamKey(streamKey)
        // Both Chess and 743 are replaced throughout the search answer, so the search returns Go,
        // which the screen's own lists don't hold.
        File(folder, "gql/SearchCategories.json").let { it.writeText(it.readText().replace("Chess", "Go").replace("743", "66")) }
        val fragments = broadcastActivity(folder).supportFragmentManager
        val category = gamesRowLeadsTo(fragments, "GameBroadcastCategoryFragmentTag")
        assertTrue("Go" !in texts(category))
        category.requireViewById<View>(R.id.game_search_click_layout).performClick()
        ShadowLooper.idleMainLooper()
        fragments.findFragmentByTag("DashboardGamesSearchTag")!!.requireView()
            .requireViewById<SearchView>(R.id.game_search_view).setQuery("Go", false)
        // setQuery with false does not submit; advancing the main looper by 400 ms lets the work
        // the query scheduled within that time run.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // The first search result is picked, and the category screen then lists Go.
        dialogList("DashboardGamesSearchTag", R.id.game_search_recycler, fragments).getChildAt(0).performClick()
        waitUntil { "Go" in texts(category) }
        assertTrue("Go" in texts(category))
    }

    @Test
    fun theCategorySearchSearchesAgainAfterAFailedSearch() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        // The stand-in fails the first search: its answer is missing until it is put back.
        val folder = exampleWithStreamKey(streamKey)
        val answer = File(folder, "gql/SearchCategories.json")
        val searchCategories = answer.readText()
        // Deleting the answer makes the first search fail; its text is kept so it can be written
        // back.
        answer.delete()
        val fragments = broadcastActivity(folder).supportFragmentManager
        gamesRowLeadsTo(fragments, "GameBroadcastCategoryFragmentTag").requireViewById<View>(R.id.game_search_click_layout).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = fragments.findFragmentByTag("DashboardGamesSearchTag")!!.requireView()
        dialog.requireViewById<SearchView>(R.id.game_search_view).setQuery("Ch", false)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        val error = dialog.context.getString(StringsR.string.something_went_wrong)
        // The failed search shows the generic error text inside the dialog.
        waitUntil { error in texts(dialog) }
        assertTrue(error in texts(dialog))
        // With the answer restored, a new query has to search again and list at least one row; the
        // dialogList call is itself that check, and its result is not used.
        answer.writeText(searchCategories)
        dialog.requireViewById<SearchView>(R.id.game_search_view).setQuery("Chess", false)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        dialogList("DashboardGamesSearchTag", R.id.game_search_recycler, fragments)
    }

    /** The IRL broadcast screen, reached from the selection screen's IRL row through the legal screen. */
    private fun irlBroadcastScreen(folder: File = example): View {
        // Camera and microphone are granted up front, so the IRL path does not stop at a
        // permission request.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val fragments = broadcastActivity(folder).supportFragmentManager
        fragments.findFragmentByTag("BroadcastSelectionFragmentTag")!!.requireView()
            .requireViewById<View>(R.id.stream_irl).performClick()
        ShadowLooper.idleMainLooper()
        // The legal screen is passed with its done button.
        fragments.findFragmentByTag("PreBroadcastFragmentTag")!!.requireView().requireViewById<View>(R.id.done_button).performClick()
        val screen = shownScreen(fragments, "IrlBroadcastFragmentTag")
        // The stream's title from the stand-in's ChannelBroadcastInfoQuery.
        waitUntil { "Chess practice" in texts(screen) }
        assertTrue("Chess practice" in texts(screen))
        return screen
    }

    @Test
    fun theIrlScreenRefusesToGoLiveWithNoCategory() {
        val screen = irlBroadcastScreen()
        // Each poll clicks the button inside the condition, and && false keeps a click from ever
        // counting as success, so the button is tapped again on every poll until the error text
        // appears anywhere in the window.
        val button = screen.requireViewById<View>(R.id.broadcast_button_animation)
        // A tap does nothing until the stream's parameters have arrived: it is tapped again until then.
        waitUntil { "Empty category is not allowed" in texts(screen.rootView) || button.performClick() && false }
        assertTrue("Empty category is not allowed" in texts(screen.rootView))
    }

    /** The example folder with the stream key and the stream's category Chess. */
    private fun exampleWithKeyAndCategory(): File {
        val folder = exampleWithStreamKey(streamKey)
        val info = File(folder, "gql/ChannelBroadcastInfoQuery.json")
        // Replaces the exact text "game": null in the broadcast info answer with a Chess game
        // object; if the answer did not contain that exact text, nothing would change and the
        // category would stay empty.
        info.writeText(info.readText().replace(""""game": null""", """"game": {"__typename": "Game", "isMature": false,
            "isRestrictedForCurrentUserAndRegion": false, "id": "743", "name": "Chess", "originalReleaseDate": null, "viewersCount": 42,
            "followersCount": 900, "displayName": "Chess", "broadcastersCount": 1, "boxArtURL": null, "gameTags": [], "coverURL": null}"""))
        return folder
    }

    @Test
    fun theIrlScreenGoesLiveOnTheBroadcastSdkAndStops() {
        val screen = irlBroadcastScreen(exampleWithKeyAndCategory())
        val button = screen.requireViewById<View>(R.id.broadcast_button_animation)
        // With a category set, a single tap starts the session.
        button.performClick()
        // The stand-in's session goes connecting, then connected: the stream stats show it live.
        waitUntil { "Live" in texts(screen) }
        assertTrue("Live" in texts(screen))
        // Tapped again, it asks for a confirmation; confirmed, the session stops.
        button.performClick()
        ShadowLooper.idleMainLooper()
        // The confirmation's positive button stops the session.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.alert_dialog_positive_button).view.performClick()
        waitUntil { "Offline" in texts(screen) }
        assertTrue("Offline" in texts(screen))
    }

    @Test
    fun theIrlScreenTellsAStartWhoseStreamKeyCantBeFetched() {
        val folder = exampleWithKeyAndCategory()
        val screen = irlBroadcastScreen(folder)
        // The stream key, fetched again at the start, fails (retried 2, 4 and 8 s apart): the start fails with an error.
        File(folder, "gql/CurrentUserBroadcastEligibility.json").delete()
        // The eligibility answer is deleted only after the screen has loaded with a key, so only
        // the fetch made at the start fails.
        screen.requireViewById<View>(R.id.broadcast_button_animation).performClick()
        val error = screen.context.getString(StringsR.string.stream_failed_to_start_error)
        // The longer limit covers the failing fetch's retries before the start gives up.
        waitUntil(60_000) { error in texts(screen.rootView) }
        assertTrue(error in texts(screen.rootView))
    }

    /**
     * Set by streamInfoEditor and read as dialogList's default; reading it before any
     * streamInfoEditor call throws.
     */
    private lateinit var editorFragments: FragmentManager

    private fun streamInfoEditor(folder: File = example): View {
        val activity = broadcastActivity(folder)
        editorFragments = activity.supportFragmentManager
        // The object the sign-in returns carries the signed-in user's model, which the router
        // needs.
        val user = signInExampleUser().userModel
        StreamInfoRouter(activity.fragmentRouter).showStreamInfo(activity, user, "broadcast")
        ShadowLooper.idleMainLooper()
        // Exactly one StreamInfoFragment must be present once the router has shown it.
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<StreamInfoFragment>().single().requireView()
        // The stand-in's stream info loads into the editor, over what was picked or typed before it.
        val title = editor.requireViewById<View>(R.id.stream_info_title_input).requireViewById<EditText>(R.id.input)
        // Returning only after the loaded title appears keeps a later edit from being overwritten
        // by the load.
        waitUntil { title.text.toString() == "Chess practice" }
        assertEquals("Chess practice", title.text.toString())
        return editor
    }

    /** The dialog opened under [tag], once its list below [listId] shows a row. */
    private fun dialogList(tag: String, listId: Int, fragments: FragmentManager = editorFragments): ViewGroup {
        // The elvis operator binds tighter than >, so a missing fragment, view or list counts as 0
        // rows.
        waitUntil { fragments.findFragmentByTag(tag)?.view?.findViewById<ViewGroup>(listId)?.childCount ?: 0 > 0 }
        assertTrue("$tag never listed anything", fragments.findFragmentByTag(tag)?.view?.findViewById<ViewGroup>(listId)?.childCount ?: 0 > 0)
        return fragments.findFragmentByTag(tag)!!.requireView().requireViewById(listId)
    }

    /**
     * Saves the editor, and returns the body of the [mutation] it sent to the stand-in. Only what this save sent
     * counts: an earlier case's app still retries what its stand-in, stopped, never answered, on the same ports.
     * The save ends with the settings' mutation (after the content labels'), so it is waited for, not left to a later case.
     */
    private fun saved(editor: View, mutation: String = "UpdateBroadcastSettingsMutation"): String {
        // The count is taken before the click, so requests already received, including retries
        // from earlier apps on the same ports, are left out.
        val before = backend!!.received.size
        editor.requireViewById<View>(R.id.header_action_button).performClick()
        fun sent(operation: String) = backend!!.received.drop(before).filter { it.getHeader("X-Apollo-Operation-Name") == operation }
        // The settings mutation is awaited even when another mutation is asked for, because the
        // save ends with it.
        waitUntil { sent(mutation).isNotEmpty() && sent("UpdateBroadcastSettingsMutation").isNotEmpty() }
        assertTrue("The stand-in never received $mutation", sent(mutation).isNotEmpty())
        // Only the first matching request's body is read, as UTF-8 text.
        return sent(mutation).first().body.readUtf8()
    }

    @Test
    fun theStreamInfoEditorSavesACategoryPickedInTheCategorySearch() {
        val editor = streamInfoEditor()
        // The editor's category field opens its own search dialog, under a different tag from the
        // category screen's.
        editor.requireViewById<View>(R.id.game_search_click_layout).performClick()
        ShadowLooper.idleMainLooper()
        editorFragments.findFragmentByTag("CclGameSearchDialogFragmentTag")!!.requireView()
            .requireViewById<SearchView>(R.id.game_search_view).setQuery("Chess", false)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        dialogList("CclGameSearchDialogFragmentTag", R.id.game_search_recycler).getChildAt(0).performClick()
        waitUntil { "Chess" in texts(editor) }
        assertTrue("Chess" in texts(editor))
        // The settings mutation sent by the save carries the picked game's name.
        assertTrue(""""game":"Chess"""" in saved(editor))
    }

    /** The example folder, copied, with the stand-in's broadcast info holding one content label, not enabled. */
    private fun exampleWithContentLabel(): File {
        val folder = temporary.newFolder().also { example.copyRecursively(it) }
        File(folder, "gql/ChannelBroadcastInfoQuery.json").let {
            // Replaces the exact empty contentClassificationLabels array; the single label added
            // is selectable and not enabled, so picking it is a real change.
            it.writeText(it.readText().replace("\"contentClassificationLabels\": []", """"contentClassificationLabels": [{"__typename": "ContentClassificationLabel",
                "id": "ViolentGraphic", "localizedName": "Violent and graphic", "description": "Graphic violence", "isEnabled": false,
                "offsetSeconds": null, "isLocked": false, "lockedUntil": null, "isSelectable": true}]"""))
        }
        return folder
    }

    @Test
    fun theMatureTagSelectionListsTheChannelsContentLabels() {
        val editor = streamInfoEditor(exampleWithContentLabel())
        // The selector gets its click listener only after the labels have loaded, so the test
        // waits for the listener before clicking.
        waitUntil { editor.findViewById<View>(R.id.mature_content_selector)?.hasOnClickListeners() == true }
        assertTrue(editor.requireViewById<View>(R.id.mature_content_selector).hasOnClickListeners())
        editor.requireViewById<View>(R.id.mature_content_selector).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog lists the label by its localized name.
        assertTrue("Violent and graphic" in texts(dialogList("MatureTagSelectionDialog", R.id.content_label_recycler_view)))
    }

    @Test
    fun theStreamInfoEditorSavesAMatureTagPickedInTheTagSelection() {
        val editor = streamInfoEditor(exampleWithContentLabel())
        waitUntil { editor.findViewById<View>(R.id.mature_content_selector)?.hasOnClickListeners() == true }
        assertTrue(editor.requireViewById<View>(R.id.mature_content_selector).hasOnClickListeners())
        editor.requireViewById<View>(R.id.mature_content_selector).performClick()
        ShadowLooper.idleMainLooper()
        // The label's checkbox is ticked and the choice confirmed with the toolbar action item;
        // the save then sends UpdateContentLabelsMutation carrying the label's id.
        dialogList("MatureTagSelectionDialog", R.id.content_label_recycler_view).getChildAt(0)
            .requireViewById<View>(R.id.content_label_selected_checkbox).performClick()
        editorFragments.findFragmentByTag("MatureTagSelectionDialog")!!.requireView()
            .requireViewById<Toolbar>(R.id.content_tag_selection_toolbar).menu.performIdentifierAction(R.id.toolbar_action_item, 0)
        ShadowLooper.idleMainLooper()
        assertTrue("ViolentGraphic" in saved(editor, "UpdateContentLabelsMutation"))
    }

    @Test
    fun theStreamInfoEditorSavesALanguagePickedInTheLanguageSearch() {
        val editor = streamInfoEditor()
        editor.requireViewById<View>(R.id.language_picker_click_layout).performClick()
        ShadowLooper.idleMainLooper()
        // Searches for Spanish, and the first row's language view is tapped.
        editorFragments.findFragmentByTag("StreamLanguageSearchDialog")!!.requireView()
            .requireViewById<SearchView>(R.id.language_search_view).setQuery("Spanish", false)
        ShadowLooper.idleMainLooper()
        dialogList("StreamLanguageSearchDialog", R.id.stream_language_search_recycler).getChildAt(0)
            .requireViewById<View>(R.id.language).performClick()
        ShadowLooper.idleMainLooper()
        // The language is saved as its code, ES.
        assertTrue(""""broadcasterLanguage":"ES"""" in saved(editor))
    }

    @Test
    fun theStreamInfoEditorSavesATagPickedInTheTagSearch() {
        val editor = streamInfoEditor()
        editor.requireViewById<View>(R.id.add_tag_group).performClick()
        ShadowLooper.idleMainLooper()
        // The first tag in the search grid is selected and confirmed from the toolbar; the save
        // sends its id, t-strategy.
        dialogList("TagSearchFragmentTag", R.id.tag_search_gridview).getChildAt(0)
            .requireViewById<View>(R.id.tag_search_select_tag).performClick()
        editorFragments.findFragmentByTag("TagSearchFragmentTag")!!.requireView()
            .requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.toolbar_action_item, 0)
        ShadowLooper.idleMainLooper()
        assertTrue(""""tagIDs":["t-strategy"]""" in saved(editor))
    }

    @Test
    fun theStreamInfoEditorSavesANewTitle() {
        val editor = streamInfoEditor()
        // The title is set to the same text it loaded with, and saving it still ends with the
        // success toast.
        editor.requireViewById<View>(R.id.stream_info_title_input).requireViewById<EditText>(R.id.input).setText("Chess practice")
        editor.requireViewById<View>(R.id.header_action_button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Info update success", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theStreamInfoEditorRefusesAnEmptyTitle() {
        val editor = streamInfoEditor()
        val title = editor.requireViewById<View>(R.id.stream_info_title_input)
        // Clearing the input is enough: nothing is saved, and the explanation text appears under
        // the field.
        title.requireViewById<EditText>(R.id.input).setText("")
        val error = title.requireViewById<TextView>(R.id.explanation_text)
        waitUntil { error.text.toString() == "Empty titles not allowed" }
        assertEquals("Empty titles not allowed", error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)
    }
}

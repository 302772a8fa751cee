/*
 * Robolectric tests that open each debug or developer screen in the main activity and check that a
 * view belonging to that screen is shown. A screen is opened by handing a menu item id to the
 * activity's item-selection handler, by calling the inspection router, or by tapping the entry on
 * another screen. `shown` then runs the main looper and looks the fragment up in the activity's
 * fragment manager. A stub backend serves the experiments' settings host for every test and is
 * stopped after each one, along with the spinner property that the experiment tests set.
 */
package tv.twitch.android.app.consumer

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.lang.ref.WeakReference
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import retrofit2.http.GET
import tv.twitch.android.app.R
import tv.twitch.android.catalog.accentcolorgenerator.AccentColorDebugDialogFragment
import tv.twitch.android.feature.share.bug.report.heapdump.HeapDumpDialogFragment
import tv.twitch.android.feature.tos.update.debug.TermsAndPolicyDebugMenuFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.debug.lifecycletest.MvpLifecycleTestFragment
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.shared.ads.debug.AdsDebugSettingsDialogFragment
import tv.twitch.android.shared.benchmark.BenchmarkActivity
import tv.twitch.android.shared.commerce.debug.CommerceDebugDialogFragment
import tv.twitch.android.shared.community.debug.CommunityDebugDialogFragment
import tv.twitch.android.shared.creator.debug.CreatorDebugDialogFragment
import tv.twitch.android.shared.community.debug.watchstreaks.WatchStreaksDebugMenuFragment
import tv.twitch.android.shared.experiments.ExperimentDebugPreferencesFile
import tv.twitch.android.shared.inspection.DebugPortalFragmentDialogFragment
import tv.twitch.android.shared.inspection.DebugRxMVPPortalViewDialogFragment
import tv.twitch.android.shared.inspection.ExperimentDebugDialogFragment
import tv.twitch.android.shared.inspection.GqlInspectorDialogFragment
import tv.twitch.android.shared.inspection.InspectionRouterImpl
import tv.twitch.android.shared.inspection.NetworkStatsInspectorDialogFragment
import tv.twitch.android.shared.inspection.SpadeTrackingDialog
import tv.twitch.android.shared.latency.injection.LatencyInjectionSettingsFragment
import tv.twitch.android.shared.notifications.debug.NotificationsDebugFragment
import tv.twitch.android.shared.player.debug.PlayerDebugSettingsFragment
import tv.twitch.android.shared.portal.PortalFragment
import tv.twitch.android.shared.portal.PortalWebViewEvent
import tv.twitch.android.shared.portal.TwitchBridgeFragment
import tv.twitch.android.shared.portal.TwitchBridgeFragmentEvent
import tv.twitch.android.shared.portal.TwitchBridgeFragmentViewModel
import tv.twitch.android.shared.viewer.growth.debug.ViewerGrowthDebugDialogFragment
import tv.twitch.android.shared.webview.WebViewDialogFragment

/**
 * The debug and developer screens, each opened in the main activity from the debug toolbar menu's
 * entry (its selection handler; this build's configuration inflates no debug menu), by its router
 * or by the screen that offers it, injected by the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {
    // The settings file's host, as the experiments' settings service names it.
    private val settingsHost = Class.forName("tv.twitch.android.shared.experiments.api.SavantSettingsApi\$SavantSettingsService")
        .getMethod("getProductionSavantSettings", Map::class.java).getAnnotation(GET::class.java)!!.value.toHttpUrl().host
    /**
     * JUnit builds a new instance of this class for each test method, so each test starts its own
     * backend from the stub directory, and `stopBackend` stops it after the test.
     */
    private val backend = Backend.start(File("../../stubs/backend/example"), listOf(settingsHost))

    /**
     * Lazy, so only the tests that touch the activity build it. The Firebase init provider is
     * registered under its authority first, as it would be before any activity is created on a
     * device.
     */
    private val activity by lazy {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // `setup(Bundle())` runs create, start, restore, post-create, resume and visible with an
        // empty saved state, so the menu and fragments are live when the tests select items.
        Robolectric.buildActivity(MainActivity::class.java).setup(Bundle()).get()
    }

    @After
    fun stopBackend() {
        backend.stop()
        // The spinner property is a JVM-wide system property, so clearing it keeps the experiment
        // tests' real spinner selection from reaching later tests.
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    /**
     * Idling first lets pending fragment transactions and posted work run. `single()` fails if
     * there is no fragment of type F or more than one, and `requireView` fails if it has no view.
     */
    private inline fun <reified F : Fragment> shown(): F {
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.filterIsInstance<F>().single().also { assertTrue(it.requireView().isShown) }
    }

    private inline fun <reified F : Fragment> select(item: Int): F {
        // The handler must return true, meaning it handled the id. `RoboMenuItem` carries only
        // that id.
        assertTrue(activity.onOptionsItemSelected(RoboMenuItem(item)))
        return shown()
    }

    /**
     * `requireViewById` throws when the id is missing, so each `find` acts as an assertion that
     * the screen's own layout inflated, not just that a fragment was added.
     */
    private fun View.find(id: Int): View = requireViewById(id)

    @Test
    fun accentColours() { select<AccentColorDebugDialogFragment>(R.id.accent_color_playground_dialog) }

    @Test
    fun adsSettings() { select<AdsDebugSettingsDialogFragment>(R.id.ad_debug_settings).requireView().find(R.id.ad_debug_ad_override_radio_group) }

    @Test
    fun commerceSettings() { assertTrue("Hype train debug" in texts(select<CommerceDebugDialogFragment>(R.id.commerce_settings).requireView())) }

    @Test
    fun creatorSettings() { select<CreatorDebugDialogFragment>(R.id.creator_settings).requireView().find(R.id.broadcast_eligibility_picker) }

    @Test
    fun viewerGrowthSettings() { select<ViewerGrowthDebugDialogFragment>(R.id.viewer_growth_settings).requireView().find(R.id.mdf_switch) }

    @Test
    fun playerSettings() { select<PlayerDebugSettingsFragment>(R.id.player_debug_menu).requireView().find(R.id.total_sessions_count) }

    @Test
    fun latencyInjection() { select<LatencyInjectionSettingsFragment>(R.id.latency_injection_settings).requireView().find(R.id.save_button) }

    @Test
    fun notifications() { select<NotificationsDebugFragment>(R.id.notification_debug_menu).requireView().find(R.id.notifications_debug_show_self_live_up) }

    @Test
    fun termsAndPolicy() { select<TermsAndPolicyDebugMenuFragment>(R.id.policy_show_debug_for_test).requireView().find(R.id.terms_debug_show_service) }

    @Test
    fun heapDump() { select<HeapDumpDialogFragment>(R.id.dump_java_heap).requireView().find(R.id.heap_dump_status) }

    @Test
    fun theCommunityMenuOpensTheWatchStreaksMenu() {
        // `shown` searches the activity's fragment manager, so the tap must add the watch streaks
        // menu there, not as a child of the community dialog.
        select<CommunityDebugDialogFragment>(R.id.community_settings).requireView().find(R.id.open_watch_streaks_debug_item).performClick()
        shown<WatchStreaksDebugMenuFragment>().requireView().find(R.id.watch_streaks_theater_debug_menu_enabled_toggle)
    }

    @Test
    fun thePortalDialogsOpenByTheInspectionRouter() {
        // Each call builds a new router over the activity's fragment router, so the dialogs are
        // opened the way other screens open them.
        InspectionRouterImpl(activity.fragmentRouter).showDebugRxMVPPortalViewDialog(activity)
        shown<DebugRxMVPPortalViewDialogFragment>().requireView().find(R.id.url_input)
        InspectionRouterImpl(activity.fragmentRouter).showDebugPortalFragmentDialog(activity)
        shown<DebugPortalFragmentDialogFragment>().requireView().find(R.id.portal_fragment_container)
    }

    @Test
    fun theDebugPortalKeepsRunningWhenItsPageReportsLoadedAfterAnError() {
        InspectionRouterImpl(activity.fragmentRouter).showDebugPortalFragmentDialog(activity)
        val dialog = shown<DebugPortalFragmentDialogFragment>()
        (dialog.requireView().find(R.id.set_url_button) as ViewGroup).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        // The portal lives in the dialog's child fragment manager, and the bridge lives in the
        // portal's child fragment manager under the tag it is added with.
        val portal = dialog.childFragmentManager.fragments.filterIsInstance<PortalFragment>().single()
        // The event type takes the bridge as a weak reference.
        val bridge = WeakReference(portal.childFragmentManager.findFragmentByTag("TwitchBridgeFragment") as TwitchBridgeFragment)
        val url = portal.getPortalLoadAttemptUrl()
        val webView = WebView(activity)
        // `ViewModelProvider(portal)` returns the view model stored in the portal's scope, so
        // pushed events reach the same collectors the portal runs.
        val bridgeEvents = ViewModelProvider(portal)[TwitchBridgeFragmentViewModel::class.java]

        // What the portal's collectors throw reaches the main thread's handler (on a device, the app's crash).
        val crashes = mutableListOf<Throwable>()
        val mainThread = Thread.currentThread()
        val handler = mainThread.uncaughtExceptionHandler
        // Collectors on the main thread report exceptions to this handler, which records them
        // instead of ending the test run.
        mainThread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // A web view reports the page finished after an error on it, too.
            bridgeEvents.pushEvent(TwitchBridgeFragmentEvent.ReceivedPortalWebViewEvent(bridge, PortalWebViewEvent.Failure.OnReceivedError(webView, null, null, url)))
            // The same URL is used for the attempt, the error and the load, so both events match
            // the page the portal is loading.
            bridgeEvents.pushEvent(TwitchBridgeFragmentEvent.ReceivedPortalWebViewEvent(bridge, PortalWebViewEvent.OnPageLoaded(webView, url, url)))
            ShadowLooper.idleMainLooper()
        } finally {
            // Restored in `finally` so that a throwing push does not leave the recording handler
            // on the thread for later tests.
            mainThread.uncaughtExceptionHandler = handler
        }
        // Comparing with an empty list makes a failure print the recorded throwables.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** The experiments dialog's first row, once the stand-in's settings file is fetched (its refresh). */
    private fun experimentRow(): View {
        // Spinners select as on a device (on layout, with the selected row's view).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        val view = select<ExperimentDebugDialogFragment>(R.id.debug_experiment_dialog).requireView()
        val list = view.requireViewById<RecyclerView>(R.id.experiment_list)
        // Refreshes only when the list is empty. A second call in the same test reopens the
        // dialog, and its list may already hold the fetched rows.
        if (list.adapter!!.itemCount == 0) view.find(R.id.refresh_experiments).performClick()
        waitUntil { list.adapter!!.itemCount > 0 }
        assertTrue("The experiments dialog listed nothing", list.adapter!!.itemCount > 0)
        // `RecyclerView` creates view holders only on layout, and
        // `findViewHolderForAdapterPosition` returns null for a position that has not been laid
        // out. Measuring and laying out in a 1000 by 2000 pixel frame gives row 0 its view.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun View.selectBucket(position: Int) {
        // With real spinner selection, the change reaches the listener through posted work, so the
        // looper is idled before the override is read.
        requireViewById<Spinner>(R.id.experiment_spinner).setSelection(position)
        ShadowLooper.idleMainLooper()
    }

    /**
     * A getter, so each access builds a new preferences object and reads what the dialog stored
     * rather than a cached copy.
     */
    private val overrides get() = ExperimentDebugPreferencesFile(ApplicationProvider.getApplicationContext())

    @Test
    fun anExperimentOverrideIsSetAndKept() {
        // Buckets: "reality" (no override), then the settings file's control and active.
        experimentRow().selectBucket(2)
        // Position 2 is the third bucket, so the stored override is the settings file's "active"
        // group.
        assertEquals("active", overrides.getOverrideValueForExperiment(Experiment.CREATOR_STORIES))

        activity.supportFragmentManager.fragments.filterIsInstance<ExperimentDebugDialogFragment>().single().dismiss()
        // After dismissing and reopening, the spinner must start at position 2, which shows the
        // override is read back from storage and not held by the dismissed dialog.
        assertEquals(2, experimentRow().requireViewById<Spinner>(R.id.experiment_spinner).selectedItemPosition)
    }

    @Test
    fun aClearedExperimentOverrideIsBackToItsDefault() {
        // Seeded before the dialog opens, so the row starts on the override, and choosing
        // "reality" at position 0 must remove it, leaving null.
        overrides.overrideGroupForExperiment(Experiment.CREATOR_STORIES, "active")
        experimentRow().selectBucket(0)

        assertNull(overrides.getOverrideValueForExperiment(Experiment.CREATOR_STORIES))
    }

    @Test
    fun theGqlInspectorOpensWithRecordingOffInThisBuild() {
        val view = select<GqlInspectorDialogFragment>(R.id.debug_gql_dialog).requireView()
        // A missing adapter counts as zero rows, the same as an empty list.
        assertEquals(0, view.requireViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount ?: 0)
        assertFalse(view.requireViewById<SwitchCompat>(R.id.enabled_switch).isChecked)
    }

    @Test
    fun theNetworkStatsInspectorOpens() {
        select<NetworkStatsInspectorDialogFragment>(R.id.debug_network_dialog).requireView().find(R.id.enabled_switch)
    }

    @Test
    fun spadeTrackingListsTheEventsSentOnceOn() {
        val view = select<SpadeTrackingDialog>(R.id.debug_spade_dialog).requireView()
        // Recording is switched on before the tracked action. Events sent earlier are not expected
        // to appear.
        view.requireViewById<SwitchCompat>(R.id.spade_debug_enabled).performClick()
        // The cast button's tap is tracked.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.media_route_menu_item))
        val events = view.requireViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { events.adapter!!.itemCount > 0 }
        assertTrue(events.adapter!!.itemCount > 0)
    }

    @Test
    fun theMvpLifecycleTestScreenOpens() {
        select<MvpLifecycleTestFragment>(R.id.debug_mvp_lifecycle).requireView().find(R.id.mvp_lifecycle_test_push_fragment)
    }

    @Test
    fun theBenchmarkActivityStarts() {
        val benchmark = Robolectric.buildActivity(BenchmarkActivity::class.java, Intent()).setup().get()
        // Identity, not equality: the toolbar found by id must be the same object the activity
        // returns as its toolbar.
        assertTrue(benchmark.requireViewById<Toolbar>(R.id.actionBar) === benchmark.getToolbar())
    }

    @Test
    fun theWebViewDialogLoadsItsPage() {
        WebViewDialogFragment.showWebViewDialog(activity, "https://help.example/page", null, null, "Help", activity.fragmentRouter, null)
        val webView = shown<WebViewDialogFragment>().requireView().requireViewById<WebView>(R.id.web_view)
        // The WebView shadow records the last URL passed to a load, which must be the one given to
        // `showWebViewDialog`.
        assertEquals("https://help.example/page", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun oneBackPressInTheWebViewDialogGoesBackOnePage() {
        WebViewDialogFragment.showWebViewDialog(activity, "https://help.example/page", null, null, "Help", activity.fragmentRouter, null)
        val dialog = shown<WebViewDialogFragment>()
        val webView = dialog.requireView().requireViewById<WebView>(R.id.web_view)
        // Three history entries leave the third current, so one back step lands on the second.
        listOf("page", "second", "third").forEach { shadowOf(webView).pushEntryToHistory("https://help.example/$it") }

        // Both the down and the up event are sent, as a physical back key sends them. A single
        // `goBack` invocation shows the dialog acts on only one of the two events.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { dialog.requireDialog().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

        assertEquals(1, shadowOf(webView).goBackInvocations)
    }
}

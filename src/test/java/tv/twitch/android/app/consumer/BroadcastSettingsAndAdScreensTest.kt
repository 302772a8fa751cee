/*
 * Two Robolectric tests follow one path each: a router starts an activity, the test takes the
 * intent that Robolectric recorded and checks the class it names, then builds that activity from
 * the same intent and checks the fragment it shows.
 */
package tv.twitch.android.app.consumer

import android.app.Application
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.broadcast.gamebroadcast.GameBroadcastIntentHelper
import tv.twitch.android.broadcast.gamebroadcast.StreamControlsRouter
import tv.twitch.android.broadcast.gamebroadcast.settings.StreamControlsMainSettingsFragment
import tv.twitch.android.broadcast.gamebroadcast.settings.StreamControlsSettingsActivity
import tv.twitch.android.feature.expandable.ads.ExpandableAdFragment
import tv.twitch.android.feature.expandable.ads.R
import tv.twitch.android.feature.expandable.ads.activity.ExpandableAdsActivity
import tv.twitch.android.feature.expandable.ads.routers.ExpandableAdsRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType

/** Activities that their routers start, injected by the app: the stream controls settings and an expandable ad's page. */
@RunWith(RobolectricTestRunner::class)
class BroadcastSettingsAndAdScreensTest {
    @Before
    fun startFirebase() {
        // Registers Firebase's init provider under this authority, which sets Firebase up; as a
        // @Before step it runs ahead of each test, before any activity is built.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
    }

    @Test
    fun theStreamControlsRouterOpensTheSettingsOnTheirMainScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The settings are started from the application context, so it is the application's shadow
        // that records the intent.
        StreamControlsRouter(GameBroadcastIntentHelper(PrimaryFragmentActivityType(MainActivity::class.java)))
            .openStreamControlsSettings(app)
        // Robolectric records started activities instead of launching them; this takes the oldest
        // recorded intent off that queue.
        val intent = shadowOf(app).nextStartedActivity

        assertEquals(StreamControlsSettingsActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(StreamControlsSettingsActivity::class.java, intent).setup().get()
        // Runs tasks queued on the main looper, such as fragment transactions committed during
        // setup, so the fragment's view exists before it is looked up.
        ShadowLooper.idleMainLooper()
        val fragments = activity.supportFragmentManager.fragments
        assertNotNull(fragments.filterIsInstance<StreamControlsMainSettingsFragment>().firstOrNull()?.view)
    }

    @Test
    fun anExpandableAdOpensItsPageWithTheAdsMarkup() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The markup passed here is what the last assertion expects the ad page's WebView to load,
        // so it must travel in the intent.
        ExpandableAdsRouterImpl().launchExpandableAdViewActivityBehindTheatre(main, "<p>ad</p>")
        val intent = shadowOf(main).nextStartedActivity

        assertEquals(ExpandableAdsActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ExpandableAdsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val page = activity.supportFragmentManager.fragments
            .filterIsInstance<ExpandableAdFragment>().single()
        val webView = page.requireView().findViewById<WebView>(R.id.expandable_ad_webview)
        // The WebView shadow records the last loadDataWithBaseURL call; its data must equal the
        // markup given to the router.
        assertEquals("<p>ad</p>", shadowOf(webView).lastLoadDataWithBaseURL.data)
    }
}

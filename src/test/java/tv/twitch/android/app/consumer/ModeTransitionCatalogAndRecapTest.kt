/*
 * Checks in Robolectric that three routers, each built on the main activity's fragmentRouter, put
 * their fragment on screen. Every test builds a MainActivity through mainActivity, calls a router,
 * and then idles the main looper so the router's work runs. Only after that does it look the
 * fragment up with shown, which counts a fragment only once it has a view. The recap test signs
 * the example user in before routing. The transition test then advances the looper's clock to see
 * its fragment go.
 */
package tv.twitch.android.app.consumer

import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.google.firebase.provider.FirebaseInitProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.catalog.router.CatalogRouterImpl
import tv.twitch.android.catalog.ui.CatalogDrawerFragment
import tv.twitch.android.feature.annual.recaps.RecapsRouterImpl
import tv.twitch.android.feature.annual.recaps.pub.RecapIngressLocation
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.feature.annual.recaps.webview.RecapPortalDialogFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.ui.elements.transitions.TransitionPresenter
import tv.twitch.android.shared.viewer.mode.transitions.ViewerModeTransitionFragment
import tv.twitch.android.shared.viewer.mode.transitions.ViewerModeTransitionRouter

/**
 * Screens the main activity shows over its content, opened by their routers and injected through
 * its graph: the switch back to viewer mode's transition screen, the debug menu's component
 * catalog and the annual recap's portal.
 */
@RunWith(RobolectricTestRunner::class)
class ModeTransitionCatalogAndRecapTest {
    /**
     * Robolectric.setupContentProvider attaches FirebaseInitProvider under the app's authority
     * before the activity exists, so Firebase initialisation comes first. setup() then drives the
     * activity through create, start and resume. Each test calls this first.
     */
    private fun mainActivity(): MainActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Gives the first fragment of type T that has a view, or null. A fragment without a view, such
     * as one whose view was destroyed on removal, counts as not shown, which is how the transition
     * test sees the dismissal as null.
     */
    private inline fun <reified T : Fragment> shown(activity: MainActivity): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    @Test
    fun theViewerModeTransitionShowsThenRemovesItself() {
        val activity = mainActivity()
        ViewerModeTransitionRouter(activity.fragmentRouter).showTransition(activity)
        // Idling runs whatever the router posted to the main looper, so the lookup below finds the
        // fragment's view.
        ShadowLooper.idleMainLooper()
        assertNotNull(shown<ViewerModeTransitionFragment>(activity))
        // Moves the looper clock forward by the presenter's DISMISS_AFTER_MILLIS and runs what
        // falls due, which fires the timed dismissal. Idling for less time would leave the
        // fragment shown and fail the next assertion.
        ShadowLooper.idleMainLooper(TransitionPresenter.DISMISS_AFTER_MILLIS, TimeUnit.MILLISECONDS)
        assertEquals(null, shown<ViewerModeTransitionFragment>(activity))
    }

    @Test
    fun theCatalogShowsItsFirstComponent() {
        val activity = mainActivity()
        CatalogRouterImpl(activity.fragmentRouter).showCatalog(activity)
        ShadowLooper.idleMainLooper()
        // The !! fails the test at once if the catalog drawer never got a view.
        val catalog = shown<CatalogDrawerFragment>(activity)!!.requireView()
        // Only checks that the title has some text, not which component it names.
        assertTrue(catalog.requireViewById<android.widget.TextView>(R.id.title).text.isNotEmpty())
    }

    @Test
    fun theRecapPortalLoadsTheRecapPage() {
        val activity = mainActivity()
        signInExampleUser()
        RecapsRouterImpl(activity.fragmentRouter).launchRecaps(activity, RecapPortalParams(RecapIngressLocation.USER_MENU))
        ShadowLooper.idleMainLooper()
        val webView = shown<RecapPortalDialogFragment>(activity)!!.requireView().findViewById<WebView>(R.id.web_view)
        // The loaded URL, or an empty string if nothing was loaded, is also the assertion's
        // message, so a failure shows what the WebView was given.
        assertTrue(shadowOf(webView).lastLoadedUrl.orEmpty(), "recap" in shadowOf(webView).lastLoadedUrl.orEmpty())
    }
}

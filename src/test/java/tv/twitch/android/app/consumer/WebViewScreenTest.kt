/*
 * Checks that the web view router, called from the main activity, starts the web view activity. It
 * then builds that activity from the intent the router produced and checks that it shows the help
 * title as its action bar title and loads the help URL into its web view.
 */
package tv.twitch.android.app.consumer

import android.webkit.WebView
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.core.activities.webview.WebViewActivity
import tv.twitch.android.core.activities.webview.WebViewRouterImpl
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.viewer.main.MainActivity

/** A help page opened by the web view router: the web view activity, injected by the app, loads it under its title. */
@RunWith(RobolectricTestRunner::class)
class WebViewScreenTest {
    @Test
    fun theRouterOpensTheWebViewActivityOnThePage() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both arguments are string resource ids, not strings: the URL first, then the title.
        WebViewRouterImpl().showWebViewActivity(main, R.string.prediction_learn_more_url, R.string.prediction_callout_help)
        // Robolectric does not start the activity; it records the intent, and this reads back the
        // one the router just sent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)

        // The activity is built from the recorded intent alone, so the title and URL checked below
        // can only have come from what the router put in it.
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(main.getString(R.string.prediction_callout_help), activity.supportActionBar?.title)
        val webView = activity.findViewById<WebView>(tv.twitch.android.core.activities.R.id.web_view)
        // Compared against the resolved resource string, so the URL must reach the web view
        // exactly as written.
        assertEquals(main.getString(R.string.prediction_learn_more_url), shadowOf(webView).lastLoadedUrl)
    }
}

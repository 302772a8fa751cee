/*
 * Opens the DSA wrapper dialog over a set-up MainActivity and waits until the WebView inside it
 * has loaded a URL, which must be the DSA page for ad-1. A Backend started from the example
 * folder, when the test instance is created, answers the app's requests and is stopped after the
 * test.
 */
package tv.twitch.android.app.consumer

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.ads.dsa.DSADialogStatusProviderImpl
import tv.twitch.android.shared.ads.dsa.fragment.DSADialogRouterImpl
import tv.twitch.android.shared.ads.models.DSAUrlInput

/**
 * An ad's DSA information dialog, opened in the main activity by the DSA dialog router as the ads
 * code opens it (injected through the activity's graph): its web view loads the page the back
 * end's stand-in names for the ad (`DsaWebViewURLQuery`).
 */
@RunWith(RobolectricTestRunner::class)
class AdDsaDialogTest {
    /**
     * Started in the field initialiser, so it is running before the activity is built; because
     * JUnit creates a new instance for each test, each test gets its own backend.
     */
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theDsaDialogShowsTheAdsInformationPage() {
        // The content provider is set up before the activity is built, matching Android's order of
        // creating providers before activities.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val input = DSAUrlInput(
            DSAUrlInput.Ad("adv-1", "campaign-1", 1, null, "ad-1", "creative-1", 1, 30, "preroll", null, "session-1"),
            DSAUrlInput.Client("example_live", "android_phone", "1.0", "session-1", "dark", null, null, "en-US")
        )
        // The callback passed in is empty; the dialog is committed as a fragment, and idling the
        // main looper runs that commit so the tag lookup below finds it.
        DSADialogRouterImpl(main, main.fragmentRouter, DSADialogStatusProviderImpl()).showDSAWrapper(input) {}
        ShadowLooper.idleMainLooper()

        val dialog = main.supportFragmentManager.findFragmentByTag("DSAWrapperDialogFragment")!!
        // A lambda rather than a value, because the dialog's view and its WebView may not exist
        // yet; each poll searches the tree again.
        val webView = { dialog.view?.let { findWebView(it) } }
        // Polls until the shadow WebView reports a loaded URL; the assertion then checks which URL
        // it was.
        waitUntil { webView()?.let { shadowOf(it).lastLoadedUrl } != null }
        assertEquals("https://example.com/dsa/ad-1", webView()?.let { shadowOf(it).lastLoadedUrl })
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}

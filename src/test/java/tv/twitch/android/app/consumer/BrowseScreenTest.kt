package tv.twitch.android.app.consumer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import backend.Backend
import com.google.android.material.tabs.TabLayout
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.core.ui.kit.primitives.ButtonIcon
import tv.twitch.android.feature.browse.router.BrowseRouterImpl
import tv.twitch.android.feature.category.CategoryFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.login.LoginActivity
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.shared.player.routing.PlayerRouter

/**
 * The Browse tab, opened in the main activity by its router, lists the back end's top categories;
 * a category's card opens that category's page.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseScreenTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    private fun openBrowse(contentType: FilterableContentType? = null, until: (MainActivity) -> Boolean): MainActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // Restored (from a saved state), the main activity handles no launch intent: with no one
        // signed in it stays instead of handing on to the sign-in screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup(Bundle()).get()
        BrowseRouterImpl(activity.fragmentRouter, PlayerRouter(activity.fragmentRouter)).showBrowse(activity, contentType, null, null, null)
        waitFor { until(activity) }
        return activity
    }

    private fun showsChess(activity: MainActivity) = activity.window.decorView.find("Chess") != null

    @Test
    fun browseOpensOnTheContentTypeAskedFor() {
        val activity = openBrowse(FilterableContentType.Streams) { it.findViewById<TabLayout>(R.id.filterable_content_tabs)?.tabCount == 2 }
        val tabs = activity.requireViewById<TabLayout>(R.id.filterable_content_tabs)
        assertEquals("Live channels", tabs.getTabAt(tabs.selectedTabPosition)?.text)
    }

    @Test
    fun aCategoryCardOpensTheCategoryPage() {
        val activity = openBrowse(until = ::showsChess)
        // The category's card: its root takes the taps.
        (activity.window.decorView.find("Chess")!!.parent as View).requireViewById<View>(R.id.root).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is CategoryFragment && it.view != null } }

        val category = activity.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        assertEquals("Chess", category.requireArguments().getString("game"))
        assertEquals("743", category.requireArguments().getString("categoryId"))
    }

    /**
     * With no one signed in, the category page's follow button (its toolbar action) asks the viewer
     * to sign in: the prompt's confirmation starts the sign-in activity with the category to come
     * back to, and nothing is sent.
     */
    @Test
    fun aSignedOutViewersCategoryFollowLeadsToSignIn() {
        val activity = openBrowse(until = ::showsChess)
        (activity.window.decorView.find("Chess")!!.parent as View).requireViewById<View>(R.id.root).performClick()
        fun follow() = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_follow)?.actionView as ButtonIcon?
        waitFor { follow()?.isShown == true }
        (follow() ?: throw AssertionError("No follow button in the category page's toolbar")).view.performClick()
        ShadowLooper.idleMainLooper()

        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        clickText(prompt.window!!.decorView, activity.getString(tv.twitch.android.core.strings.R.string.login_dialog_confirm))
        val signIn = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, signIn.component?.className)
        assertEquals("Chess", signIn.getStringExtra("game"))
        assertTrue(backend.received.none { it.getHeader("X-Apollo-Operation-Name") == "FollowGameMutation" })
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /** The text view showing [text], in a shown part of the tree. */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }
}

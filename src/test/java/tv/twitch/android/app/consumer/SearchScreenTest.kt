package tv.twitch.android.app.consumer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.feature.category.CategoryFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.search.R
import tv.twitch.android.search.router.SearchRouterImpl

/** The search screen, opened in the main activity by its router and injected through the activity's graph. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    private fun openSearch(): MainActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // Restored (from a saved state), the main activity handles no launch intent: with no one
        // signed in it stays instead of handing on to the sign-in screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup(Bundle()).get()
        SearchRouterImpl(activity.fragmentRouter).showSearch(activity, Bundle())
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun aSearchedCategoryOpensItsPage() {
        val activity = openSearch()
        activity.requireViewById<SearchView>(R.id.search_toolbar_input_view).setQuery("Chess", true)
        waitFor { activity.window.decorView.find("Chess") != null }

        // The result's row takes the taps.
        var row: View = activity.window.decorView.find("Chess")!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is CategoryFragment && it.view != null } }

        val category = activity.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        assertEquals("Chess", category.requireArguments().getString("game"))
    }

    @Test
    fun theResultsStayShownAfterGoingBackFromACategory() {
        val activity = openSearch()
        activity.requireViewById<SearchView>(R.id.search_toolbar_input_view).setQuery("Chess", true)
        waitFor { activity.window.decorView.find("Chess") != null }
        var row: View = activity.window.decorView.find("Chess")!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is CategoryFragment && it.view != null } }

        // Back on the search screen, its view made again: the results, not the suggestions.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.findViewById<View>(R.id.search_sectioned_container) != null }
        assertTrue(activity.requireViewById<View>(R.id.search_sectioned_container).isShown)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /** The text view (not the query field) showing [text], in a shown part of the tree. */
    private fun View.find(text: String): View? = when {
        this is TextView && this !is EditText && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }
}

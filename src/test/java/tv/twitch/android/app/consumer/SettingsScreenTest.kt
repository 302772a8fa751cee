/*
 * Tests the settings screens under Robolectric. Each test sets up the Firebase init provider,
 * stores a signed-in account through the account manager, builds an activity and idles the main
 * looper so that posted work runs before any view is searched. The first test goes from the main
 * activity's settings menu to the settings activity, which it builds from the intent the menu
 * started; the other two build the settings activity directly. Views are found by a depth-first
 * search on their text or type, and a click goes to the nearest view, the found view or one of its
 * parents, that has a click listener.
 */
package tv.twitch.android.app.consumer

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.settings.menu.SettingsMenuRouterImpl
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.models.UserModel
import tv.twitch.android.search.router.SearchRouterImpl
import tv.twitch.android.settings.SettingsActivity
import tv.twitch.android.settings.main.MainSettingsFragment
import tv.twitch.android.settings.preferences.PreferencesSettingsFragment
import tv.twitch.android.shared.pip.PictureInPicturePreferences

/**
 * The settings, as the app opens them: the main activity's settings menu (the toolbar's profile
 * icon opens it for a signed-in user), its account item, and the settings activity that it starts,
 * injected through its graph.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @Test
    fun theSettingsMenuOpensTheSettingsOnTheirMainList() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // Started signed out: the followed channels' screen, shown to a signed-in user, is not in the graph yet.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // What a sign-in against the back end's example user leaves (see SignInTest).
        TwitchAccountManager(ApplicationProvider.getApplicationContext<Application>()).apply {
            // The account is stored after the main activity's setup and before the menu opens, so
            // the menu opened next reads the signed-in state.
            setUserModel(UserModel(id = 1001, name = "example_viewer", displayName = "example_viewer"))
            setAuthToken("example-token")
        }
        SettingsMenuRouterImpl(main.fragmentRouter).showSettingsMenuDialog(main)
        // The menu lists its items for the mode of the next screen the main activity shows.
        SearchRouterImpl(main.fragmentRouter).showSearch(main, Bundle())
        // Idling runs the queued fragment work for both the menu dialog and the search screen;
        // without it the lookup by tag below finds no fragment or no view.
        ShadowLooper.idleMainLooper()
        val menu = main.supportFragmentManager.findFragmentByTag("SettingsMenuDialogFragment")!!.requireView()
        // The account item is matched by its string resource's text, and clickable() climbs from
        // that text to the parent holding the listener.
        clickable(findText(menu, main.getString(tv.twitch.android.core.strings.R.string.account_settings))!!).performClick()
        ShadowLooper.idleMainLooper()

        // Robolectric does not start the activity itself: the shadow records the intent, which is
        // checked here and then used to build the settings activity by hand.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component?.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // firstOrNull turns a missing fragment into a null view, so assertNotNull below reports it
        // as a plain failure.
        val list = settings.supportFragmentManager.fragments.filterIsInstance<MainSettingsFragment>().firstOrNull()?.view
        assertNotNull(list)
        assertTrue(findText(list!!, settings.getString(tv.twitch.android.core.strings.R.string.preferences)) != null)
    }

    @Test
    fun aPreferenceTurnedOffIsKept() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The device reports picture-in-picture support. findSwitch takes the first SwitchCompat
        // in layout order, and the test expects that switch to be the one whose setting
        // PictureInPicturePreferences reads at the end.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        TwitchAccountManager(app).apply {
            setUserModel(UserModel(id = 1001, name = "example_viewer", displayName = "example_viewer"))
            setAuthToken("example-token")
        }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        clickable(findText(settings.window.decorView, settings.getString(tv.twitch.android.core.strings.R.string.preferences))!!).performClick()
        ShadowLooper.idleMainLooper()

        // single() fails the test if the click opened no preferences fragment, or more than one.
        val preferences = settings.supportFragmentManager.fragments.filterIsInstance<PreferencesSettingsFragment>().single().requireView()
        val toggle = findSwitch(preferences)!!
        assertTrue(toggle.isChecked)
        toggle.performClick()
        ShadowLooper.idleMainLooper()
        // A new PictureInPicturePreferences on the application context reads what the switch's
        // click stored.
        assertFalse(PictureInPicturePreferences(app).getAutoPopoutSetting(true))
    }

    @Test
    fun theMainListOffersTheStreamManagerToASignedInUser() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val app = ApplicationProvider.getApplicationContext<Application>()
        TwitchAccountManager(app).apply {
            setUserModel(UserModel(id = 1001, name = "example_viewer", displayName = "example_viewer"))
            setAuthToken("example-token")
        }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        // Only the text's presence is checked, anywhere in the window and whether shown or not.
        assertNotNull(findText(settings.window.decorView, settings.getString(tv.twitch.android.core.strings.R.string.stream_manager)))
    }

    /**
     * Depth-first, so the first switch in layout order wins; the result is null when there is
     * none.
     */
    private fun findSwitch(view: View): SwitchCompat? = when (view) {
        is SwitchCompat -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSwitch(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Matches the whole text exactly; hidden views match too, since isShown is not checked.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Climbs the parents until one has a click listener; if no view up to the root has one, the
     * cast of the root's non-View parent fails.
     */
    private fun clickable(view: View): View = if (view.hasOnClickListeners()) view else clickable(view.parent as View)
}

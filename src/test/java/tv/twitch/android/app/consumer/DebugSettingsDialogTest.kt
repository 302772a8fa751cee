/*
 * Checks under Robolectric that the debug settings dialog keeps what is saved in it. Each test
 * opens the dialog through the debug router on a restored main activity, types into one field and
 * presses save. It then reads the value back from a reopened dialog and from the debug shared
 * preferences. The activity is built lazily, once per test instance, and openDialog and saveWith
 * both idle the main looper so that fragment transactions and click handlers have run before
 * anything is read.
 */
package tv.twitch.android.app.consumer

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tv.twitch.android.app.R
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.debug.DebugRouterImpl
import tv.twitch.android.feature.viewer.main.debug.DebugSettingsDialog
import tv.twitch.android.preferences.SharedPrefsUtil

/** The debug settings dialog, opened in the main activity by its router, keeps the custom domains saved in it. */
@RunWith(RobolectricTestRunner::class)
class DebugSettingsDialogTest {
    private val activity by lazy {
        // The Firebase init provider is registered before the activity is built, so Firebase is
        // initialised before MainActivity is created.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // Restored, the main activity stays with no one signed in (it handles no launch intent).
        Robolectric.buildActivity(MainActivity::class.java).setup(Bundle()).get()
    }

    private fun openDialog(): View {
        DebugRouterImpl(activity.fragmentRouter).showDebugSettingsDialog(activity)
        // Idling commits the dialog's show transaction. Without it the fragment list would not
        // hold the dialog yet.
        ShadowLooper.idleMainLooper()
        // single() needs exactly one dialog, so a second openDialog in a test only passes once the
        // dialog from the earlier save is gone.
        return activity.supportFragmentManager.fragments.filterIsInstance<DebugSettingsDialog>().single().requireView()
    }

    /**
     * field is a view id. The click on save runs the dialog's own save handler.
     */
    private fun View.saveWith(field: Int, text: String) {
        requireViewById<EditText>(field).setText(text)
        requireViewById<View>(R.id.save).performClick()
        // Idling lets the save handler's effects settle before the asserts run, such as the
        // preference write and the toast.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aSavedCustomGqlDomainIsKept() {
        openDialog().saveWith(R.id.custom_gql_domain, "gql.example.test")

        // Reopening the dialog shows the field filled from the stored value, not from the text
        // just typed.
        assertEquals("gql.example.test", openDialog().requireViewById<EditText>(R.id.custom_gql_domain).text.toString())
        assertEquals("gql.example.test", SharedPrefsUtil.getDebugPrefs(activity).getString("customGqlDomain", null))
    }

    @Test
    fun aClearedCustomApiDomainIsRemovedAndAsksForARestart() {
        // commit() writes synchronously, so the preset domain is stored before the dialog opens.
        SharedPrefsUtil.getDebugPrefs(activity).edit().putString("customApiDomain", "api.example.test").commit()
        openDialog().saveWith(R.id.custom_api_domain, "")

        // Saving an empty field removes the key rather than storing an empty string.
        assertFalse(SharedPrefsUtil.getDebugPrefs(activity).contains("customApiDomain"))
        assertEquals(activity.getString(R.string.restart_app), ShadowToast.getTextOfLatestToast())
    }
}

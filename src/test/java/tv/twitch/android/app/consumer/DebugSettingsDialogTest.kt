package tv.twitch.android.app.consumer

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.debug.DebugRouterImpl
import tv.twitch.android.feature.viewer.main.debug.DebugSettingsDialog
import tv.twitch.android.preferences.SharedPrefsUtil

/** The debug settings dialog, opened in the main activity by its router, keeps a custom domain saved in it. */
@RunWith(RobolectricTestRunner::class)
class DebugSettingsDialogTest {
    @Test
    fun aSavedCustomGqlDomainIsKept() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // Restored, the main activity stays with no one signed in (it handles no launch intent).
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup(Bundle()).get()
        val router = DebugRouterImpl(activity.fragmentRouter)

        router.showDebugSettingsDialog(activity)
        ShadowLooper.idleMainLooper()
        var dialog = activity.supportFragmentManager.fragments.filterIsInstance<DebugSettingsDialog>().single().requireView()
        dialog.requireViewById<EditText>(R.id.custom_gql_domain).setText("gql.example.test")
        dialog.requireViewById<View>(R.id.save).performClick()
        ShadowLooper.idleMainLooper()

        router.showDebugSettingsDialog(activity)
        ShadowLooper.idleMainLooper()
        dialog = activity.supportFragmentManager.fragments.filterIsInstance<DebugSettingsDialog>().single().requireView()
        assertEquals("gql.example.test", dialog.requireViewById<EditText>(R.id.custom_gql_domain).text.toString())
        assertEquals("gql.example.test", SharedPrefsUtil.getDebugPrefs(activity).getString("customGqlDomain", null))
    }
}

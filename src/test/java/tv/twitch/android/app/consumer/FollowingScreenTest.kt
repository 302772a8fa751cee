package tv.twitch.android.app.consumer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.feature.followed.FollowingFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.login.LoginActivity

/**
 * The Following tab, as the app joins it: the example user signs in, the main activity's
 * navigation adds its home screen (Following, for a signed-in user), injected through the
 * activity's graph, and its list shows the followed channels from the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FollowingScreenTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theFollowingTabListsTheFollowedChannels() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        ShadowLooper.idleMainLooper()
        login.requireViewById<View>(R.id.login_button).performClick()
        ShadowLooper.idleMainLooper()
        val form = login.supportFragmentManager.findFragmentByTag("LoginFragment")!!.requireView()
        form.requireViewById<EditText>(R.id.login_username_field).setText("example_viewer")
        form.requireViewById<EditText>(R.id.login_password_field).setText("example-password")
        form.requireViewById<Button>(R.id.login_button).view.performClick()
        waitFor { login.isFinishing }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val following = activity.supportFragmentManager.fragments.filterIsInstance<FollowingFragment>().single()
        // The user scrolls down the list: the live channels come first, the offline ones last.
        val list = following.requireView().requireViewById<RecyclerView>(tv.twitch.android.core.resources.R.id.live_channels_gridview)
        val seen = mutableSetOf<String>()
        // The live channel's card (its name and its stream's title) and the offline channel.
        val channels = listOf("Example_Live", "Openings, one at a time", "Example_Offline")
        waitFor {
            for (position in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(position)
                ShadowLooper.idleMainLooper()
                seen += textsIn(list)
            }
            seen.containsAll(channels)
        }
        assertTrue(seen.toString(), seen.containsAll(channels))
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    private fun textsIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }
}

package tv.twitch.android.app.consumer

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.social.list.WhispersListFragment
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.feature.viewer.main.R
import tv.twitch.android.models.UserModel

/**
 * The friends list (the whisper threads) of a signed-in user: the main activity's social menu item
 * opens it through the whisper router, and its threads come from the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WhispersListTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theSocialMenuItemOpensTheWhisperThreads() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The example user, as a sign-in leaves the account (SignInTest signs in through the screen).
        TwitchAccountManager(ApplicationProvider.getApplicationContext<Application>()).apply {
            setUserModel(UserModel(id = 1001, name = "example_viewer", displayName = "Example_Viewer"))
            setAuthToken("example-token")
        }
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_social))

        var texts = emptyList<String>()
        val deadline = System.currentTimeMillis() + 20_000
        while ("Example_Live: Good game!" !in texts && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
            texts = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<WhispersListFragment>().mapNotNull { it.view }.flatMap(::texts)
        }
        // Each thread: the other participant and the last message, with its sender.
        assertTrue(texts.toString(), "Example_Live" in texts)
        assertTrue(texts.toString(), "Example_Live: Good game!" in texts)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

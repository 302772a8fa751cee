package tv.twitch.android.app.consumer

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tv.twitch.android.app.R
import tv.twitch.android.broadcast.activity.BroadcastActivity
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.creator.stream.info.StreamInfoFragment
import tv.twitch.android.shared.creator.stream.info.StreamInfoRouter

/**
 * The broadcast activity, as the main activity's toolbar broadcast item starts it for the signed-in
 * example user, with its screens injected by the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class BroadcastScreensTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    private fun broadcastActivity(): BroadcastActivity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        signInExampleUser()
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_broadcast))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BroadcastActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(BroadcastActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun theSelectionScreenLeadsToTheIrlBroadcastsLegalScreen() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val fragments = broadcastActivity().supportFragmentManager
        fragments.findFragmentByTag("BroadcastSelectionFragmentTag")!!.requireView()
            .requireViewById<View>(R.id.stream_irl).performClick()
        ShadowLooper.idleMainLooper()
        fragments.findFragmentByTag("PreBroadcastFragmentTag")!!.requireView().requireViewById<View>(R.id.done_button)
    }

    private fun streamInfoEditor(): View {
        val activity = broadcastActivity()
        val user = signInExampleUser().userModel
        StreamInfoRouter(activity.fragmentRouter).showStreamInfo(activity, user, "broadcast")
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.filterIsInstance<StreamInfoFragment>().single().requireView()
    }

    @Test
    fun theStreamInfoEditorSavesANewTitle() {
        val editor = streamInfoEditor()
        editor.requireViewById<View>(R.id.stream_info_title_input).requireViewById<EditText>(R.id.input).setText("Chess practice")
        editor.requireViewById<View>(R.id.header_action_button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Info update success", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theStreamInfoEditorRefusesAnEmptyTitle() {
        val editor = streamInfoEditor()
        val title = editor.requireViewById<View>(R.id.stream_info_title_input)
        title.requireViewById<EditText>(R.id.input).setText("")
        ShadowLooper.idleMainLooper()
        val error = title.requireViewById<TextView>(R.id.explanation_text)
        assertEquals("Empty titles not allowed", error.text.toString())
        assertEquals(View.VISIBLE, error.visibility)
    }
}

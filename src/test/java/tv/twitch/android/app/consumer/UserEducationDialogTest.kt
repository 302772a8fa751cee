/*
 * Shows the subscription-cancel error education in the main activity through the commerce notices
 * factory and a user education router built on the activity's fragment router, then checks the
 * dialog fragment's title and that its button removes it. Each step that changes fragments is
 * followed by idling the main looper, since the transactions run there.
 */
package tv.twitch.android.app.consumer

import android.view.View
import android.widget.TextView
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.feature.viewer.main.MainActivity
import tv.twitch.android.shared.commerce.notices.CommerceNoticesUserEducationFactory
import tv.twitch.android.shared.onboarding.usereducation.UserEducationRouterImpl

/**
 * The user education dialog, where the commerce notices show it (a failed subscription's cancel)
 * through the user education router in the main activity, injected by the activity's graph: it
 * shows its title, and its button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class UserEducationDialogTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun theSubCancelNoticeShowsItsTitleAndItsButtonClosesIt() {
        // Set up with its authority before the activity is built, as the platform creates
        // providers when the app's process starts.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The router wraps the activity's fragment router, so the dialog lands in the activity's
        // fragment manager.
        CommerceNoticesUserEducationFactory(activity, UserEducationRouterImpl(activity.fragmentRouter)).showSubCancelErrorEducation()
        ShadowLooper.idleMainLooper()

        // The tag's prefix is followed by the notice's name; it has to match the tag the dialog is
        // added with.
        val tag = "UserEducationDialogFragmentTagSUB_CANCEL_ERROR"
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        assertEquals(activity.getString(R.string.subscription_education_title), dialog.requireViewById<TextView>(R.id.education_title).text.toString())
        dialog.requireViewById<View>(R.id.education_cta).performClick()
        ShadowLooper.idleMainLooper()
        // Checked after idling, since the removal runs as a transaction on the main looper.
        assertNull(activity.supportFragmentManager.findFragmentByTag(tag))
    }
}

/*
 * Tests sign-in end to end under Robolectric. The sign-in activity's logged-out button opens the
 * form fragment, the filled form is submitted to the example back end, and the outcome is read
 * from the account manager or from the form's texts. The back end starts from the example folder
 * for each test instance and stops after each test. The answer does not arrive at once, so the
 * tests poll while idling the main looper.
 */
package tv.twitch.android.app.consumer

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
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
import tv.twitch.android.app.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.login.LoginActivity

/**
 * Signing in, as the app joins it: the sign-in activity from its injector, the logged-out screen's
 * log-in button, the sign-in form, and the sign-in client against the back end's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts its own back end from
     * the example folder.
     */
    private val backend = Backend.start(File("../../stubs/backend/example"))

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun stop() = backend.stop()

    @Test
    fun theExampleUserSignsInThroughTheSignInScreen() {
        // The manifest's Firebase provider, which the platform creates when the process starts.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // With an empty intent the activity opens on its logged-out screen, whose button is
        // clicked next.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        ShadowLooper.idleMainLooper()
        // This login_button belongs to the logged-out screen. The form reuses the same id for its
        // submit button, so that one is looked up inside the fragment's view.
        activity.requireViewById<View>(R.id.login_button).performClick()
        ShadowLooper.idleMainLooper()

        val form = activity.supportFragmentManager.findFragmentByTag("LoginFragment")!!.requireView()
        form.requireViewById<EditText>(R.id.login_username_field).setText("example_viewer")
        form.requireViewById<EditText>(R.id.login_password_field).setText("example-password")
        // The kit's Button wraps a view, and the click goes to that view.
        form.requireViewById<Button>(R.id.login_button).view.performClick()

        val accountManager = TwitchAccountManager(ApplicationProvider.getApplicationContext<Application>())
        // Polls for up to 20 seconds, idling the main looper between 50 ms sleeps so the sign-in's
        // callbacks can run; a timeout then shows up as the assertion failing.
        val deadline = System.currentTimeMillis() + 20_000
        while (!accountManager.isLoggedIn && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(accountManager.isLoggedIn)
        // The name is read back from the stored account, not from the form.
        assertEquals("example_viewer", accountManager.username)
    }

    @Test
    fun aWrongPasswordShowsTheSignInErrorsText() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        ShadowLooper.idleMainLooper()
        activity.requireViewById<View>(R.id.login_button).performClick()
        ShadowLooper.idleMainLooper()

        val form = activity.supportFragmentManager.findFragmentByTag("LoginFragment")!!.requireView()
        form.requireViewById<EditText>(R.id.login_username_field).setText("example_viewer")
        form.requireViewById<EditText>(R.id.login_password_field).setText("wrong-password")
        form.requireViewById<Button>(R.id.login_button).view.performClick()

        // texts lists every TextView's text in the form, hidden ones included.
        waitUntil { "Incorrect username or password." in texts(form) }
        // The message argument prints all the form's texts if the error text never appeared.
        assertTrue(texts(form).toString(), "Incorrect username or password." in texts(form))
        // A rejected password leaves no account stored.
        assertTrue(!TwitchAccountManager(ApplicationProvider.getApplicationContext<Application>()).isLoggedIn)
    }
}

package tv.twitch.android.app.consumer

import android.view.View
import android.widget.EditText
import backend.Backend
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.R
import tv.twitch.android.core.strings.R as StringsR

/**
 * The email screens of the settings activity, against the back end's stand-in: Security and
 * Privacy's verified email opens the verified screen, whose change button opens the change screen;
 * a new address saved goes on to its verification, and a code taken back to the verified screen.
 */
@RunWith(RobolectricTestRunner::class)
class EmailScreensTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun aNewEmailIsSavedAndVerified() {
        signInExampleUser()
        val settings = settingsActivity()
        clickText(settings.window.decorView, settings.getString(StringsR.string.security_and_privacy))
        clickText(settings.window.decorView, settings.getString(StringsR.string.email_verified, "viewer@example.com"))
        val verified = settings.supportFragmentManager.findFragmentByTag("EmailVerifiedFragmentTag")!!.requireView()
        assertTrue(texts(verified).toString(), texts(verified).any { "viewer@example.com" in it })
        verified.requireViewById<View>(R.id.change_email_button).performClick()

        // The change screen once the stand-in's answer to whether the email may change has come (its subtitle bound).
        val loaded = settings.getString(StringsR.string.current_email_subtitle)
        waitUntil { settings.supportFragmentManager.findFragmentByTag("EmailModificationFragmentTag")?.view?.let { loaded in texts(it) } == true }
        val change = settings.supportFragmentManager.findFragmentByTag("EmailModificationFragmentTag")!!.requireView()
        assertTrue(texts(change).toString(), loaded in texts(change))
        change.requireViewById<View>(R.id.input_view).requireViewById<EditText>(R.id.input).setText("new@example.com")
        change.requireViewById<View>(R.id.submit_button).performClick()

        waitUntil { settings.supportFragmentManager.findFragmentByTag("VerifyEmailFragmentTag")?.view != null }
        val verify = settings.supportFragmentManager.findFragmentByTag("VerifyEmailFragmentTag")!!.requireView()
        assertTrue(texts(verify).toString(), texts(verify).any { "new@example.com" in it })
        verify.requireViewById<EditText>(R.id.verify_account_input_view).setText("123456")
        verify.requireViewById<View>(R.id.submit_authentication).performClick()

        waitUntil { settings.supportFragmentManager.findFragmentByTag("EmailVerifiedFragmentTag")?.view != null }
        assertTrue(settings.supportFragmentManager.findFragmentByTag("EmailVerifiedFragmentTag")?.view != null)
        assertTrue(settings.supportFragmentManager.findFragmentByTag("VerifyEmailFragmentTag") == null)
    }
}

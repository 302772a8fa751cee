/*
 * Tests the password screens of the login and settings activities against a back end started from
 * the example files and stopped after each test. The login test moves from fragment to fragment by
 * tag, idling the main looper after each click so the next fragment has been added. The settings
 * tests sign in, open the activity through settingsActivity, reach the change screen through
 * openChangePassword, and enter text through type, which gives the screen's debounced checks time
 * to finish. Done is the toolbar action item's view, and the tests check both its enabled state
 * and what happens when it is clicked. The confirmation test opens settings straight on its
 * destination through an intent extra.
 */
package tv.twitch.android.app.consumer

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tv.twitch.android.app.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.login.LoginActivity
import tv.twitch.android.settings.SettingsActivity
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.core.strings.R as StringsR

/**
 * The password screens against the back end's stand-in: a forgotten password from the sign-in
 * screen (the privileged-user case of a reset by phone), and in the settings activity the password
 * change from Security and Privacy and the password confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordScreensTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own back end and stop
     * shuts it down.
     */
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun aPrivilegedUsersResetByPhoneAsksForTheirEmail() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "tv.twitch.android.app.firebaseinitprovider")
        // An empty Intent starts the login activity with no extras. login_button then leads to the
        // LoginFragment used below.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        ShadowLooper.idleMainLooper()
        activity.requireViewById<View>(R.id.login_button).performClick()
        ShadowLooper.idleMainLooper()
        // forgot_password is the UI kit Button, and its clickable view is reached through its view
        // property.
        activity.supportFragmentManager.findFragmentByTag("LoginFragment")!!.requireView()
            .requireViewById<Button>(R.id.forgot_password).view.performClick()
        ShadowLooper.idleMainLooper()

        val entry = activity.supportFragmentManager.findFragmentByTag("ForgotPasswordEntryFragment")!!.requireView()
        // The switcher is pressed once, so 5550100 is entered in phone mode, as this case
        // requires.
        entry.requireViewById<View>(R.id.phone_email_switcher).performClick()
        entry.requireViewById<EditText>(R.id.input).setText("5550100")
        entry.requireViewById<View>(R.id.submit_email).performClick()
        ShadowLooper.idleMainLooper()
        val username = activity.supportFragmentManager.findFragmentByTag("ForgotPasswordUsernameFragment")!!.requireView()
        username.requireViewById<EditText>(R.id.input).setText("example_viewer")
        username.requireViewById<View>(R.id.submit).performClick()
        // Running 300 ms of looper time lets delayed work due by then run, so the confirmation
        // dialog exists before ShadowDialog.getLatestDialog is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // Confirm is clicked by its text inside the window of the most recently shown dialog.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(StringsR.string.confirm))

        // The stand-in answers the reset with the privileged-user error: the screen asks for the email.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("ForgotPasswordPrivilegedUserFragment")?.view != null }
        val privileged = activity.supportFragmentManager.findFragmentByTag("ForgotPasswordPrivilegedUserFragment")!!.requireView()
        assertNotNull(privileged.findViewById<EditText>(R.id.input))
    }

    @Test
    fun thePasswordIsChangedFromSecurityAndPrivacy() {
        signInExampleUser()
        val settings = settingsActivity()
        val change = openChangePassword(settings)
        type(change, R.id.current_password_input, "example-password")
        type(change, R.id.new_password_input, "a-new-example-password")
        // Done follows the stand-in's strength check only if it has come before the confirmation is typed.
        waitUntil { settings.getString(StringsR.string.strong) in texts(change) }
        assertTrue(texts(change).toString(), settings.getString(StringsR.string.strong) in texts(change))
        type(change, R.id.confirm_new_password_input, "a-new-example-password")
        // Done is read as the action view of the toolbar's action item, so its enabled state can
        // be checked and it can be clicked like a view.
        val done = settings.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.actionBar).menu
            .findItem(R.id.toolbar_action_item).actionView as TextView
        assertTrue(done.isEnabled)
        done.performClick()

        val changed = settings.getString(StringsR.string.successful_change_password)
        // The success toast is compared with the localized message, after waiting for it to
        // appear.
        waitUntil { ShadowToast.getTextOfLatestToast() == changed }
        assertEquals(changed, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCurrentAndNewPasswordsFilledTogetherAreBothKept() {
        signInExampleUser()
        val settings = settingsActivity()
        val change = openChangePassword(settings)
        // As autofill fills them: the current password, and the new one straight after it.
        change.requireViewById<View>(R.id.current_password_input).requireViewById<EditText>(R.id.input).setText("example-password")
        type(change, R.id.new_password_input, "a-new-example-password")
        waitUntil { settings.getString(StringsR.string.strong) in texts(change) }
        type(change, R.id.confirm_new_password_input, "a-new-example-password")

        val done = settings.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.actionBar).menu
            .findItem(R.id.toolbar_action_item).actionView as TextView
        assertTrue(done.isEnabled)
    }

    @Test
    fun aMismatchedConfirmationIsRefused() {
        signInExampleUser()
        val settings = settingsActivity()
        val change = openChangePassword(settings)
        type(change, R.id.current_password_input, "example-password")
        type(change, R.id.new_password_input, "a-new-example-password")
        type(change, R.id.confirm_new_password_input, "another-password")

        // No wait is needed, because type has already let the mismatch check run.
        assertTrue(settings.getString(StringsR.string.password_not_matching) in texts(change))
        val done = settings.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.actionBar).menu
            .findItem(R.id.toolbar_action_item).actionView as TextView
        assertFalse(done.isEnabled)
    }

    @Test
    fun theConfirmationRefusesAWrongPasswordAndTakesTheRightOne() {
        signInExampleUser()
        // The destination is passed as the enum's ordinal under the key SettingsDestination.
        // PasswordConfirmation's ordinal leads to the fragment tagged
        // PasswordConfirmationFragmentTag.
        val intent = Intent().putExtra("SettingsDestination", SettingsDestination.PasswordConfirmation.ordinal)
        val settings = settingsActivity(intent)
        val confirmation = settings.supportFragmentManager.findFragmentByTag("PasswordConfirmationFragmentTag")!!.requireView()
        val done = settings.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.actionBar).menu
            .findItem(R.id.toolbar_action_item).actionView as TextView

        confirmation.requireViewById<EditText>(R.id.input).setText("wrong-password")
        done.performClick()
        // A wrong password keeps the screen open and shows this error.
        waitUntil { "Incorrect username or password." in texts(confirmation) }
        assertTrue(texts(confirmation).toString(), "Incorrect username or password." in texts(confirmation))

        confirmation.requireViewById<EditText>(R.id.input).setText("example-password")
        done.performClick()
        // With the right password, success shows up as the activity finishing.
        waitUntil { settings.isFinishing }
        assertTrue(settings.isFinishing)
    }

    private fun openChangePassword(settings: SettingsActivity): View {
        // Security and Privacy, then Password, are both reached through their localized labels.
        clickText(settings.window.decorView, settings.getString(StringsR.string.security_and_privacy))
        clickText(settings.window.decorView, settings.getString(StringsR.string.password))
        // The change screen's fragment is tagged with the toString of
        // SettingsDestination.ChangePassword.
        return settings.supportFragmentManager.findFragmentByTag(SettingsDestination.ChangePassword.toString())!!.requireView()
    }

    /** Types [text] into the password input [id], and lets the screen's debounce and its check pass. */
    private fun type(screen: View, id: Int, text: String) {
        // Each password field is a wrapper view whose inner EditText has the id input.
        screen.requireViewById<View>(id).requireViewById<EditText>(R.id.input).setText(text)
        // Ten rounds of 100 ms of looper time and a 50 ms real sleep. That comes to one second on
        // the looper clock for the debounce, and half a second of wall time for work that the
        // looper clock does not drive.
        repeat(10) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }
}

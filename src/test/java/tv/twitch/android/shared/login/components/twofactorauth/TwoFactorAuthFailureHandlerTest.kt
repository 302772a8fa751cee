/*
 * Checks how TwoFactorAuthFailureHandler reacts to failed requests. The ErrorDisplay records each
 * message it is given, and the SettingsRouter counts only password-confirmation requests. After
 * three failures in a row, the single test reads both records to see which failures became
 * messages and which became a request for the password.
 */
package tv.twitch.android.shared.login.components.twofactorauth

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.SettingsRouter

@RunWith(RobolectricTestRunner::class)
class TwoFactorAuthFailureHandlerTest {
    /**
     * Messages the handler shows, in order. The test compares the whole list, so an extra or
     * missing message fails it.
     */
    private val shown = mutableListOf<String>()
    /**
     * Raised only by showPasswordConfirmation, because every other router method here does
     * nothing.
     */
    private var passwordConfirmations = 0
    private val display = object : TwoFactorAuthFailureHandler.ErrorDisplay {
        override fun showError(message: String) {
            shown += message
        }
    }
    private val settingsRouter = object : SettingsRouter {
        override fun showSettings(activity: FragmentActivity, settingsDestination: SettingsDestination?, entryPoint: String?, medium: String?, context: String?, settingsExtras: SettingsExtras?) {}
        override fun showPasswordConfirmation(activity: FragmentActivity, medium: String?) {
            passwordConfirmations++
        }
        override fun hidePasswordConfirmation(activity: FragmentActivity) {}
        override fun showSecurityPrivacy(activity: FragmentActivity) {}
        override fun showMainSettings(activity: FragmentActivity) {}
        override fun showChangePassword(activity: FragmentActivity) {}
        override fun dismissChangePassword(activity: FragmentActivity) {}
        override fun exitCurrentScreen(activity: FragmentActivity, extras: Intent?) {}
        override fun exitPhoneNumberSettingsAfterVerification(activity: FragmentActivity) {}
    }

    @Test
    fun aRefusedCodeShowsTheServersMessageOrTheGenericOneAndAReAuthAsksForThePassword() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val handler = TwoFactorAuthFailureHandler(activity, settingsRouter)

        // A failure without the flag set that carries a server message is expected to show that
        // message unchanged.
        handler.onRequestFailed(display, false, "Incorrect code")
        // A message of one space is expected to show the generic string, so a blank message counts
        // the same as a missing one.
        handler.onRequestFailed(display, false, " ")
        // With the flag set, the handler asks for the password instead of showing an error, so
        // shown stays at two entries and the counter reaches one.
        handler.onRequestFailed(display, true, "Incorrect code")

        assertEquals(listOf("Incorrect code", activity.getString(R.string.generic_something_went_wrong)), shown)
        assertEquals(1, passwordConfirmations)
    }
}

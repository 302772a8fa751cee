package tv.twitch.android.app.consumer

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import android.widget.EditText
import backend.Backend
import java.io.File
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import tv.twitch.android.app.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.settings.SettingsActivity
import tv.twitch.android.models.security.TwoFactorAuthenticationStatus
import tv.twitch.android.shared.experiments.SavantSettingsPreferencesFile
import tv.twitch.android.models.settings.SettingsDestination

/**
 * Two-factor authentication from Security and Privacy's entry, against the back end's stand-in:
 * enabling it (education, the phone number, the code, success) and disabling it (education,
 * success).
 */
@RunWith(RobolectricTestRunner::class)
class TwoFactorAuthTest {
    private val backend = Backend.start(File("../../stubs/backend/example"))

    @After
    fun stop() = backend.stop()

    @Test
    fun twoFactorAuthenticationIsEnabledStepByStep() {
        val settings = securityAndPrivacy(TwoFactorAuthenticationStatus.Disabled)
        // The subtitle depends on the status given to securityAndPrivacy: the disabled text here,
        // the enabled text in the other test.
        clickText(settings.window.decorView, settings.getString(StringsR.string.two_factor_auth_menu_subtitle_disabled))
        // The education screen's fragment tag is the destination's toString().
        screen(settings, SettingsDestination.TwoFactorAuthenticationEnable.toString())
            .requireViewById<View>(R.id.enable_two_factor_auth_edu_primary_button).performClick()
        // Runs the pending transaction so the phone screen's fragment exists before screen() looks
        // it up.
        ShadowLooper.idleMainLooper()

        val phone = screen(settings, "EnableTwoFactorAuthFragmentTag")
        // The phone field is a compound view; the EditText to fill is its child with the id input.
        phone.requireViewById<View>(R.id.enable_two_factor_auth_phone_number_input).requireViewById<EditText>(R.id.input).setText("5550100")
        phone.requireViewById<View>(R.id.enable_two_factor_auth_primary_button).performClick()
        waitUntil { settings.supportFragmentManager.findFragmentByTag("VerifyTwoFactorAuthFragmentTag")?.view != null }
        val code = screen(settings, "VerifyTwoFactorAuthFragmentTag")
        code.requireViewById<View>(R.id.verify_two_factor_auth_input_view).requireViewById<EditText>(R.id.input).setText("123456")
        code.requireViewById<View>(R.id.verify_two_factor_auth_primary_button).performClick()

        waitUntil { settings.supportFragmentManager.findFragmentByTag("EnableTwoFactorAuthSuccessFragmentTag")?.view != null }
        // Success is judged by the success screen having its primary button.
        assertNotNull(screen(settings, "EnableTwoFactorAuthSuccessFragmentTag").findViewById(R.id.enable_two_factor_auth_success_primary_button))
    }

    @Test
    fun twoFactorAuthenticationIsDisabledFromSecurityAndPrivacy() {
        val settings = securityAndPrivacy(TwoFactorAuthenticationStatus.Enabled)
        clickText(settings.window.decorView, settings.getString(StringsR.string.two_factor_auth_menu_subtitle_enabled))
        screen(settings, SettingsDestination.TwoFactorAuthenticationDisable.toString())
            .requireViewById<View>(R.id.disable_two_factor_auth_edu_primary_button).performClick()

        waitUntil { settings.supportFragmentManager.findFragmentByTag("DisableTwoFactorAuthSuccessFragmentTag")?.view != null }
        assertNotNull(screen(settings, "DisableTwoFactorAuthSuccessFragmentTag").findViewById(R.id.disable_two_factor_auth_success_primary_button))
    }

    /**
     * Security and Privacy, with the settings' two-factor flag on as a settings fetch leaves it,
     * for a user whose two-factor authentication is [status].
     */
    private fun securityAndPrivacy(status: TwoFactorAuthenticationStatus): SettingsActivity {
        // The status is stored as its toString() on the user that signInExampleUser returns.
        signInExampleUser().setHasTwoFactorAuthenticationEnabled(status.toString())
        // Saved before the activity is built so its settings read the two-factor flag as on.
        SavantSettingsPreferencesFile(ApplicationProvider.getApplicationContext<Application>())
            .saveSavantSettingsJson("""{"two_factor_authentication_enabled": true}""")
        val settings = settingsActivity()
        clickText(settings.window.decorView, settings.getString(StringsR.string.security_and_privacy))
        return settings
    }

    /**
     * !! fails when no fragment has the tag, and requireView() fails when that fragment has no
     * view yet.
     */
    private fun screen(settings: SettingsActivity, tag: String): View =
        settings.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
}

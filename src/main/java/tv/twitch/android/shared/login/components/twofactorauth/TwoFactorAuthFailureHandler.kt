/*
 * Handles a failed two-factor request: either routes to password confirmation through the settings
 * router, or shows an error message on the given display.
 */
package tv.twitch.android.shared.login.components.twofactorauth

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.routing.routers.SettingsRouter

class TwoFactorAuthFailureHandler @Inject constructor(
    private val fragmentActivity: FragmentActivity,
    private val settingsRouter: SettingsRouter
) {
    interface ErrorDisplay {
        fun showError(message: String)
    }

    fun onRequestFailed(
        errorDisplay: ErrorDisplay?,
        passwordConfirmationRequired: Boolean = false,
        message: String? = null
    ) {
        // Password confirmation takes precedence, so any message passed along with it is dropped.
        if (passwordConfirmationRequired) {
            settingsRouter.showPasswordConfirmation(fragmentActivity)
        } else {
            // A null errorDisplay shows nothing; a null or blank message, such as "  ", falls back
            // to the generic string.
            errorDisplay?.showError(message?.takeIf { it.isNotBlank() } ?: defaultErrorMessage())
        }
    }

    private fun defaultErrorMessage() = fragmentActivity.getString(R.string.generic_something_went_wrong)
}

/*
 * Mutable snapshot of the form: error banner, password validity result and match flag, each null
 * until set.
 */
package tv.twitch.android.shared.login.components.passwordreset

import tv.twitch.android.shared.login.components.pub.InputValidator

data class PasswordResetCompletionFormState(
    var errorBannerState: ErrorBannerState? = null,
    var passwordValidityResponse: InputValidator.PasswordValidityResponse? = null,
    var passwordsMatching: Boolean? = null
)

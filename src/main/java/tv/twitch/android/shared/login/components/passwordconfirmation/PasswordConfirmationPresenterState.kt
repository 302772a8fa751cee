/*
 * States of the password confirmation presenter: idle, loading, a failed password, a successful
 * login holding its response, or a two-factor step that is required or has failed.
 */
package tv.twitch.android.shared.login.components.passwordconfirmation

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.models.login.LoginResponse

internal sealed class PasswordConfirmationPresenterState : PresenterState {
    object Default : PasswordConfirmationPresenterState()
    object Loading : PasswordConfirmationPresenterState()
    /**
     * Every field is optional, so a bare PasswordError() carries no message, subtitle or link.
     */
    data class PasswordError(
        val errorResId: Int? = null,
        val subtitleResId: Int? = null,
        val hasClickableLink: Boolean = false,
        val errorText: String? = null) : PasswordConfirmationPresenterState()
    data class PasswordSuccess(val loginResponse: LoginResponse) : PasswordConfirmationPresenterState()
    data class TwoFactorAuthRequired(val twoFactorAuthMode: TwoFactorAuthMode) : PasswordConfirmationPresenterState()
    object TwoFactorAuthError : PasswordConfirmationPresenterState()
}

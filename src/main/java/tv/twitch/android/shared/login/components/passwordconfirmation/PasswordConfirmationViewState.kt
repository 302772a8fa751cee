/*
 * View states rendered by the password-confirmation delegate. PasswordError carries either a
 * string resource, with an optional subtitle and link flag, or raw text. When both are set, the
 * view uses the resource.
 */
package tv.twitch.android.shared.login.components.passwordconfirmation

import androidx.annotation.StringRes
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class PasswordConfirmationViewState : ViewDelegateState {
    object Default : PasswordConfirmationViewState()

    data class PasswordError(
        @StringRes val errorResId: Int? = null,
        @StringRes val subtitleResId: Int? = null,
        val hasClickableLink: Boolean = false,
        val errorText: String? = null
    ) : PasswordConfirmationViewState()

    object Loading : PasswordConfirmationViewState()

    data class TwoFactorAuthRequired(val twoFactorAuthMode: TwoFactorAuthMode) : PasswordConfirmationViewState()

    object TwoFactorAuthError : PasswordConfirmationViewState()
}

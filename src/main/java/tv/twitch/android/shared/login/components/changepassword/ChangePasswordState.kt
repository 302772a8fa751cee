/*
 * States of the change-password screen, each passed to ChangePasswordViewDelegate.render to drive
 * one widget update; the objects carry no data, the data classes carry password strength, an error
 * message or failure banner content.
 */
package tv.twitch.android.shared.login.components.changepassword

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.login.components.pub.InputValidator

sealed class ChangePasswordState {
    object Loading : ChangePasswordState()
    data class PasswordValidationSuccess(val passwordStrength: InputValidator.PasswordStrength) : ChangePasswordState()
    data class PasswordValidationError(val errorMsg: StringResource) : ChangePasswordState()
    /**
     * Every field is optional; the view uses titleRes when set and falls back to errorText
     * otherwise.
     */
    data class ChangePasswordFailure(
        @StringRes val titleRes: Int? = null,
        @StringRes val subtitleRes: Int? = null,
        val hasClickableLink: Boolean = false,
        val errorText: String? = null
    ) : ChangePasswordState()
    object NewPasswordEntered : ChangePasswordState()
    object PasswordNotMatching : ChangePasswordState()
    object PasswordsMatch : ChangePasswordState()
}

/*
 * View events for password confirmation: each password edit carries the new text, while a
 * forgot-password tap carries nothing.
 */
package tv.twitch.android.shared.login.components.passwordconfirmation

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class PasswordConfirmationEvent : ViewDelegateEvent {
    data class PasswordInputChanged(val password: String) : PasswordConfirmationEvent()
    object ForgotPasswordClicked : PasswordConfirmationEvent()
}

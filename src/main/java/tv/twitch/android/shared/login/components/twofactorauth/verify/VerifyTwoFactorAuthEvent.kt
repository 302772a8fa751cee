/*
 * Defines the four user actions the two-factor view can report: input text changes, input focus
 * changes, Next taps and resend-code taps, each carried as a view event.
 */
package tv.twitch.android.shared.login.components.twofactorauth.verify

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

/** Events emitted from [VerifyTwoFactorAuthViewDelegate] to be handled in [VerifyTwoFactorAuthPresenter] **/
sealed class VerifyTwoFactorAuthEvent : ViewDelegateEvent {
    data class OnInputChanged(val input: CharSequence) : VerifyTwoFactorAuthEvent()
    data class OnInputFocusChanged(val hasFocus: Boolean) : VerifyTwoFactorAuthEvent()
    object OnNextButtonClicked : VerifyTwoFactorAuthEvent()
    object OnResendCodeButtonClicked : VerifyTwoFactorAuthEvent()
}

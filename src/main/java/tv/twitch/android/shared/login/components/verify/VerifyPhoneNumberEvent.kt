package tv.twitch.android.shared.login.components.verify

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

/**
 * Events fired from the view delegate to dictate logic in the presenter
 */
sealed class VerifyPhoneNumberEvent : ViewDelegateEvent {
    object ResendCodeClicked : VerifyPhoneNumberEvent()
    object FieldFocused : VerifyPhoneNumberEvent()
    /**
     * The presenter maps this to no action, so it never changes state.
     */
    object InputClicked : VerifyPhoneNumberEvent()
    data class SubmitClicked(val verificationCode: String) : VerifyPhoneNumberEvent()
}

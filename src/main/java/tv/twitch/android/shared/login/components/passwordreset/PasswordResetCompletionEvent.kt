package tv.twitch.android.shared.login.components.passwordreset

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

/**
 * View interactions are modelled as a sealed class with each subclass representing an action
 * available in the UI.
 */
sealed class PasswordResetCompletionEvent : ViewDelegateEvent {
    /**
     * Singleton object, since this event carries no data.
     */
    object NotYouClicked : PasswordResetCompletionEvent()
    /**
     * One event type serves every input, with field telling them apart.
     */
    data class TextChangedEvent(
        val value: CharSequence,
        val field: PasswordResetCompletionViewDelegate.InputField
    ) : PasswordResetCompletionEvent()

    // Emitted when one of the password fields gains focus
    object NewPasswordInputFocused : PasswordResetCompletionEvent()
    object ConfirmPasswordInputFocused : PasswordResetCompletionEvent()
}

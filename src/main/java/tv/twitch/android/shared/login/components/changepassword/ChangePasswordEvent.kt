package tv.twitch.android.shared.login.components.changepassword

/**
 * What the password change screen reports: a field's new text, or a tap on forgot password.
 */
sealed class ChangePasswordEvent {
    data class TextChangedEvent(val value: CharSequence, val field: InputField) : ChangePasswordEvent()
    object ForgotPasswordClicked : ChangePasswordEvent()
}

/**
 * The three password fields of the screen.
 */
enum class InputField {
    CURRENT_PASSWORD,
    NEW_PASSWORD,
    CONFIRM_NEW_PASSWORD
}

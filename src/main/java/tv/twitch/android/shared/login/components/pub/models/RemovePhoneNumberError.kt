/*
 * Why removing a phone number failed: an unknown error with optional text, or re-authentication
 * needed.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class RemovePhoneNumberError {
    data class Unknown(val errorText: String?): RemovePhoneNumberError()
    object ReAuthNeeded: RemovePhoneNumberError()
}

/*
 * Outcome of removing a phone number: success, or an Error wrapping a RemovePhoneNumberError.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class RemovePhoneNumberResponse {
    object Success: RemovePhoneNumberResponse()
    data class Error(val error: RemovePhoneNumberError): RemovePhoneNumberResponse()
}

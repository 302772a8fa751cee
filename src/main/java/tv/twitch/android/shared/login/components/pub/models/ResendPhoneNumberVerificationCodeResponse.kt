/*
 * Outcome of resending a phone verification code: success, or an Error wrapping the failure
 * reason.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class ResendPhoneNumberVerificationCodeResponse {
    object Success: ResendPhoneNumberVerificationCodeResponse()
    data class Error(val error: ResendPhoneNumberVerificationCodeError): ResendPhoneNumberVerificationCodeResponse()
}

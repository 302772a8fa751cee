/*
 * Why resending a phone verification code failed: an unknown error with optional text,
 * re-authentication needed, or a throttled request.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class ResendPhoneNumberVerificationCodeError {
    data class Unknown(val errorText: String?): ResendPhoneNumberVerificationCodeError()
    object ReAuthNeeded: ResendPhoneNumberVerificationCodeError()
    object RequestThrottled: ResendPhoneNumberVerificationCodeError()
}

/*
 * Errors from verifying a phone number; among these cases, only Unknown carries text, which may be
 * null.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class VerifyPhoneNumberError {
    object ReAuthNeeded : VerifyPhoneNumberError()
    object RequestThrottled : VerifyPhoneNumberError()
    object InvalidVerificationCode : VerifyPhoneNumberError()

    data class Unknown(val errorText: String?) : VerifyPhoneNumberError()
}

/*
 * Phone verification result: Success holds an access token that defaults to null, and Error wraps
 * a VerifyPhoneNumberError.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class VerifyPhoneNumberResponse {
    data class Success(
        val accessToken: String? = null,
    ) : VerifyPhoneNumberResponse()

    data class Error(
        val error: VerifyPhoneNumberError,
    ) : VerifyPhoneNumberResponse()
}

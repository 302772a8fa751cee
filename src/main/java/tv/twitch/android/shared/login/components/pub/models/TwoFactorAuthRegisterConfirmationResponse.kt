/*
 * Outcome of confirming two-factor registration: Success holds an access token, while Failure
 * holds an optional message and a re-auth flag that defaults to false.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class TwoFactorAuthRegisterConfirmationResponse {
    data class Failure(
        val shouldReAuth: Boolean = false,
        val message: String? = null
    ) : TwoFactorAuthRegisterConfirmationResponse()

    data class Success(val accessToken: String) : TwoFactorAuthRegisterConfirmationResponse()
}

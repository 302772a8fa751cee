/*
 * Outcome of disabling two-factor auth; a bare Failure() means no re-auth is required and there is
 * no message.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class TwoFactorAuthDisableResponse {
    object Success: TwoFactorAuthDisableResponse()
    data class Failure(
            val shouldReAuth: Boolean = false,
            val message: String? = null
    ): TwoFactorAuthDisableResponse()
}

/*
 * Outcome of starting two-factor registration; Failure matches the confirmation model, but Success
 * is a singleton with no data.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class TwoFactorAuthRegisterResponse {
    data class Failure(
        val shouldReAuth: Boolean = false,
        val message: String? = null
    ) : TwoFactorAuthRegisterResponse()

    object Success : TwoFactorAuthRegisterResponse()
}

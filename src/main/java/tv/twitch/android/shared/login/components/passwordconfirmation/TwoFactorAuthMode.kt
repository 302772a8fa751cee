/*
 * Two-factor modes: Authy carries an SMS-availability flag, and TwitchGuard carries an obscured
 * email.
 */
package tv.twitch.android.shared.login.components.passwordconfirmation

sealed class TwoFactorAuthMode {
    data class Authy(
        val username: String?,
        val isSmsAvailableFor2fa: Boolean
    ) : TwoFactorAuthMode()

    data class TwitchGuard(
        val username: String?,
        val obscuredEmail: String?
    ) : TwoFactorAuthMode()
}

package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep

/**
 * Asks for a password reset link for the username, sent to its email address.
 */
@Keep
data class ForgotPasswordRequestInfoModel(
    val username: String,
    val email: String
)

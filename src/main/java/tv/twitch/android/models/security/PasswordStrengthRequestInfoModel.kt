package tv.twitch.android.models.security

import androidx.annotation.Keep

/**
 * A password to rate, with the account's email and username, which a strong password mustn't echo.
 */
@Keep
data class PasswordStrengthRequestInfoModel(
    val password: String,
    val email: String,
    val username: String
)

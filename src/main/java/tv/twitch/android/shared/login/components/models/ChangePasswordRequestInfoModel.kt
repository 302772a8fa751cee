package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep

/**
 * The current and the new password of the account the token signs in.
 */
@Keep
data class ChangePasswordRequestInfoModel(
    val currentPassword: String,
    val newPassword: String,
    val authToken: String
)

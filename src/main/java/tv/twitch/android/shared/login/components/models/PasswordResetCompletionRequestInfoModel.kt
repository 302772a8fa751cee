/*
 * Carries a new password and a reset token, plus a default client id.
 */
package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep

@Keep
data class PasswordResetCompletionRequestInfoModel(
    var password: String? = null,
    var resetToken: String? = null,
    val clientId: String = "YOUR_CLIENT_ID"
)

package tv.twitch.android.shared.login.components.models

import androidx.annotation.Keep

/**
 * Asks for the usernames of an email address or a phone number; one of the two is set.
 */
@Keep
data class ForgotUsernameRequestInfoModel(
    val email: String? = null,
    val phoneNumber: String? = null
)

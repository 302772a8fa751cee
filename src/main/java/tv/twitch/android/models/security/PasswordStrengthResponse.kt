package tv.twitch.android.models.security

import androidx.annotation.Keep

/**
 * The sign-in service's rating of a password: a score from 0 to 4, whether it is accepted and, for
 * a refused one, what to change.
 */
@Keep
data class PasswordStrengthResponse(
    val score: Int = 0,
    val valid: Boolean = false,
    val feedback: String? = null
) {
    fun isValid() = valid
}

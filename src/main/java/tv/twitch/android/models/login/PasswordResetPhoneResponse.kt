/*
 * Immutable username, user id, profile image URL and reset token, all non-null strings, for a
 * phone password reset.
 */
package tv.twitch.android.models.login

import androidx.annotation.Keep

@Keep
data class PasswordResetPhoneResponse(val username: String,
                                      val userId: String,
                                      val profileImageUrl: String,
                                      val resetToken: String)

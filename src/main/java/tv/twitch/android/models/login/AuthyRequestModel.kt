/*
 * Authy code request, defaulting to sms delivery with force on.
 */
package tv.twitch.android.models.login

import androidx.annotation.Keep

@Keep
data class AuthyRequestModel (var code: String = "",
                              val type: String = "sms",
                              val force: Boolean = true)

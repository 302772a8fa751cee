/*
 * Single mutable access token; @Keep shields it from code shrinking.
 */
package tv.twitch.android.models.login

import androidx.annotation.Keep

@Keep
data class LoginResponse(
        var accessToken: String
)

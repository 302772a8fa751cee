package tv.twitch.android.models.login

import androidx.annotation.Keep

/**
 * The sign-in service's integrity token, sent with a protected login or sign-up.
 */
@Keep
data class PassportIntegrityToken(
        var token: String
)

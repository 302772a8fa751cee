/*
 * Holds a token, its signature, a forbidden reason and an expiry time in epoch milliseconds.
 */
package tv.twitch.android.models

import androidx.annotation.Keep

/**
 * Models an access token response.
 */
@Keep
data class AccessTokenResponse(
        var token: String?,
        var sig: String?,
        var forbiddenReason: TokenForbiddenReason?,
        val expirationAsMsSinceEpoch: Long = UNKNOWN_EXPIRATION
) {

    companion object {
        const val UNKNOWN_EXPIRATION = -1L
    }

    /**
     * An unknown expiry (-1) counts as expired, as does any time not after now.
     */
    fun isExpired() =
            expirationAsMsSinceEpoch == UNKNOWN_EXPIRATION ||
                    expirationAsMsSinceEpoch - System.currentTimeMillis() <= 0

}

package tv.twitch.android.network.clientintegrity

data class TokenManagerClientIntegrityToken(
    val token: ClientIntegrityToken,
    val scope: Scope,
    private val expiresInMs: Long,
    private val clientRequestId: String
) {

    companion object {
        private const val EXPIRATION_BUFFER_RATIO = 0.1
    }

    /**
     * Checks whether we are INSIDE the 10% refresh window (about to expire)
     * Returns true when: now > expirationMillis - 10% of the total token lifetime
     * Returns false otherwise
     */
    fun isAboutToExpire(now: Long): Boolean {
        // Example: expiresInMs 600000 gives refreshAt at expirationMillis minus 60000. This also
        // stays true once the token has expired.
        val refreshWindow = expiresInMs * EXPIRATION_BUFFER_RATIO
        val refreshAt = token.expirationMillis - refreshWindow
        return now > refreshAt
    }

    /**
     * Whether the token is fully expired
     */
    fun isExpired(now: Long): Boolean {
        // Inclusive, so a token counts as expired at its exact expiration millisecond.
        return now >= token.expirationMillis
    }
}

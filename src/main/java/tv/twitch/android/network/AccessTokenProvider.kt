package tv.twitch.android.network

/**
 * Hands out the current access token of a service's requests, or null while there is none.
 */
fun interface AccessTokenProvider {
    fun getAccessToken(): String?
}

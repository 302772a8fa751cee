package tv.twitch.android.network

/**
 * A request that failed with an HTTP error, published to the whole app (a 401 logs the user out).
 */
data class GlobalNetworkErrorEvent(
    val url: String?,
    val responseCode: Int,
    val currentRetry: Int,
    val maxRetries: Int,
    val retryCodes: Set<Int>
)

package tv.twitch.android.network

/**
 * @param maxRetryCount attempt count to retry action.
 * @param intervalInMs interval to wait between each failing retry
 *
 */
data class RetryInterval(
    val maxRetryCount: Int,
    val intervalInMs: Long
)

package tv.twitch.android.network

import java.util.concurrent.TimeUnit

/**
 * The wait before a retry after an error, growing with the retry number like the backoff of the
 * network extensions: 2, 4 and 8 seconds for retries 1, 2 and 3.
 */
object ErrorDelayUtil {
    @JvmStatic
    fun errorDelayMillis(retryNumber: Int): Long = TimeUnit.SECONDS.toMillis(1L shl retryNumber)
}

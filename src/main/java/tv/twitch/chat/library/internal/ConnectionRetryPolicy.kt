package tv.twitch.chat.library.internal

/**
 * How often and after what delay a lost chat connection is tried again.
 */
interface ConnectionRetryPolicy {
    val maxRetries: Int

    fun getRetryDelayMillis(attempt: Int): Long
}

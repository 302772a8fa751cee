/*
 * Bundles a throwable with its retry count as one value.
 */
package tv.twitch.android.network

internal data class RetryContainer(
    val throwable: Throwable,
    val retryCount: Int
)

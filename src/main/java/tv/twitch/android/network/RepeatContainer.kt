package tv.twitch.android.network

// Pairs a value with the number of retries made for it.
internal data class RepeatContainer(
    val obj: Any,
    val retryCount: Int
)

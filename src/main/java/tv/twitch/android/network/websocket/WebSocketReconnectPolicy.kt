package tv.twitch.android.network.websocket

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random
import tv.twitch.android.util.CoreDateUtil

class WebSocketReconnectPolicy @Inject constructor(private val randomJitterProvider: Random, private val coreDateUtil: CoreDateUtil) {
    private var reconnectBackoffMillis = INITIAL_ATTEMPT_BACKOFF_MILLIS
    /**
     * Set to the current time, so the first reconnect is allowed with no delay.
     */
    private var reconnectAllowingTimestamp = coreDateUtil.currentTimeInMillis

    companion object {
        private val INITIAL_ATTEMPT_BACKOFF_MILLIS = TimeUnit.SECONDS.toMillis(1)
        private val MAX_RECONNECT_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(2)
        private val MAX_JITTER_MILLIS = TimeUnit.SECONDS.toMillis(4)
    }

    /**
     * Resets the attempt backoff and allows a reconnect right away.
     */
    @Synchronized
    fun resetReconnectAttemptBackoff() {
        reconnectBackoffMillis = INITIAL_ATTEMPT_BACKOFF_MILLIS
        reconnectAllowingTimestamp = coreDateUtil.currentTimeInMillis
    }

    /**
     * Provides the delay before the reconnect is attempted.
     *
     * This is the time left until a reconnect is allowed, never negative and capped at the maximum backoff.
     */
    @Synchronized
    fun getReconnectAttemptDelay(): Long {
        val currentTimestamp = coreDateUtil.currentTimeInMillis
        // This is negative once the allowed time has passed, so it is clamped to zero below.
        val delay = reconnectAllowingTimestamp - currentTimestamp
        return ensureDelayNotExceedMax(max(0, delay))
    }

    /**
     * Notifies the [WebSocketReconnectPolicy] that the websocket connection has failed.
     *
     * The next reconnect is allowed after the current backoff plus random jitter, and the backoff
     * is doubled for the following attempt. Both are capped at the maximum backoff.
     */
    @Synchronized
    fun onConnectionError() {
        // With a 1000 ms backoff this gives 1000 to 4999 ms, since the jitter is drawn from [0,
        // 4000).
        val reconnectDelay = reconnectBackoffMillis + randomJitterProvider.nextLong(MAX_JITTER_MILLIS)
        reconnectAllowingTimestamp = coreDateUtil.currentTimeInMillis + ensureDelayNotExceedMax(reconnectDelay)
        // The backoff goes 1000, 2000, 4000 and so on, reaches the 120000 ms cap on the seventh
        // failure and stays there.
        reconnectBackoffMillis = ensureDelayNotExceedMax(2 * reconnectBackoffMillis)
    }

    private fun ensureDelayNotExceedMax(delay: Long) = min(delay, MAX_RECONNECT_BACKOFF_MILLIS)
}

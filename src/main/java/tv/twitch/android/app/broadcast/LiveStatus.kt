package tv.twitch.android.app.broadcast

import tv.twitch.android.models.streams.StreamType

/**
 * Tracks whether the current user is currently live or not.
 */
sealed class LiveStatus {
    /**
     * We don't yet know whether the user is currently live or not.
     */
    object Unknown : LiveStatus()

    /**
     * The user is currently online.
     */
    data class Online(val streamId: String?, val streamType: StreamType) : LiveStatus()

    /**
     * The user is currently offline.
     */
    object Offline : LiveStatus()
}

package tv.twitch.android.shared.watchpartysdk.sync

/**
 * State of the underlying player
 */
enum class PlaybackState {
    /**
     * Reports the underlying player's current state to the sync code.
     */
    PLAYING,
    STOPPED,
    WAITING_TO_START,
    WARM_UP,
    PAUSED
}

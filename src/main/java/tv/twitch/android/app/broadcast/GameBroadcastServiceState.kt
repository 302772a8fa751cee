package tv.twitch.android.app.broadcast

/**
 * Whether the game broadcast service is running.
 */
sealed class GameBroadcastServiceState {
    object Running : GameBroadcastServiceState()
    object NotRunning : GameBroadcastServiceState()
}

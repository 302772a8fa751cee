package tv.twitch.android.broadcast.gamebroadcast.observables

/**
 * What asked a game broadcast to stop.
 */
enum class GameBroadcastStopCause {
    DragDismiss,
    StreamButtonClick,
    ScreenLock
}

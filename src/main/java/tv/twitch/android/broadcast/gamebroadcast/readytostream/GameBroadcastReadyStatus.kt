package tv.twitch.android.broadcast.gamebroadcast.readytostream

import tv.twitch.android.app.broadcast.GameBroadcastStartData

/**
 * The mapper checks these in declaration order, so a status names only the first requirement still
 * unmet.
 */
sealed class GameBroadcastReadyStatus {
    // Waiting for the surface to be created
    object SurfaceNotReady : GameBroadcastReadyStatus()

    // Waiting for the stream key to be fetched
    object StreamKeyMissing : GameBroadcastReadyStatus()

    // Waiting for a Screen Capture Request event
    object AwaitingUserAction : GameBroadcastReadyStatus()

    // Sufficient data has been provided to start streaming
    data class StartStreamRequested(val startData: GameBroadcastStartData) : GameBroadcastReadyStatus()
}

package tv.twitch.android.shared.broadcast.ivs.sdk.stage

import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError

/**
 * The connection state of a stage, or of a participant's publishing on it, as the guest star
 * screens follow it. Error carries the broadcast error that ended the connection.
 */
sealed class StageConnectionState {
    object Disconnected : StageConnectionState()

    object Connecting : StageConnectionState()

    object Connected : StageConnectionState()

    data class Error(val error: BroadcastSolutionError) : StageConnectionState()
}

package tv.twitch.android.broadcast.gamebroadcast.broadcastsolution

import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError

/**
 * What a game broadcasting solution reports: its resources getting ready, a stream starting,
 * starting, stabilizing or ending, its stream id, network health, warnings and errors.
 */
sealed class BroadcastSolutionEvent {
    object InitializationStarted : BroadcastSolutionEvent()
    object ReadyToStream : BroadcastSolutionEvent()
    data class StartingStream(val sessionId: String) : BroadcastSolutionEvent()
    object StreamStarted : BroadcastSolutionEvent()
    object StreamStabilized : BroadcastSolutionEvent()
    data class StreamIdReceived(val streamId: Long) : BroadcastSolutionEvent()
    data class StreamEnded(val error: BroadcastSolutionError?) : BroadcastSolutionEvent()
    data class StartFailed(val error: BroadcastSolutionError?) : BroadcastSolutionEvent()
    data class FatalError(val error: BroadcastSolutionError) : BroadcastSolutionEvent()
    data class WarningReceived(val error: BroadcastSolutionError) : BroadcastSolutionEvent()
    data class NetworkHealthEventReceived(val ingestBandwidth: Int) : BroadcastSolutionEvent()
}

/*
 * Connection lifecycle events emitted by IvsBroadcastSession; only Disconnected may lack an error,
 * since a disconnect need not follow a fatal failure.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.broadcast

import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError

sealed class IvsBroadcastEvent {
    object Connecting : IvsBroadcastEvent()
    object Connected : IvsBroadcastEvent()
    data class Disconnected(val error: BroadcastSolutionError?) : IvsBroadcastEvent()
    data class FatalError(val error: BroadcastSolutionError) : IvsBroadcastEvent()
    data class FailedToConnect(val error: BroadcastSolutionError) : IvsBroadcastEvent()
}

/*
 * States that a game broadcast's stream can be in, with helpers that classify them.
 */
package tv.twitch.android.broadcast.gamebroadcast.observables

import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError

sealed class StreamingState {

    object Streaming : StreamingState()
    object PreparingToStream : StreamingState()
    object ReadyToStream : StreamingState()
    object StreamEnded : StreamingState()
    object StreamingWithUnstableConnection : StreamingState()
    object StreamStartRequested : StreamingState()
    object StreamExited : StreamingState()
    data class StreamErrorOccurred(val errorCode: BroadcastSolutionError) : StreamingState()
    data class StreamStartFailed(val errorCode: BroadcastSolutionError?) : StreamingState()

    /**
     * Both the stable state and the unstable-connection state count as streaming, so a check for a
     * live stream also covers a degraded connection. Error and failure states return false.
     */
    fun isStreaming(): Boolean {
        return this == Streaming || this == StreamingWithUnstableConnection
    }

    fun isStreamUnstable(): Boolean {
        return this == StreamingWithUnstableConnection
    }
}

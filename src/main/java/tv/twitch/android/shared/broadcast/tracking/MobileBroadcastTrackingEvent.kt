/*
 * Closed set of broadcast lifecycle events for tracking: start, start failure, stream end, fatal
 * error, plus stream id and network health updates.
 */
package tv.twitch.android.shared.broadcast.tracking

import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError

sealed class MobileBroadcastTrackingEvent {
    object StartingStream : MobileBroadcastTrackingEvent()
    data class StartFailed(val error: BroadcastSolutionError?) : MobileBroadcastTrackingEvent()
    data class StreamEnded(val error: BroadcastSolutionError?) : MobileBroadcastTrackingEvent()
    /**
     * Unlike StartFailed and StreamEnded, a fatal error always carries a non-null error.
     */
    data class FatalError(val error: BroadcastSolutionError) : MobileBroadcastTrackingEvent()

    object StreamStarted : MobileBroadcastTrackingEvent()
    data class StreamIdReceived(val streamId: Long) : MobileBroadcastTrackingEvent()
    data class NetworkHealthEventReceived(val health: Int) : MobileBroadcastTrackingEvent()
}

package tv.twitch.android.broadcast.tracker

import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.BroadcastSolutionEvent
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingEvent

/**
 * The tracking event a game broadcast event is reported as, or null for events that are not
 * tracked.
 */
fun BroadcastSolutionEvent.gameBroadcastSolutionEventToTrackingEvent(): MobileBroadcastTrackingEvent? =
    when (this) {
        is BroadcastSolutionEvent.StartingStream -> MobileBroadcastTrackingEvent.StartingStream
        is BroadcastSolutionEvent.StartFailed -> MobileBroadcastTrackingEvent.StartFailed(error)
        is BroadcastSolutionEvent.StreamStarted -> MobileBroadcastTrackingEvent.StreamStarted
        is BroadcastSolutionEvent.StreamIdReceived -> MobileBroadcastTrackingEvent.StreamIdReceived(streamId)
        is BroadcastSolutionEvent.StreamEnded -> MobileBroadcastTrackingEvent.StreamEnded(error)
        is BroadcastSolutionEvent.FatalError -> MobileBroadcastTrackingEvent.FatalError(error)
        is BroadcastSolutionEvent.NetworkHealthEventReceived ->
            MobileBroadcastTrackingEvent.NetworkHealthEventReceived(ingestBandwidth)
        else -> null
    }

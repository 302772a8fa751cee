package tv.twitch.android.shared.broadcast.tracking

import tv.twitch.android.shared.broadcast.solution.IrlBroadcastSolutionEvent

/**
 * The tracking event an IRL broadcast event is reported as, or null for events that are not
 * tracked. A stream key failure is a start failure with no broadcast error.
 */
fun IrlBroadcastSolutionEvent.irlBroadcastSolutionEventToTrackingEvent(): MobileBroadcastTrackingEvent? =
    when (this) {
        is IrlBroadcastSolutionEvent.StartingStream -> MobileBroadcastTrackingEvent.StartingStream
        is IrlBroadcastSolutionEvent.StartFailed.Generic -> MobileBroadcastTrackingEvent.StartFailed(error)
        is IrlBroadcastSolutionEvent.StartFailed.StreamKey -> MobileBroadcastTrackingEvent.StartFailed(null)
        is IrlBroadcastSolutionEvent.StreamStarted -> MobileBroadcastTrackingEvent.StreamStarted
        is IrlBroadcastSolutionEvent.StreamInfoReceived -> MobileBroadcastTrackingEvent.StreamIdReceived(streamId)
        is IrlBroadcastSolutionEvent.StreamEnded -> MobileBroadcastTrackingEvent.StreamEnded(error)
        is IrlBroadcastSolutionEvent.FatalErrorOccurred -> MobileBroadcastTrackingEvent.FatalError(error)
        else -> null
    }

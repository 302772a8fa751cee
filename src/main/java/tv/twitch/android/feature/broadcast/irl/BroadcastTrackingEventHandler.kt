/*
 * Reports a mobile broadcast tracking event through the presenter's live tracker, tagged with a
 * session id that is fixed at construction.
 */
package tv.twitch.android.feature.broadcast.irl

import kotlin.Unit
import kotlin.jvm.functions.Function2

import tv.twitch.android.app.broadcast.BroadcastingConstants
import tv.twitch.android.app.broadcast.IrlBroadcastParams
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingEvent
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingModel

internal class BroadcastTrackingEventHandler(
    private val presenter: IrlBroadcastPresenter,
    private val broadcastSessionId: String,
) : Function2<MobileBroadcastTrackingEvent, IrlBroadcastParams, Unit> {

    override fun invoke(trackingEvent: MobileBroadcastTrackingEvent, params: IrlBroadcastParams) {
        // The tracking model pairs the given params with the default broadcasting resolution, and
        // the last argument is always passed as null here.
        presenter.liveMobileBroadcastTracker.trackEvent(
            trackingEvent,
            MobileBroadcastTrackingModel(params, BroadcastingConstants.DEFAULT_BROADCASTING_RESOLUTION),
            broadcastSessionId,
            null,
        )
    }
}

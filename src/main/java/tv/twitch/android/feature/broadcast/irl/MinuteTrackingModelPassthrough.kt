package tv.twitch.android.feature.broadcast.irl

import kotlin.jvm.functions.Function2

import tv.twitch.android.shared.broadcast.tracking.MinuteBroadcastTrackingModel

// Ignores the timer tick and passes the tracking model through
internal object MinuteTrackingModelPassthrough :
    Function2<Long, MinuteBroadcastTrackingModel, MinuteBroadcastTrackingModel> {
    /**
     * The tick value never affects the result; each tick passes along the same model it receives.
     */
    override fun invoke(tick: Long, trackingModel: MinuteBroadcastTrackingModel): MinuteBroadcastTrackingModel =
        trackingModel
}

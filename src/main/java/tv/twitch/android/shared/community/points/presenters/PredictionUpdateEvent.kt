/*
 * Carries prediction state changes as update events; its one case bundles a prediction event with
 * the viewer's chat status, channel settings, region restriction and own prediction.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed class PredictionUpdateEvent : StateUpdateEvent {
    /**
     * Only userPrediction may be null; being a data class, two events with equal fields compare
     * equal.
     */
    data class EventDetailsUpdated(
        val chatUserStatus: ChatUserStatus,
        val predictionEvent: PredictionEvent,
        val channelSettings: ChannelSettings,
        val userPrediction: Prediction?,
        val predictionRegionRestriction: PredictionEventRegionRestriction
    ) : PredictionUpdateEvent()
}

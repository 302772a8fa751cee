/*
 * Holds the state for a prediction screen: Loading first, then Details. Details bundles the chat
 * user's status, the event, the channel settings, the viewer's optional prediction, the region
 * restriction and a coarse status.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction

sealed class PredictionState : PresenterState {
    object Loading : PredictionState()
    data class Details(
        val chatUserStatus: ChatUserStatus,
        val predictionEvent: PredictionEvent,
        val channelSettings: ChannelSettings,
        val currentPrediction: Prediction?,
        val predictionRegionRestriction: PredictionEventRegionRestriction,
        val predictionStatus: PredictionStatusState,
    ) : PredictionState()

    /**
     * A three-value status carried by Details, separate from the event's own PredictionStatus
     * type.
     */
    enum class PredictionStatusState {
        ACTIVE,
        LOCKED,
        RESOLVED,
    }
}

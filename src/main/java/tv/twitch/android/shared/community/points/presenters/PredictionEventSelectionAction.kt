/*
 * Handles the selection of a prediction event. It takes a triple of the viewer's
 * mod-or-broadcaster flag, the region restriction and optional prediction details. From these it
 * chooses between a celebration view and a details view. It logs the selection through the
 * presenter's tracker and only then pushes the chosen view as the active reward state.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.models.RewardClickInfo
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.shared.community.points.pub.models.PredictionStatus
import tv.twitch.android.util.Optional

private class PredictionEventSelectionAction(
    private val predictionEvent: PredictionEvent,
    private val channelSettings: ChannelSettings,
    private val presenter: CommunityPointsRewardsPresenter,
    private val info: RewardClickInfo,
) : (Triple<Boolean, PredictionEventRegionRestriction, Optional<Prediction>>) -> Unit {
    override fun invoke(triple: Triple<Boolean, PredictionEventRegionRestriction, Optional<Prediction>>) {
        val isModOrBroadCaster = triple.first
        val restrictionInfo = triple.second
        // details is nullable. When the optional holds no prediction, the check below falls
        // through to the details view.
        val details = triple.third.get()

        // Celebration is shown only when both conditions hold. A RESOLVED event without details
        // gets PredictionDetails, and so does any other status with or without details.
        val newActiveRewardState = if (predictionEvent.status == PredictionStatus.RESOLVED && details != null) {
            ActiveRewardState.PredictionEventView.PredictionCelebration(channelSettings, predictionEvent)
        } else {
            ActiveRewardState.PredictionEventView.PredictionDetails(channelSettings, predictionEvent)
        }
        presenter.communityPointsTracker.selectPredictionEvent(
            info,
            predictionEvent,
            restrictionInfo,
            isModOrBroadCaster
        )

        // The state push comes after tracking, so the selection event is recorded before observers
        // see the new view.
        presenter.activeRewardStateObserver.pushState(newActiveRewardState)
    }
}

/*
 * States a prediction view delegate can render: a loading placeholder, then loaded details for a
 * prediction.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.community.points.models.PredictionDetailsUIModel
import tv.twitch.android.shared.community.points.models.PredictionUserState
import tv.twitch.android.shared.messageinput.pub.tray.Icon

sealed class PredictionViewDelegateState : ViewDelegateState {
    /**
     * Loading is a single object holding no data, so every loading state is the same instance.
     */
    object Loading : PredictionViewDelegateState()
    /**
     * Carries the icon name and icon together with the prediction details and the user's own
     * prediction state.
     */
    data class DetailsLoaded(
        val iconName: String,
        val icon: Icon,
        val predictionDetails: PredictionDetailsUIModel,
        val userPredictionState: PredictionUserState
    ) : PredictionViewDelegateState()
}

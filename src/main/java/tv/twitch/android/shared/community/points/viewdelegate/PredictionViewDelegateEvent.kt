/*
 * Events a prediction view delegate emits: a tap on the learn-more link, or a choice to predict on
 * one outcome.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.community.points.models.PredictionType

sealed class PredictionViewDelegateEvent : ViewDelegateEvent {
    object LearnMoreClicked : PredictionViewDelegateEvent()
    /**
     * If amount is left out it is 10, but a caller may still pass null explicitly.
     */
    data class PredictOnOutcome(
        val predictionType: PredictionType,
        val predictionIndex: Int,
        val amount: Int? = 10
    ) : PredictionViewDelegateEvent()
}

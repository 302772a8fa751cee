package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.shared.community.points.core.ActiveRewardState

/**
 * Keeps only the [ActiveRewardState.PredictionEventView]s whose prediction event matches
 * the wanted multi-option setting.
 */
internal class SubscribeMultiOptionFilter(
    private val multiOption: Boolean
) : Function1<ActiveRewardState.PredictionEventView, Boolean> {

    /**
     * Passing true keeps only multi-option events, and passing false keeps only the others.
     */
    override fun invoke(it: ActiveRewardState.PredictionEventView): Boolean =
        multiOption == it.predictionEvent.isMultiOptionPredictions
}

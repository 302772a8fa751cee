package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult

/**
 * Extracts the first element of the [Pair] returned by
 * [SharedPredictionsPresenter.getPredictionResultAndStatePair] inside
 * [MakePredictionSingleLambda].
 */
internal object MakePredictionSingleFirstLambda :
    Function1<Pair<UserPredictionResult, PredictionState>, UserPredictionResult> {

    /**
     * Drops the state added by getPredictionResultAndStatePair, because only the result is needed
     * here.
     */
    override fun invoke(it: Pair<UserPredictionResult, PredictionState>): UserPredictionResult =
        it.first
}

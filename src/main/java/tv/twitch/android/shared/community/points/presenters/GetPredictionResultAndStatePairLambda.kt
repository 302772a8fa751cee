package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult

/**
 * Pairs a [UserPredictionResult] with the [PredictionState] captured when this mapper was created.
 */
internal class GetPredictionResultAndStatePairLambda(
    private val state: PredictionState
) : Function1<UserPredictionResult, Pair<UserPredictionResult, PredictionState>> {

    /**
     * The state is fixed when this is constructed, so every result is paired with that same
     * snapshot, not a later one.
     */
    override fun invoke(it: UserPredictionResult): Pair<UserPredictionResult, PredictionState> =
        Pair(it, state)
}

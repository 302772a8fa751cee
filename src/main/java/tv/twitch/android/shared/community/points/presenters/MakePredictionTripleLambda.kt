package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

/**
 * Final mapper in [SharedPredictionsPresenter.makePrediction] that packages the
 * [UserPredictionResult] together with the [PredictionState] and [ChatModeMetadata]
 * it was made with.
 */
internal class MakePredictionTripleLambda(
    private val currentState: PredictionState,
    private val chatModeMetadata: ChatModeMetadata
) : Function1<UserPredictionResult, Triple<UserPredictionResult, PredictionState, ChatModeMetadata>> {

    /**
     * Every outcome passes through here, including the validation errors from
     * MakePredictionFlatLambda, so errors carry the state and metadata as well.
     */
    override fun invoke(it: UserPredictionResult): Triple<UserPredictionResult, PredictionState, ChatModeMetadata> =
        Triple(it, currentState, chatModeMetadata)
}

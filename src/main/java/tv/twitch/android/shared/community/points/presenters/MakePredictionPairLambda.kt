package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

/**
 * Combines the current [PredictionState] with the [ChatModeMetadata] into a [Pair]
 * in [SharedPredictionsPresenter.makePrediction].
 */
internal object MakePredictionPairLambda :
    Function2<PredictionState, ChatModeMetadata, Pair<PredictionState, ChatModeMetadata>> {

    /**
     * Keeps the state first and the metadata second, the order MakePredictionFlatLambda reads them
     * in.
     */
    override fun invoke(
        currentState: PredictionState,
        chatModeMetadata: ChatModeMetadata
    ): Pair<PredictionState, ChatModeMetadata> = Pair(currentState, chatModeMetadata)
}

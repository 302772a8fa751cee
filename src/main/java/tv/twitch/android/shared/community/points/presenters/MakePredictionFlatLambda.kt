/*
 * Checks a requested prediction amount against the current prediction state. It either
 * short-circuits with a typed error or fetches the TOS status and goes on to place the prediction.
 * Every branch yields a Maybe of UserPredictionResult, which is finally mapped into a Triple with
 * the state and chat mode metadata it was checked against. Validation failures are emitted as
 * ordinary result values, not as stream errors.
 */
package tv.twitch.android.shared.community.points.presenters

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import tv.twitch.android.shared.community.points.models.PredictionType
import tv.twitch.android.shared.community.points.pub.models.UserPredictionErrorCode
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewDelegateEvent
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.util.async

/**
 * Validates a prediction request in [SharedPredictionsPresenter.makePrediction] and, when it is
 * valid, continues with the TOS check before placing it.
 */
internal class MakePredictionFlatLambda(
    private val predictionEvent: PredictionViewDelegateEvent.PredictOnOutcome,
    private val presenter: SharedPredictionsPresenter,
    private val stateObserver: Flowable<PredictionState>
) : Function1<Pair<@JvmSuppressWildcards PredictionState, @JvmSuppressWildcards ChatModeMetadata>,
    MaybeSource<out Triple<@JvmSuppressWildcards UserPredictionResult, @JvmSuppressWildcards PredictionState, @JvmSuppressWildcards ChatModeMetadata>>> {

    override fun invoke(
        pair: Pair<PredictionState, ChatModeMetadata>
    ): MaybeSource<out Triple<UserPredictionResult, PredictionState, ChatModeMetadata>> {
        val currentState = pair.component1()
        val chatModeMetadata = pair.component2()
        // Only a Details state whose status is ACTIVE is validated; any other state, including
        // non-Details ones, yields EVENT_NOT_ACTIVE.
        return (if (currentState is PredictionState.Details &&
            currentState.predictionStatus == PredictionState.PredictionStatusState.ACTIVE
        ) {
            // Points already placed on this event count toward the per-event cap; with no current
            // prediction they count as zero.
            val pointsUsed = currentState.currentPrediction?.points ?: 0
            val amount = predictionEvent.amount
            // Checks run in order and the first match wins. For example, an amount of 300000
            // reports the single-prediction limit rather than the per-event one.
            when {
                amount == null -> Maybe.just<UserPredictionResult>(
                    UserPredictionResult.Error(UserPredictionErrorCode.INVALID_AMOUNT)
                )
                // Spectator predictions skip the minimum check, so an amount below 1 passes here;
                // every other type needs at least 1.
                predictionEvent.predictionType != PredictionType.SPECTATOR && amount < 1 -> Maybe.just<UserPredictionResult>(
                    UserPredictionResult.Error(UserPredictionErrorCode.INVALID_AMOUNT)
                )
                amount > 250000 -> Maybe.just<UserPredictionResult>(
                    UserPredictionResult.Error(UserPredictionErrorCode.MAX_POINTS_PER_SINGLE_PREDICTION)
                )
                // Example: with 200000 already placed, an amount of 60000 passes the single limit,
                // but the total of 260000 exceeds the event cap.
                amount + pointsUsed > 250000 -> Maybe.just<UserPredictionResult>(
                    UserPredictionResult.Error(UserPredictionErrorCode.MAX_POINTS_PER_EVENT)
                )
                // Only DEFAULT_PREDICTION and CUSTOM are checked against the balance, each with
                // its own error code; spectator predictions are never refused for balance.
                predictionEvent.predictionType == PredictionType.DEFAULT_PREDICTION && amount > currentState.channelSettings.balance -> Maybe.just<UserPredictionResult>(
                    UserPredictionResult.Error(UserPredictionErrorCode.NOT_ENOUGH_POINTS_DEFAULT)
                )
                // When every check passes, the TOS status is fetched asynchronously and handed to
                // MakePredictionSingleLambda. If that shows a dialog, it completes empty, and then
                // the map below emits nothing at all.
                predictionEvent.predictionType == PredictionType.CUSTOM && amount > currentState.channelSettings.balance -> Maybe.just<UserPredictionResult>(
                    UserPredictionResult.Error(UserPredictionErrorCode.NOT_ENOUGH_POINTS_CUSTOM)
                )
                else -> presenter.predictionsProvider.fetchPredictionsTOS()
                    .async()
                    .flatMapMaybe(MakePredictionSingleLambda(currentState, presenter, stateObserver, predictionEvent)::invoke)
            }
        } else {
            // The map below still wraps this error with the state and metadata as received.
            Maybe.just<UserPredictionResult>(
                UserPredictionResult.Error(UserPredictionErrorCode.EVENT_NOT_ACTIVE)
            )
        }).map(MakePredictionTripleLambda(currentState, chatModeMetadata))
    }
}

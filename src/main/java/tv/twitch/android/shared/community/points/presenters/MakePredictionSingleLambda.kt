/*
 * Decides, from whether the predictions TOS has been accepted, whether to show a dialog or place
 * the prediction. Dialog paths run as side effects on the presenter and return an empty Maybe, so
 * no result reaches the caller. The placing path keeps only the result from the presenter's pair
 * and runs through async. The state is cast to Details and the amount is force-unwrapped;
 * MakePredictionFlatLambda only reaches this mapper after checking that the state is an active
 * Details and the amount is non-null.
 */
package tv.twitch.android.shared.community.points.presenters

import io.reactivex.Flowable
import io.reactivex.Maybe
import tv.twitch.android.shared.community.points.models.PredictionType
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult
import tv.twitch.android.shared.community.points.viewdelegate.PredictionViewDelegateEvent
import tv.twitch.android.util.async

/**
 * Handles the TOS lookup in [SharedPredictionsPresenter.makePrediction]: without an accepted TOS
 * the matching TOS dialog is shown, moderators without a prediction get the participation dialog,
 * otherwise the prediction is placed.
 */
internal class MakePredictionSingleLambda(
    private val currentState: PredictionState,
    private val presenter: SharedPredictionsPresenter,
    private val stateObserver: Flowable<PredictionState>,
    private val predictionEvent: PredictionViewDelegateEvent.PredictOnOutcome
) : Function1<Boolean, Maybe<@JvmSuppressWildcards UserPredictionResult>> {

    override fun invoke(hasAcceptedTOS: Boolean): Maybe<UserPredictionResult> {
        return if (hasAcceptedTOS) {
            // Moderators are sent to the participation dialog only when they have no prediction on
            // this event yet. A moderator who already predicted places the new amount directly.
            if ((currentState as PredictionState.Details).chatUserStatus.isMod && currentState.currentPrediction == null) {
                presenter.showModParticipationDialog(
                    stateObserver,
                    currentState as PredictionState.Details,
                    predictionEvent.predictionIndex,
                    predictionEvent.amount!!
                )
                Maybe.empty()
            } else {
                // The state half of the pair is dropped here because MakePredictionFlatLambda adds
                // its own captured state afterwards.
                presenter.getPredictionResultAndStatePair(
                    stateObserver,
                    predictionEvent.predictionIndex,
                    predictionEvent.amount!!
                ).map(MakePredictionSingleFirstLambda).toMaybe().async()
            }
        } else {
            // Without an accepted TOS, spectator predictions get their own TOS dialog and all
            // other types get the general one. Both dialogs receive this request's index and
            // amount.
            if (predictionEvent.predictionType == PredictionType.SPECTATOR) {
                presenter.showSpectatorTOSDialog(
                    stateObserver,
                    currentState as PredictionState.Details,
                    predictionEvent.predictionIndex,
                    predictionEvent.amount!!
                )
            } else {
                presenter.showTOSDialog(
                    stateObserver,
                    currentState as PredictionState.Details,
                    predictionEvent.predictionIndex,
                    predictionEvent.amount!!
                )
            }
            // Both TOS dialog cases complete empty, so no result is emitted until something else
            // acts on the dialog.
            Maybe.empty<UserPredictionResult>()
        }
    }
}

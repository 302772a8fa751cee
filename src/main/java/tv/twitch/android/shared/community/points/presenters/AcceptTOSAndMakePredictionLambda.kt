/*
 * Continues a prediction once a TOS update response arrives, using the index and amount captured
 * at construction. The response value itself is never read: only the captured state decides
 * between showing the moderator dialog and placing the prediction.
 */
package tv.twitch.android.shared.community.points.presenters

import io.reactivex.Flowable
import io.reactivex.Maybe
import tv.twitch.android.shared.community.points.pub.models.PredictionTOSUpdateResponse
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult

/**
 * Runs once the predictions TOS has been accepted: moderators are shown the participation
 * dialog first, everyone else places the prediction right away.
 */
internal class AcceptTOSAndMakePredictionLambda(
    private val currentState: PredictionState.Details,
    private val presenter: SharedPredictionsPresenter,
    private val stateObserver: Flowable<PredictionState>,
    private val predictionIndex: Int,
    private val predictionAmount: Int
) : Function1<PredictionTOSUpdateResponse, Maybe<@JvmSuppressWildcards Pair<UserPredictionResult, PredictionState>>> {

    override fun invoke(it: PredictionTOSUpdateResponse): Maybe<Pair<UserPredictionResult, PredictionState>> {
        // Moderators get the participation dialog instead of an immediate prediction. The dialog
        // is shown as a side effect and the stream completes empty, so downstream receives no
        // result from this path.
        return if (currentState.chatUserStatus.isMod) {
            presenter.showModParticipationDialog(
                stateObserver,
                currentState,
                predictionIndex,
                predictionAmount
            )
            Maybe.empty<Pair<UserPredictionResult, PredictionState>>()
        } else {
            // Non-moderators place the prediction right away; the presenter's Single becomes a
            // Maybe that emits its one result-and-state pair or its error.
            presenter.getPredictionResultAndStatePair(stateObserver, predictionIndex, predictionAmount).toMaybe()
        }
    }
}

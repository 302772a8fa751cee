/*
 * What makePrediction yields: either the placed Prediction with its transaction id, or an error
 * code.
 */
package tv.twitch.android.shared.community.points.pub.models

sealed class UserPredictionResult {
    data class Success(val result: Prediction, val transactionId: String) : UserPredictionResult()

    data class Error(val errorCode: UserPredictionErrorCode) : UserPredictionResult()
}

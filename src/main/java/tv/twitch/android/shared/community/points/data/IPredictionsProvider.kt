/*
 * Declares the prediction data source that the presenters read and write through. Channel and user
 * data come as Flowables of maps keyed by id, and one-off requests are Singles. The debug
 * presenter expects the bound instance to be a PredictionsDebugProvider; with any other instance
 * it shows a toast.
 */
package tv.twitch.android.shared.community.points.data

import io.reactivex.Flowable
import io.reactivex.Single
import tv.twitch.android.shared.community.points.pub.models.Prediction
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.pub.models.PredictionEventRegionRestriction
import tv.twitch.android.shared.community.points.pub.models.PredictionTOSUpdateResponse
import tv.twitch.android.shared.community.points.pub.models.UserPrediction
import tv.twitch.android.shared.community.points.pub.models.UserPredictionResult

/**
 * A channel's prediction events and the viewer's predictions, by id, kept current; making a
 * prediction, and the predictions terms.
 */
interface IPredictionsProvider {
    fun getChannelPredictionEvents(channelId: Int): Flowable<Map<String, PredictionEvent>>

    fun getUserPredictionsForChannel(channelId: Int): Flowable<Map<String, Prediction>>

    fun makePrediction(userPrediction: UserPrediction): Single<UserPredictionResult>

    fun fetchPredictionsTOS(): Single<Boolean>

    /**
     * The shared presenter calls this with true when the viewer accepts the terms, before it
     * places the prediction.
     */
    fun updatePredictionTOS(acceptedTOS: Boolean): Single<PredictionTOSUpdateResponse>

    fun getPredictionEventRestriction(predictionEventId: String): Single<PredictionEventRegionRestriction>
}

/*
 * Pub-sub prediction event messages, created or updated, each exposing the
 * PredictionEventContainer found under the data key. type is lateinit, so reading it before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package tv.twitch.android.shared.community.points.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class PredictionEventPubSubResponse {
    lateinit var type: String

    abstract val container: PredictionEventContainer

    @Keep
    data class PredictionEventCreated(@SerializedName("data") override val container: PredictionEventContainer) : PredictionEventPubSubResponse()

    @Keep
    data class PredictionEventUpdated(@SerializedName("data") override val container: PredictionEventContainer) : PredictionEventPubSubResponse()
}

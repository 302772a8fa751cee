/*
 * Models prediction pub/sub messages as three cases, made, updated and ended, each carrying a
 * PredictionContainer that Gson reads from the JSON "data" field.
 */
package tv.twitch.android.shared.community.points.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class PredictionPubSubResponse {
    /**
     * No constructor sets this, so it must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var type: String

    abstract val container: PredictionContainer

    @Keep
    data class PredictionMade(
        @SerializedName("data")
        override val container: PredictionContainer
    ) : PredictionPubSubResponse()

    @Keep
    data class PredictionUpdated(
        @SerializedName("data")
        override val container: PredictionContainer
    ) : PredictionPubSubResponse()

    @Keep
    data class PredictionEnded(
        @SerializedName("data")
        override val container: PredictionContainer
    ) : PredictionPubSubResponse()
}

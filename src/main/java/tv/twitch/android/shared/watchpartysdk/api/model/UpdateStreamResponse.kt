/*
 * Gson model of a stream-update reply pairing a nested message with a signature string.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateStreamResponse(
    @SerializedName("message") val message: Message,
    @SerializedName("signature") val signature: String,
) {
    /**
     * Carries a string status code, a Long timestamp and the body.
     */
    @Keep
    data class Message(
        @SerializedName("statusCode") val statusCode: String,
        @SerializedName("timestamp") val timestamp: Long,
        @SerializedName("body") val body: Body,
    ) {
        /**
         * Body gives the status-callback interval in seconds and canStream.
         */
        @Keep
        data class Body(
            @SerializedName("statusCallbackIntervalSeconds") val statusCallbackIntervalSeconds: Int,
            @SerializedName("canStream") val canStream: Boolean,
        )
    }
}

package tv.twitch.android.core.hermes.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The metadata of every WSD message. Gson sets fields reflectively, so a missing key leaves null.
 */
@Keep
data class WsdMetadata(
    @SerializedName("message_id")
    val messageId: String?,
    @SerializedName("message_type")
    val messageType: String?,
    @SerializedName("message_timestamp")
    val messageTimestamp: String?,
    @SerializedName("topic")
    val topic: String?,
)

/*
 * Event metadata read by Gson. The controller reports the id and parses the timestamp string into
 * milliseconds for latency.
 */
package tv.twitch.android.shared.synthetictest.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SyntheticClockMetadata(
    @SerializedName("message_id")
    val messageId: String,
    @SerializedName("message_type")
    val messageType: String,
    @SerializedName("message_timestamp")
    val messageTimestamp: String,
)

/*
 * Gson model of the event payload, holding a single timestamp string.
 */
package tv.twitch.android.shared.synthetictest.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SyntheticClockPayload(
    @SerializedName("timestamp")
    val timestamp: String
)

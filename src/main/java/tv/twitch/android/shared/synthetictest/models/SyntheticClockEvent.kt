/*
 * Gson model of a synthetic clock PubSub event, pairing its metadata with a payload.
 */
package tv.twitch.android.shared.synthetictest.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SyntheticClockEvent(
    @SerializedName("metadata")
    val metadata: SyntheticClockMetadata,
    @SerializedName("payload")
    val payload: SyntheticClockPayload
)

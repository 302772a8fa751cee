/*
 * Holds a hype train start payload that Gson fills from snake_case JSON keys, with timestamps as
 * raw Long numbers, nullable endedAt and endingReason, and participation counts keyed by string.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.chat.pub.model.HypeTrainEndReason

@Keep
data class HypeTrainStartData(
    @SerializedName("id") val id: String,
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("started_at") val startedAt: Long,
    @SerializedName("expires_at") val expiresAt: Long,
    @SerializedName("ended_at") val endedAt: Int?,
    @SerializedName("ending_reason") val endingReason: HypeTrainEndReason?,
    @SerializedName("participations") val participations: Map<String, Int>,
    @SerializedName("conductors") val conductors: Map<String, HypeTrainConductorMessage>,
    @SerializedName("config") val config: HypeTrainConfigMessage,
    @SerializedName("progress") val progress: HypeTrainProgressMessage,
    @SerializedName("is_golden_kappa_train") val isGoldenKappaTrain: Boolean
)

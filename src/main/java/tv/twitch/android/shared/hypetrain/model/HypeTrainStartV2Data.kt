/*
 * Holds a second start payload read by Gson from camelCase keys, with Date timestamps, conductors
 * as a list instead of a keyed map, no participations, and an added allTimeHigh record.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date
import tv.twitch.android.shared.chat.pub.model.HypeTrainEndReason

/**
 * Gson sets fields by reflection and ignores Kotlin nullability, so a missing key can leave a
 * non-null field null.
 */
@Keep
data class HypeTrainStartV2Data(
    @SerializedName("id") val id: String,
    @SerializedName("channelID") val channelId: String,
    @SerializedName("updatedAt") val updatedAt: Date,
    @SerializedName("startedAt") val startedAt: Date,
    @SerializedName("expiresAt") val expiresAt: Date,
    @SerializedName("endedAt") val endedAt: Int?,
    @SerializedName("endingReason") val endingReason: HypeTrainEndReason?,
    @SerializedName("conductors") val conductors: List<HypeTrainConductorMessage>,
    @SerializedName("config") val config: HypeTrainConfigMessageV2,
    @SerializedName("progress") val progress: HypeTrainProgressMessageV2,
    @SerializedName("isGoldenKappaTrain") val isGoldenKappaTrain: Boolean,
    @SerializedName("allTimeHigh") val allTimeHigh: HypeTrainCompletedMessageV2
)

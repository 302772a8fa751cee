package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The body of a "hype-train-approaching" message: the events still needed, keyed by their number
 * and valued by the seconds left for each.
 */
@Keep
data class HypeTrainApproachingData(
    @SerializedName("approaching_hype_train_id") val approachingId: String,
    @SerializedName("goal") val goal: Int,
    @SerializedName("creator_color") val creatorColor: String,
    @SerializedName("events_remaining_durations") val eventsToRemainingSecs: Map<String, Int>,
    @SerializedName("level_one_rewards") val levelOneRewards: List<HypeTrainRewardMessage>,
    @SerializedName("participants") val participantUserIds: List<String>,
    @SerializedName("is_golden_kappa_train") val isGoldenKappaTrain: Boolean
)

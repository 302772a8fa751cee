package tv.twitch.android.shared.watchstreaks.pub

import com.google.gson.annotations.SerializedName

/**
 * Class used to represent the "data" field in a Watch Streak update
 */
data class WatchStreakUpdateData(
    @SerializedName("milestone_id") val id: String,
    @SerializedName("watch_streak_value") val value: String,
    @SerializedName("watch_streak_threshold") val threshold: String,
    @SerializedName("watch_streak_reset") val wasReset: Boolean,
    @SerializedName("share_status") val shareStatus: MilestoneShareStatus,
    @SerializedName("watch_streak_reward") val rewardPoints: Int
)

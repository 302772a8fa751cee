/*
 * Holds a hype train configuration that Gson decodes from snake_case JSON keys, with
 * @SerializedName binding each key to its property. Nested objects decode into the kickoff, reward
 * and level-setting message types. Keys under difficulty_settings become HypeTrainDifficulty
 * constants, while the other maps keep plain string keys.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import tv.twitch.android.shared.chat.pub.model.HypeTrainDifficulty

@Keep
data class HypeTrainConfigMessage(
    @SerializedName("channel_id") val channelId: String,
    @SerializedName("callout_emote_id") val calloutEmoteId: String,
    @SerializedName("callout_emote_token") val calloutEmoteToken: String,
    @SerializedName("kickoff") val kickoff: HypeTrainKickoffConfigMessage,
    @SerializedName("level_duration") val levelDuration: Int,
    @SerializedName("is_enabled") val isEnabled: Boolean,
    @SerializedName("cooldown_duration") val cooldownDuration: Int,
    @SerializedName("difficulty") val difficulty: HypeTrainDifficulty,
    @SerializedName("notification_thresholds") val notificationThresholds: Map<String, Int>,
    @SerializedName("participation_conversion_rates") val participationConversionRates: Map<String, Int>,
    @SerializedName("conductor_rewards") val conductorRewards: Map<String, Map<String, List<HypeTrainRewardMessage>>>,
    @SerializedName("difficulty_settings") val difficultySettings: Map<HypeTrainDifficulty, List<HypeTrainLevelSettingMessage>>
)

/*
 * Carries the same hype train configuration in a camelCase JSON form, mapped by Gson through
 * @SerializedName. Conversion rates, conductor rewards and difficulty settings arrive as lists of
 * message objects instead of keyed maps.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import tv.twitch.android.shared.chat.pub.model.HypeTrainDifficulty

/**
 * Gson can build this class without calling its constructor, so a missing key leaves a non-null
 * property as null, zero or false.
 */
@Keep
data class HypeTrainConfigMessageV2(
    @SerializedName("channelID") val channelId: String,
    @SerializedName("calloutEmoteId") val calloutEmoteId: String,
    @SerializedName("calloutEmoteToken") val calloutEmoteToken: String,
    @SerializedName("kickoff") val kickoff: HypeTrainKickoffConfigMessage,
    @SerializedName("levelDuration") val levelDuration: Int,
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("cooldownDuration") val cooldownDuration: Int,
    @SerializedName("difficulty") val difficulty: HypeTrainDifficulty,
    @SerializedName("participationConversionRates") val participationConversionRates: List<HypeTrainConversationRateMessage>,
    @SerializedName("conductorRewards") val conductorRewards: List<HypeTrainConductorRewardMessageV2>,
    @SerializedName("difficultySettings") val difficultySettings: List<HypeTrainDifficultyMessageV2>
)

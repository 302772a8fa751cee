/*
 * Settings for one train: chosen difficulty, level lists per difficulty, conversion rates and
 * optional emote.
 */
package tv.twitch.android.shared.chat.pub.model

/**
 * difficultySettingsV2 is nullable, so readers must handle its absence; private id and isEnabled
 * still affect equality.
 */
data class HypeTrainConfig(private val id: String, private val isEnabled: Boolean, val conductorRewards: List<HypeTrainConductorReward>, val difficulty: HypeTrainDifficulty, val difficultySettings: Map<HypeTrainDifficulty, List<HypeTrainLevel>>, val difficultySettingsV2: Map<HypeTrainDifficulty, HypeTrainDifficultySettingV2>?, val participationConversionRates: List<HypeTrainParticipationConversionRate>, val emoteId: String?)

/*
 * Holds the maxLevel cap for one difficulty, which is kept private.
 */
package tv.twitch.android.shared.chat.pub.model

data class HypeTrainDifficultySettingV2(private val difficulty: HypeTrainDifficulty, val maxLevel: Int)

/*
 * One level: its goal, the rewards granted and its levelValue.
 */
package tv.twitch.android.shared.chat.pub.model

data class HypeTrainLevel(val goal: Int, val rewards: List<HypeTrainReward>, val levelValue: Int)

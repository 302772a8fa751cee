/*
 * An immutable snapshot of a hype train's progress, where participation and all-time-high state
 * may be absent.
 */
package tv.twitch.android.shared.chat.pub.model

data class HypeTrainProgress(val goal: Int, val level: HypeTrainLevel, val progress: Int, val remainingSecs: Int, val total: Int, val participation: HypeTrainProgressParticipation?, val allTimeHighState: HypeTrainAllTimeHighState?)

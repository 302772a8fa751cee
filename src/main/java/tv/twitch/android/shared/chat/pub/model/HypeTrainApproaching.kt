/*
 * Holds approaching hype-train data, with equality and hashing generated from every constructor
 * property.
 */
package tv.twitch.android.shared.chat.pub.model

import java.util.Date

data class HypeTrainApproaching(
    val approachingId: String,
    val goal: Int,
    val hasCompleted: Boolean,
    private val creatorColor: String,
    val eventToExpirationTime: Map<Int, Date>,
    val levelOneRewards: List<HypeTrainReward>,
    val participantsUserIds: List<String>,
    val isGoldenKappaTrain: Boolean
)

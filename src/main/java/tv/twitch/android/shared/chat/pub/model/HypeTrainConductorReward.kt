/*
 * Immutable value pairing a participation source and conductor type with its rewards.
 */
package tv.twitch.android.shared.chat.pub.model

data class HypeTrainConductorReward(val source: HypeTrainParticipationSource, val rewards: List<HypeTrainReward>, val type: HypeTrainConductorType)

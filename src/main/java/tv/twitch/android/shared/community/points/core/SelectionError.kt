/*
 * Models the reasons a community points reward selection can fail, as a sealed set of variants
 * that each carry only the data their case holds: a channel name, a reward, a reward type or a
 * reward with channel settings. Because the set is sealed, a `when` over it can be exhaustive
 * without an else branch.
 */
package tv.twitch.android.shared.community.points.core

import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType

sealed class SelectionError {
    data class AllEmotesUnlocked(val channelName: String) : SelectionError()
    data class AlreadySubscribed(val channelName: String) : SelectionError()
    data class AlreadySubscribedEmote(val channelName: String) : SelectionError()
    data class AprilFools(
        val reward: CommunityPointsReward,
        val settings: ChannelSettings
    ) : SelectionError()
    /**
     * Pairs the reward with the channel's settings, in the same shape as AprilFools.
     */
    data class InsufficientFunds(
        val reward: CommunityPointsReward,
        val settings: ChannelSettings
    ) : SelectionError()
    /**
     * Holds a reward type instead of a full reward, unlike the other reward cases.
     */
    data class NoEmotesAvailable(
        val rewardType: CommunityPointsRewardType,
        val channelName: String
    ) : SelectionError()
    data class OutOfStock(val reward: CommunityPointsReward) : SelectionError()
    data class RedemptionPaused(val reward: CommunityPointsReward) : SelectionError()
    data class SubOnlyModeDisabled(val reward: CommunityPointsReward) : SelectionError()
}

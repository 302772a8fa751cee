package tv.twitch.android.shared.chat.messages.refactor.data

import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType

/**
 * The channel's points icon and its rewards, for turning redemption messages into notices.
 */
data class CommunityPointsMessageData(
    val communityPointsIconUrl: String?,
    val automaticRewards: Map<CommunityPointsRewardType, CommunityPointsReward.Automatic>,
    val customRewards: Map<String, CommunityPointsReward.Custom>
)

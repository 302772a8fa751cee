/*
 * Maps reward payloads into CommunityPointsReward models, filling in defaults where a field is
 * missing.
 */
package tv.twitch.android.shared.community.points.api

import javax.inject.Inject

import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.CustomReward
import tv.twitch.android.models.communitypoints.UpdatedAutomaticReward

class CommunityPointsPubSubParser @Inject constructor() {
    /**
     * Copies the fields one to one and fixes the type to CUSTOM_REWARD. The image URL falls back
     * to the default image's url2x when no custom image is set.
     */
    fun toCustomChannelReward(reward: CustomReward) = CommunityPointsReward.Custom(
        id = reward.id,
        type = CommunityPointsRewardType.CUSTOM_REWARD,
        backgroundColor = reward.backgroundColor,
        cost = reward.cost,
        enabled = reward.isEnabled,
        title = reward.title,
        isInStock = reward.isInStock,
        isPaused = reward.isPaused,
        subOnly = reward.isSubOnly,
        isUserInputRequired = reward.isUserInputRequired,
        prompt = reward.prompt,
        imageUrl = reward.image?.url2x ?: reward.defaultImage.url2x,
        cooldownExpiration = reward.cooldownExpiration
    )

    /**
     * A cost that is missing or not above zero falls back to the larger of defaultCost and
     * minCost. For example, a cost of 0 with a defaultCost of 100 and a minCost of 200 becomes
     * 200.
     */
    fun toAutomaticChannelReward(reward: UpdatedAutomaticReward) = CommunityPointsReward.Automatic(
        type = CommunityPointsRewardType.rewardTypeFromStr(reward.rewardType),
        backgroundColor = reward.backgroundColor ?: reward.defaultBackgroundColor,
        cost = reward.cost?.toInt()
            ?.takeIf { cost -> cost > 0 }
            ?: maxOf(reward.defaultCost, reward.minCost),
        isEnabled = reward.isEnabled,
        imageUrl = reward.image?.url2x ?: reward.defaultImage.url2x
    )
}

package tv.twitch.android.models.communitypoints

import tv.twitch.android.models.channel.ChannelInfo

/**
 * A bonus claim on offer in a channel, with the points it gives.
 */
data class ActiveClaimModel(
    val id: String,
    val basePoints: Long,
    val pointsEarned: Long,
    val multipliers: List<PointGainMultiplier>,
    val channelInfo: ChannelInfo
)

package tv.twitch.android.models.communitypoints

/**
 * A custom reward in the redemption flow, with the channel and the transaction it is redeemed in.
 */
data class RewardFlowCustomModel(
    val channelId: String,
    val channelName: String,
    val reward: CommunityPointsReward.Custom,
    val transactionId: String
)

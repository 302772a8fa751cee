package tv.twitch.android.models.communitypoints

/**
 * An emote reward in the redemption flow: the channel, the reward and its transaction, the emote
 * chosen (none for a random unlock) and the emotes still to unlock.
 */
data class RewardFlowEmoteModel(
    val channelId: String,
    val channelName: String,
    val reward: CommunityPointsReward,
    val transactionId: String,
    val emoteUrl: String?,
    val emoteToken: String?,
    val emoteId: String?,
    val availableEmotes: List<EmoteVariant>,
    val percentReturn: Int = 0
)

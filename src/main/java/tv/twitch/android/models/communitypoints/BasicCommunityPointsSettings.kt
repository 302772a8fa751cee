package tv.twitch.android.models.communitypoints

/**
 * A channel's channel points settings and the viewer's standing there, as the settings query
 * answers them.
 */
data class BasicCommunityPointsSettings(
    val enabled: Boolean,
    val balance: Int,
    val canRedeemRewardsForFree: Boolean,
    val imageUrl: String?,
    val name: String?,
    val claim: ActiveClaimModel?,
    val multipliers: List<PointGainMultiplier>?,
    val emoteVariants: List<EmoteVariant>?,
    val earnings: CommunityPointsEarnings?
)

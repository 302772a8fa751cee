package tv.twitch.android.models.communitypoints

/**
 * A viewer's channel points in the current channel: whether they are on, the balance, the bonus
 * claim on offer, the active multipliers, the emote variants and the ways to earn.
 */
data class CommunityPointsModel(
    var enabled: Boolean = false,
    var balance: Int = 0,
    var canRedeemRewardsForFree: Boolean = false,
    var imageUrl: String = "",
    var pointsName: String? = null,
    var pointChangeContainer: PointsChangedContainer? = null,
    var claim: ActiveClaimModel? = null,
    var claimStatus: ClaimCommunityPointsStatus? = null,
    var activeMultipliers: List<PointGainMultiplier> = emptyList(),
    var multiplierEarned: Double? = null,
    var emoteVariants: List<EmoteVariant> = emptyList(),
    var earnings: CommunityPointsEarnings? = null,
    var userBanned: Boolean = false
)

package tv.twitch.android.shared.community.points.models

import tv.twitch.android.models.communitypoints.ActiveClaimModel
import tv.twitch.android.models.communitypoints.ClaimCommunityPointsStatus
import tv.twitch.android.models.communitypoints.PointsChangedContainer
import tv.twitch.android.shared.analytics.availability.Availability

/**
 * The chat's channel points button: hidden, disabled for a banned viewer, or showing the balance,
 * the last change, a bonus to claim and the watch streak.
 */
sealed class CommunityPointsButtonState {
    object Hidden : CommunityPointsButtonState()

    object Disabled : CommunityPointsButtonState()

    data class Enabled(
        val balance: Int,
        val balanceDiff: Int,
        val imageUrl: String,
        val pointsName: String?,
        val claim: ActiveClaimModel?,
        val claimStatus: ClaimCommunityPointsStatus?,
        val multiplierEarned: Double?,
        val pointsChangedContainer: PointsChangedContainer?,
        val canRedeemRewardsForFree: Boolean,
        val streakValue: Int?,
        val streakThreshold: Int?,
        val watchStreaksIconSwap: WatchStreaksIconSwapState,
    ) : CommunityPointsButtonState()
}

/**
 * The id of the bonus the button offers to claim; null when none is offered.
 */
fun claimId(state: CommunityPointsButtonState): String? =
    (state as? CommunityPointsButtonState.Enabled)?.claim?.id

/**
 * A shown button is available, a disabled one unavailable; a hidden one reports nothing.
 */
fun getAvailability(state: CommunityPointsButtonState): Availability? = when (state) {
    CommunityPointsButtonState.Hidden -> null
    CommunityPointsButtonState.Disabled -> Availability.Unavailable("disabled")
    is CommunityPointsButtonState.Enabled -> Availability.Available
}

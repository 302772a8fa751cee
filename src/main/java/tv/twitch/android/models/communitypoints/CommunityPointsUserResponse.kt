/*
 * Gson models for the viewer's channel points pubsub messages, each subclass wrapping its payload
 * in a container class. The @Keep annotations stop code shrinking from renaming or removing these
 * classes, since Gson finds their fields by reflection.
 */
package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A message on the viewer's channel points pubsub topic; the "type" field picks the subclass, and
 * each reads its payload from the "data" key.
 */
@Keep
sealed class CommunityPointsUserResponse {
    /**
     * A lateinit var, so reading type before deserialization sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var type: String

    /**
     * Earned and spent messages share PointsChangedContainer; only the subclass tells a gain from
     * a spend.
     */
    @Keep
    data class PointsEarnedType(@SerializedName("data") val container: PointsChangedContainer) : CommunityPointsUserResponse()

    @Keep
    data class PointsSpentType(@SerializedName("data") val container: PointsChangedContainer) : CommunityPointsUserResponse()

    /**
     * Available and claimed claims share ClaimAvailableContainer, so the subclass tells them
     * apart.
     */
    @Keep
    data class ClaimAvailableType(@SerializedName("data") val container: ClaimAvailableContainer) : CommunityPointsUserResponse()

    @Keep
    data class ClaimClaimedType(@SerializedName("data") val container: ClaimAvailableContainer) : CommunityPointsUserResponse()

    /**
     * Redeemed and status messages share RedemptionContainer.
     */
    @Keep
    data class RewardRedeemedType(@SerializedName("data") val container: RedemptionContainer) : CommunityPointsUserResponse()

    @Keep
    data class RedemptionStatusType(@SerializedName("data") val container: RedemptionContainer) : CommunityPointsUserResponse()

    @Keep
    data class MultiplierUpdatedType(@SerializedName("data") val container: ActiveMultiplierContainer) : CommunityPointsUserResponse()

    @Keep
    data class GoalContributionType(@SerializedName("data") val container: ContributionContainer) : CommunityPointsUserResponse()
}

/**
 * Unwraps the "active_multipliers" key of a MultiplierUpdatedType payload.
 */
@Keep
data class ActiveMultiplierContainer(@SerializedName("active_multipliers") val activeMultiplierModel: ActiveMultiplierModel)

/**
 * The channel whose multipliers these are, with its id read as an Int.
 */
@Keep
data class ActiveMultiplierModel(
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("multipliers") val multipliers: List<PointGainMultiplier>
)

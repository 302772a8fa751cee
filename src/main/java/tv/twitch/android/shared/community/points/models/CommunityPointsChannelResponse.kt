/*
 * Models the channel-level community points messages that Gson reads from JSON, one sealed
 * subclass per event kind. Each subclass maps the JSON "data" object onto the container type for
 * that event. Every class carries @Keep so shrinking tools leave the classes and fields in place
 * for Gson's reflection. Callers can branch exhaustively over the subclasses with a when
 * expression.
 */
package tv.twitch.android.shared.community.points.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.models.communitypoints.ContributionContainer
import tv.twitch.android.models.communitypoints.RedemptionContainer

@Keep
sealed class CommunityPointsChannelResponse {
    /**
     * This is not a constructor parameter, so the data subclasses leave it out of equals, hashCode
     * and toString. Reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var type: String

    @Keep
    data class AutomaticRewardUpdatedType(
        @SerializedName("data") val container: AutomaticRewardUpdatedContainer
        ) : CommunityPointsChannelResponse()

    @Keep
    data class ChannelSettingsType(
        @SerializedName("data") val container: CommunityPointsChannelSettingsContainer
    ) : CommunityPointsChannelResponse()

    @Keep
    data class CustomRewardCreatedType(
        @SerializedName("data") val container: CustomRewardsCreatedContainer
        ) : CommunityPointsChannelResponse()

    @Keep
    data class CustomRewardDeletedType(
        @SerializedName("data") val container: CustomRewardsDeletedContainer
        ) : CommunityPointsChannelResponse()

    @Keep
    data class CustomRewardUpdatedType(
        @SerializedName("data") val container: CustomRewardsUpdatedContainer
        ) : CommunityPointsChannelResponse()

    @Keep
    data class GoalContributionType(
        @SerializedName("data") val container: ContributionContainer
        ) : CommunityPointsChannelResponse()

    /**
     * Created, deleted and updated goal events all hold a GoalContainer, so only the subclass
     * tells them apart.
     */
    @Keep
    data class GoalCreatedType(
        @SerializedName("data") val container: GoalContainer
        ) : CommunityPointsChannelResponse()

    @Keep
    data class GoalDeletedType(
        @SerializedName("data") val container: GoalContainer
        ) : CommunityPointsChannelResponse()

    @Keep
    data class GoalUpdatedType(
        @SerializedName("data") val container: GoalContainer
        ) : CommunityPointsChannelResponse()

    @Keep
    data class RewardRedeemedType(
        @SerializedName("data") val container: RedemptionContainer
        ) : CommunityPointsChannelResponse()
}

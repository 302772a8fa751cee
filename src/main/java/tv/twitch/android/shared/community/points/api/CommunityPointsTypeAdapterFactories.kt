/*
 * Builds the Gson type adapter factories that turn polymorphic pub-sub JSON into typed response
 * subclasses. Four factories are made, one per base type: user points events, channel points
 * events, prediction events and per-user predictions. As configured here, each factory reads the
 * object's "type" field and picks the subclass registered under that label. A Gson builder given
 * this set can then deserialize any of these base types directly, so the label strings must match
 * the ones in the incoming messages.
 */
package tv.twitch.android.shared.community.points.api

import com.google.gson.TypeAdapterFactory

import javax.inject.Inject

import tv.twitch.android.adapters.RuntimeTypeAdapterFactory
import tv.twitch.android.models.communitypoints.CommunityPointsUserResponse
import tv.twitch.android.shared.community.points.models.CommunityPointsChannelResponse

/**
 * Holds no state. Injection builds it through the no-argument constructor, and each call to
 * getFactories creates fresh factory instances.
 */
class CommunityPointsTypeAdapterFactories @Inject constructor() {

    fun getFactories(): Set<TypeAdapterFactory> {
        // Labels are scoped to their base type. "reward-redeemed" and
        // "community-goal-contribution" appear in both the user and the channel factory, yet map
        // to different classes, chosen by the declared type being read. Adding an event means
        // adding a subclass and a registerSubtype call with its exact label. Labels need not
        // follow class names: "prediction-result" maps to PredictionEnded.
        return setOf(
            RuntimeTypeAdapterFactory
                .of(CommunityPointsUserResponse::class.java, "type")
                .registerSubtype(
                    CommunityPointsUserResponse.PointsEarnedType::class.java,
                    "points-earned"
                )
                .registerSubtype(
                    CommunityPointsUserResponse.PointsSpentType::class.java,
                    "points-spent"
                )
                .registerSubtype(
                    CommunityPointsUserResponse.ClaimAvailableType::class.java,
                    "claim-available"
                )
                .registerSubtype(
                    CommunityPointsUserResponse.ClaimClaimedType::class.java,
                    "claim-claimed"
                )
                .registerSubtype(
                    CommunityPointsUserResponse.RewardRedeemedType::class.java,
                    "reward-redeemed"
                )
                .registerSubtype(
                    CommunityPointsUserResponse.RedemptionStatusType::class.java,
                    "redemption-status-update"
                )
                .registerSubtype(
                    CommunityPointsUserResponse.MultiplierUpdatedType::class.java,
                    "active-multipliers-updated"
                )
                .registerSubtype(
                    CommunityPointsUserResponse.GoalContributionType::class.java,
                    "community-goal-contribution"
                ),
            RuntimeTypeAdapterFactory
                .of(CommunityPointsChannelResponse::class.java, "type")
                .registerSubtype(
                    CommunityPointsChannelResponse.ChannelSettingsType::class.java,
                    "channel-settings-update"
                )
                .registerSubtype(
                    CommunityPointsChannelResponse.RewardRedeemedType::class.java,
                    "reward-redeemed"
                )
                .registerSubtype(
                    CommunityPointsChannelResponse.CustomRewardCreatedType::class.java,
                    "custom-reward-created"
                )
                .registerSubtype(
                    CommunityPointsChannelResponse.CustomRewardUpdatedType::class.java,
                    "custom-reward-updated"
                )
                .registerSubtype(
                    CommunityPointsChannelResponse.CustomRewardDeletedType::class.java,
                    "custom-reward-deleted"
                )
                .registerSubtype(
                    CommunityPointsChannelResponse.AutomaticRewardUpdatedType::class.java,
                    "automatic-reward-updated"
                )
                .registerSubtype(
                    CommunityPointsChannelResponse.GoalCreatedType::class.java,
                    "community-goal-created"
                )
                .registerSubtype(
                    CommunityPointsChannelResponse.GoalUpdatedType::class.java,
                    "community-goal-updated"
                )
                .registerSubtype(
                    CommunityPointsChannelResponse.GoalDeletedType::class.java,
                    "community-goal-deleted"
                )
                .registerSubtype(
                    CommunityPointsChannelResponse.GoalContributionType::class.java,
                    "community-goal-contribution"
                ),
            RuntimeTypeAdapterFactory
                .of(PredictionEventPubSubResponse::class.java, "type")
                .registerSubtype(
                    PredictionEventPubSubResponse.PredictionEventCreated::class.java,
                    "event-created"
                )
                .registerSubtype(
                    PredictionEventPubSubResponse.PredictionEventUpdated::class.java,
                    "event-updated"
                ),
            RuntimeTypeAdapterFactory
                .of(PredictionPubSubResponse::class.java, "type")
                .registerSubtype(
                    PredictionPubSubResponse.PredictionMade::class.java,
                    "prediction-made"
                )
                .registerSubtype(
                    PredictionPubSubResponse.PredictionUpdated::class.java,
                    "prediction-updated"
                )
                .registerSubtype(
                    PredictionPubSubResponse.PredictionEnded::class.java,
                    "prediction-result"
                )
        )
    }

    companion object
}

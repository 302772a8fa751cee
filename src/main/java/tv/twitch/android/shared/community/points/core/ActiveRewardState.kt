/*
 * Models each view state of an active clicked community-points reward as a closed hierarchy, so
 * consumers can branch on it exhaustively with `when`. The base constructor takes a nullable
 * reward. The singleton states, the disabled error, and the goal and prediction views pass null.
 * The other data classes override `reward` and forward it, some narrowing it to
 * CommunityPointsReward.Custom. Nested sealed GoalView and PredictionEventView group states that
 * share settings plus a goal or prediction event.
 */
package tv.twitch.android.shared.community.points.core

import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.models.communitypoints.CommunityPointsUnlockedEmoteError
import tv.twitch.android.models.communitypoints.EmoteVariant
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.messageinput.pub.tray.Icon

/**
 * All possible view states for an active clicked reward.
 */
sealed class ActiveRewardState(open val reward: CommunityPointsReward?) {

    // generic outcomes
    object RewardDismissed : ActiveRewardState(null)
    /**
     * These singletons carry no payload, so any two references are equal and reading `reward` on
     * them yields null.
     */
    object RewardCancelled : ActiveRewardState(null)

    /**
     * Narrowing reward to CommunityPointsReward.Custom lets holders of this state use
     * custom-reward members without a cast.
     */
    data class CustomRewardWithInputRedemptionError(
        override val reward: CommunityPointsReward.Custom,
        val error: CommunityPointsCustomRedeemStatus
    ) : ActiveRewardState(reward)

    /**
     * settings is private, so callers cannot read it, yet as a constructor property of a data
     * class it still takes part in equals, hashCode, toString and copy.
     */
    data class CustomRewardNoInputRedemptionError(
        override val reward: CommunityPointsReward.Custom,
        private val settings: ChannelSettings,
        val error: CommunityPointsCustomRedeemStatus
    ) : ActiveRewardState(reward)


    /**
     * defaultText defaults to null when a caller omits it.
     */
    data class RedeemingReward(
        override val reward: CommunityPointsReward,
        val communityPointsIcon: Icon,
        val defaultText: String? = null
    ) : ActiveRewardState(reward)

    // unlockable emote state
    object ShowEmotePicker : ActiveRewardState(null)

    /**
     * transactionId is part of equality, so two grids for the same reward and variants but
     * different transactions compare unequal.
     */
    data class ShowSubEmotesGrid(
        override val reward: CommunityPointsReward,
        val emoteVariants: List<EmoteVariant>,
        val settings: ChannelSettings,
        val transactionId: String
    ) : ActiveRewardState(reward)

    object RewardRedeemed : ActiveRewardState(null)

    // errors on the reward redemption level
    data class RewardUnlockEmoteError(
        override val reward: CommunityPointsReward,
        val error: CommunityPointsUnlockedEmoteError
    ): ActiveRewardState(reward)

    /**
     * error here is a CommunityPointsSendMessageStatus rather than the unlock error used by
     * RewardUnlockEmoteError.
     */
    data class RewardSendMessageRedemptionError(
        override val reward: CommunityPointsReward,
        val error: CommunityPointsSendMessageStatus
    ): ActiveRewardState(reward)

    // errors on the selection level
    data class RewardSelectionError(
        override val reward: CommunityPointsReward,
        val settings: ChannelSettings,
        val error: SelectionError
    ): ActiveRewardState(reward)

    /**
     * The only data class here without a reward: it passes null to the base and carries
     * channelName instead.
     */
    data class RewardsDisabledError(
        val settings: ChannelSettings,
        val channelName: String
    ): ActiveRewardState(null)

    // selection state
    data class RewardSelectionInterstitial(
        override val reward: CommunityPointsReward,
        val interstitial: SelectionInterstitial
    ): ActiveRewardState(reward)

    // goal views
    sealed class GoalView(open val settings: ChannelSettings, open val goal: Goal) : ActiveRewardState(null) {
        // Each goal view overrides settings and goal, so the generated equals compares these
        // values and GoalView's properties resolve to them.
        data class GoalDetails(
            override val settings: ChannelSettings,
            override val goal: Goal
        ) : GoalView(settings, goal)

        data class GoalContributionSuccess(
            override val settings: ChannelSettings,
            override val goal: Goal
        ) : GoalView(settings, goal)

        data class GoalEnded(
            override val settings: ChannelSettings,
            override val goal: Goal
        ) : GoalView(settings, goal)
    }

    // prediction views
    sealed class PredictionEventView(
        open val settings: ChannelSettings,
        open val predictionEvent: PredictionEvent
    ) : ActiveRewardState(null) {
        /**
         * As with the goal views, settings and predictionEvent are overridden so equality and the
         * parent's properties use these values.
         */
        data class PredictionDetails(
            override val settings: ChannelSettings,
            override val predictionEvent: PredictionEvent
        ) : PredictionEventView(settings, predictionEvent)

        data class PredictionCelebration(
            override val settings: ChannelSettings,
            override val predictionEvent: PredictionEvent
        ) : PredictionEventView(settings, predictionEvent)

        /**
         * initialPageIndex is part of equality, so the same event opened at different starting
         * pages gives distinct states.
         */
        data class PredictionMultiOptionOutcomeDetails(
            override val settings: ChannelSettings,
            override val predictionEvent: PredictionEvent,
            val initialPageIndex: Int
        ) : PredictionEventView(settings, predictionEvent)
    }
}

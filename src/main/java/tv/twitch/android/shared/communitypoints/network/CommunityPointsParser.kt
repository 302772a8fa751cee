/*
 * Maps the generated GraphQL answers for channel points settings, rewards, claims, chat messages,
 * emote unlocks and community goals onto the app's models. Each public method takes one query or
 * mutation answer and works alone; the only shared object is the date helper used for goal end
 * times, so calls can come in any order. Missing parents in the answer tree end in null or an
 * empty list. Most error codes are matched to the app's enums by comparing enum names with the raw
 * GraphQL value, with a catch-all when nothing matches. A channel's own image falls back to the
 * default image.
 */
package tv.twitch.android.shared.communitypoints.network

import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.ActiveClaimModel
import tv.twitch.android.models.communitypoints.BasicCommunityPointsSettings
import tv.twitch.android.models.communitypoints.ClaimCommunityPointsStatus
import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.CommunityPointsEarnings
import tv.twitch.android.models.communitypoints.CommunityPointsEmote
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.models.communitypoints.CommunityPointsUnlockedEmoteError
import tv.twitch.android.models.communitypoints.EarnType
import tv.twitch.android.models.communitypoints.EarnTypeItemModel
import tv.twitch.android.models.communitypoints.EmoteVariant
import tv.twitch.android.models.communitypoints.EmoteVariantModel
import tv.twitch.android.models.communitypoints.PointGainMultiplier
import tv.twitch.android.models.communitypoints.UnlockedEmoteResponse
import tv.twitch.gql.ClaimCommunityPointsMutation
import tv.twitch.gql.CommunityPointsAutomaticRewardsQuery
import tv.twitch.gql.CommunityPointsCustomRewardsQuery
import tv.twitch.gql.CommunityPointsSettingsQuery
import tv.twitch.gql.RedeemCommunityPointsCustomRewardMutation
import tv.twitch.gql.SendChatMessageThroughSubscriberModeMutation
import tv.twitch.gql.SendHighlightedMessageMutation
import tv.twitch.gql.UnlockRandomSubscriberEmoteMutation
import tv.twitch.gql.fragment.CommunityPointsEmoteFragment
import tv.twitch.gql.type.CommunityPointsMultiplierReason
import tv.twitch.gql.type.CommunityPointsUnlockEmoteErrorCode
import tv.twitch.gql.type.SendCopoMessageErrorCode
import tv.twitch.android.models.communitychallenges.GoalContributionError
import tv.twitch.android.models.communitychallenges.GoalContributionResponse
import tv.twitch.android.models.communitychallenges.submodel.GoalState
import tv.twitch.android.models.communitypoints.CommunityPointsImage
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CommunityGoalMutation
import tv.twitch.gql.CommunityGoalQuery
import tv.twitch.gql.CommunityGoalUserContributionsQuery
import tv.twitch.gql.fragment.CommunityGoalItemFragment
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.type.CommunityPointsCommunityGoalStatus
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalErrorCode

/**
 * Turns the channel points queries' answers into the app's models.
 */
class CommunityPointsParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil
) {
    /**
     * A channel without channel points settings gives null; a viewer without a standing there has
     * a balance of 0 and no claim.
     */
    fun toChannelSettings(data: CommunityPointsSettingsQuery.Data, channelInfo: ChannelInfo): BasicCommunityPointsSettings? {
        // No user, or a user without a channel, means there is nothing to show, so null is
        // returned before any settings are read.
        val channel = data.user?.channel ?: return null
        // A channel without points settings also gives null, even when the viewer's standing is
        // present.
        val settings = channel.communityPointsSettings ?: return null
        // The viewer's own standing is optional; every field taken from it below falls back when
        // it is null.
        val communityPoints = channel.self?.communityPoints
        // A missing standing gives free redeem false and null multipliers, not an empty list. The
        // image is the channel's own where set and the default otherwise. The claim here keeps the
        // id the server sent. Each emote variant keeps its base emote plus every modification,
        // with the modifier's light and dark icon URLs. Earnings are only parsed when the settings
        // carry them.
        return BasicCommunityPointsSettings(
            enabled = settings.isEnabled,
            balance = communityPoints?.balance ?: 0,
            canRedeemRewardsForFree = communityPoints?.canRedeemRewardsForFree ?: false,
            imageUrl = (settings.image?.communityPointsImageFragment ?: settings.defaultImage.communityPointsImageFragment).url,
            name = settings.name,
            claim = communityPoints?.availableClaim?.let { claim ->
                ActiveClaimModel(
                    claim.id,
                    claim.pointsEarnedBaseline.toLong(),
                    claim.pointsEarnedTotal.toLong(),
                    claim.multipliers.map { PointGainMultiplier(it.factor) },
                    channelInfo
                )
            },
            multipliers = communityPoints?.activeMultipliers?.map { PointGainMultiplier(it.factor) },
            emoteVariants = settings.emoteVariants?.map { variant ->
                EmoteVariant(
                    emote = parseEmote(variant.emote.communityPointsEmoteFragment),
                    isUnlockable = variant.isUnlockable,
                    emoteVariant = variant.modifications.map { modification ->
                        EmoteVariantModel(
                            parseEmote(modification.emote.communityPointsEmoteFragment),
                            modification.modifier.iconLight.communityPointsImageFragment.url,
                            modification.modifier.iconDark.communityPointsImageFragment.url
                        )
                    }
                )
            },
            earnings = settings.earning?.let { parseEarnings(it) }
        )
    }

    /**
     * The channel's own cost, colour and image where it set them, the defaults otherwise.
     */
    fun toAutomaticRewards(data: CommunityPointsAutomaticRewardsQuery.Data): List<CommunityPointsReward.Automatic> =
        data.user?.channel?.communityPointsSettings?.automaticRewards.orEmpty().filterNotNull().map { reward ->
            CommunityPointsReward.Automatic(
                type = CommunityPointsRewardType.rewardTypeFromStr(reward.type.rawValue),
                backgroundColor = reward.backgroundColor ?: reward.defaultBackgroundColor,
                cost = reward.cost ?: reward.defaultCost,
                isEnabled = reward.isEnabled,
                imageUrl = (reward.image?.communityPointsImageFragment ?: reward.defaultImage.communityPointsImageFragment).url
            )
        }

    /**
     * Unlike the automatic rewards, entries are not filtered for nulls. Every reward is typed
     * CUSTOM_REWARD whatever the server says, and no cooldown is read, so cooldownExpiration is
     * always null from here. A reward without its own image uses the default one.
     */
    fun toCustomRewards(data: CommunityPointsCustomRewardsQuery.Data): List<CommunityPointsReward.Custom> =
        data.user?.channel?.communityPointsSettings?.customRewards.orEmpty().map { reward ->
            CommunityPointsReward.Custom(
                id = reward.id,
                type = CommunityPointsRewardType.CUSTOM_REWARD,
                backgroundColor = reward.backgroundColor,
                cost = reward.cost,
                enabled = reward.isEnabled,
                title = reward.title,
                isInStock = reward.isInStock,
                isPaused = reward.isPaused,
                subOnly = reward.isSubOnly,
                isUserInputRequired = reward.isUserInputRequired,
                prompt = reward.prompt,
                imageUrl = (reward.image?.communityPointsImageFragment ?: reward.defaultImage.communityPointsImageFragment).url,
                cooldownExpiration = null
            )
        }

    /**
     * No claim in the answer gives null; a claim with an error code is UNKNOWN.
     */
    fun toClaimModel(
        data: ClaimCommunityPointsMutation.Data,
        claimId: String,
        channelInfo: ChannelInfo
    ): Pair<ActiveClaimModel, ClaimCommunityPointsStatus>? {
        // A missing mutation result gives null, the same answer as a missing claim.
        val result = data.claimCommunityPoints ?: return null
        // Without a claim there is nothing to build, even when an error came back, so an error
        // alone also yields null.
        val claim = result.claim ?: return null
        // Any error code, whatever its value, counts as UNKNOWN; claims have no finer mapping.
        val status = if (result.error?.code == null) ClaimCommunityPointsStatus.SUCCESS else ClaimCommunityPointsStatus.UNKNOWN
        // The claim id passed in is used, not one from the answer, and the point totals are
        // widened to Long.
        return ActiveClaimModel(
            claimId,
            claim.pointsEarnedBaseline.toLong(),
            claim.pointsEarnedTotal.toLong(),
            claim.multipliers.map { PointGainMultiplier(it.factor) },
            channelInfo
        ) to status
    }

    /**
     * A missing result or a missing error both give a null code, which parseSendMessageStatus
     * reads as SUCCESS.
     */
    fun parseSendChatMessageThroughSubModeResponse(data: SendChatMessageThroughSubscriberModeMutation.Data): CommunityPointsSendMessageStatus =
        parseSendMessageStatus(data.sendChatMessageThroughSubscriberMode?.error?.code)

    /**
     * Same path as the subscriber mode message: only an error code in the answer makes this
     * anything but SUCCESS.
     */
    fun parseSendHighlightedMessageResponse(data: SendHighlightedMessageMutation.Data): CommunityPointsSendMessageStatus =
        parseSendMessageStatus(data.sendHighlightedChatMessage?.error?.code)

    /**
     * An error code wins; otherwise the emote unlocked, with the balance left (0 when none came).
     */
    fun parseUnlockedEmote(data: UnlockRandomSubscriberEmoteMutation.Data): UnlockedEmoteResponse? {
        // No unlock result at all gives null rather than an error.
        val unlock = data.unlockRandomSubscriberEmote ?: return null
        // The error is checked before the emote, so an answer carrying both reads as the error;
        // parseEmoteErrorCode returns null only for a null code.
        parseEmoteErrorCode(unlock.error?.code)?.let { return UnlockedEmoteResponse.Error(it) }
        // An answer with neither an error nor an emote also gives null.
        val emote = unlock.emote?.communityPointsEmoteFragment ?: return null
        // A missing token becomes an empty string, and a missing balance becomes 0.
        return UnlockedEmoteResponse.UnlockedEmote(emote.id, emote.token ?: "", unlock.balance ?: 0)
    }

    /**
     * Codes with no error of the same name (an invalid or disabled reward) read as
     * REWARD_COST_MISMATCH; no code is no error.
     */
    fun parseEmoteErrorCode(code: CommunityPointsUnlockEmoteErrorCode?): CommunityPointsUnlockedEmoteError? =
        code?.let { errorCode ->
            CommunityPointsUnlockedEmoteError.values().firstOrNull { it.name == errorCode.rawValue }
                ?: CommunityPointsUnlockedEmoteError.REWARD_COST_MISMATCH
        }

    /**
     * Error codes map by name onto the redeem status enum, so a server code must share the exact
     * name of a status to be told apart.
     */
    fun parseRedeemCustomRewardResponse(data: RedeemCommunityPointsCustomRewardMutation.Data): CommunityPointsCustomRedeemStatus {
        // A missing result or error code short-circuits to SUCCESS.
        val code = data.redeemCommunityPointsCustomReward?.error?.code ?: return CommunityPointsCustomRedeemStatus.SUCCESS
        // A raw value with no status of that name falls through to UNKNOWN.
        return CommunityPointsCustomRedeemStatus.values().firstOrNull { it.name == code.rawValue }
            ?: CommunityPointsCustomRedeemStatus.UNKNOWN
    }

    /**
     * Shared by both message mutations: null is SUCCESS, a code maps to the status of the same
     * name, and any unknown code maps to UNKNOWN.
     */
    private fun parseSendMessageStatus(code: SendCopoMessageErrorCode?): CommunityPointsSendMessageStatus =
        if (code == null) {
            CommunityPointsSendMessageStatus.SUCCESS
        } else {
            CommunityPointsSendMessageStatus.values().firstOrNull { it.name == code.rawValue }
                ?: CommunityPointsSendMessageStatus.UNKNOWN
        }

    /**
     * A missing token becomes an empty string; the id is kept as sent.
     */
    private fun parseEmote(emote: CommunityPointsEmoteFragment): CommunityPointsEmote =
        CommunityPointsEmote(emote.id, emote.token ?: "")

    /**
     * One row a way of earning; the watch streak shows its best reward, and each sub tier its
     * multiplier.
     */
    private fun parseEarnings(earning: CommunityPointsSettingsQuery.Earning): CommunityPointsEarnings {
        // Base rows come in a fixed order. Watch and claim carry their wait in minutes; the others
        // carry only points.
        val items = mutableListOf(
            EarnTypeItemModel(EarnType.WATCH, earning.passiveWatchPoints, periodUntilAvailable = earning.passiveWatchPeriodMinutes),
            EarnTypeItemModel(EarnType.CLAIM, earning.claimPoints, periodUntilAvailable = earning.claimPeriodMinutes),
            EarnTypeItemModel(EarnType.FOLLOW, earning.followPoints),
            EarnTypeItemModel(EarnType.RAID, earning.raidPoints),
            EarnTypeItemModel(EarnType.FIRST_CHEER, earning.cheerPoints),
            EarnTypeItemModel(EarnType.FIRST_GIFT_SUB, earning.subscriptionGiftPoints)
        )
        // Only the largest watch streak reward is shown. It is inserted at index 1, so it sits
        // right after WATCH and before CLAIM. For streak rewards of 300 and 450 points, one
        // WATCH_STREAK row of 450 is added; an empty list adds none.
        earning.watchStreakPoints.maxOfOrNull { it.points }?.let {
            items.add(1, EarnTypeItemModel(EarnType.WATCH_STREAK, it))
        }
        // Each sub tier multiplier adds a row at the end, with 0 points and the factor as its
        // multiplier, in the order the server lists them.
        earning.multipliers.forEach { multiplier ->
            val type = when (multiplier.reasonCode) {
                CommunityPointsMultiplierReason.SUB_T1 -> EarnType.TIER_1_SUB
                CommunityPointsMultiplierReason.SUB_T2 -> EarnType.TIER_2_SUB
                CommunityPointsMultiplierReason.SUB_T3 -> EarnType.TIER_3_SUB
                else -> null
            }
            // Reasons other than the three sub tiers map to null and add no row.
            type?.let { items.add(EarnTypeItemModel(it, 0, multiplierAmount = multiplier.factor)) }
        }
        // The subscriber multiplier is the first tier 1 factor alone, and 0.0 when there is none;
        // tier 2 and 3 factors never reach it.
        val subscriberMultiplier = earning.multipliers
            .firstOrNull { it.reasonCode == CommunityPointsMultiplierReason.SUB_T1 }?.factor ?: 0.0
        return CommunityPointsEarnings(items, subscriberMultiplier)
    }

    /**
     * A channel without settings or goals has none.
     */
    fun parseCommunityGoals(data: CommunityGoalQuery.Data): List<Goal> =
        data.user?.channel?.communityPointsSettings?.goals.orEmpty().map { parseGoal(it.communityGoalItemFragment) }

    /**
     * Points the viewer gave each goal this stream, by goal id.
     */
    fun parseCommunityGoalUserContributions(data: CommunityGoalUserContributionsQuery.Data): Map<String, Int> =
        data.user?.channel?.self?.communityPoints?.goalContributions.orEmpty()
            .associate { it.goal.id to it.userPointsContributedThisStream }

    /**
     * No error code is a success for the contributed amount; codes without a match of their own
     * read as not currently redeemable.
     */
    fun parseGoalContributionResponse(
        data: CommunityGoalMutation.Data,
        transactionId: String,
        amount: Int,
        goal: Goal
    ): GoalContributionResponse =
        when (data.contributeCommunityPointsCommunityGoal?.error?.code) {
            // No code, including a missing mutation result, is a success. It is built from the
            // goal, amount and transaction id the caller passed, not from the answer.
            null -> GoalContributionResponse.Success(goal, amount, transactionId)
            // Only NOT_ENOUGH_POINTS and MAX_PER_STREAM have errors of their own here.
            ContributeCommunityPointsCommunityGoalErrorCode.NOT_ENOUGH_POINTS ->
                GoalContributionResponse.Error(GoalContributionError.NOT_ENOUGH_POINTS)
            ContributeCommunityPointsCommunityGoalErrorCode.MAX_PER_STREAM ->
                GoalContributionResponse.Error(GoalContributionError.MAX_PER_STREAM)
            else -> GoalContributionResponse.Error(GoalContributionError.NOT_CURRENTLY_REDEEMABLE)
        }

    /**
     * Only a started goal takes contributions; any other status reads as ended. Missing or
     * unreadable amounts count as 0; a goal without a colour gets a plain one, since the
     * goal row parses it.
     */
    private fun parseGoal(goal: CommunityGoalItemFragment): Goal =
        Goal(
            id = goal.id,
            title = goal.title,
            description = goal.description,
            status = if (goal.status == CommunityPointsCommunityGoalStatus.STARTED) GoalState.Started else GoalState.Ended,
            pointsContributed = goal.pointsContributed?.toIntOrNull() ?: 0,
            amountNeeded = goal.amountNeeded?.toIntOrNull() ?: 0,
            perStreamUserMaximumContribution = goal.perStreamUserMaximumContribution?.toIntOrNull() ?: 0,
            smallContribution = goal.smallContribution?.toIntOrNull() ?: 0,
            isInStock = goal.isInStock,
            endedAt = goal.endedAt.takeIf { it.isNotEmpty() }?.let { coreDateUtil.getStandardizeDateString(it) },
            backgroundColor = goal.backgroundColor ?: DEFAULT_GOAL_BACKGROUND_COLOR,
            image = goal.image?.communityPointsImageFragment?.let { parseImage(it) },
            defaultImage = parseImage(goal.defaultImage.communityPointsImageFragment)
        )

    /**
     * Each larger size falls back to the next smaller one present. With url2x missing and url4x
     * set, the 2x entry is url and the 4x entry is url4x; with both missing, all three are url.
     */
    private fun parseImage(image: CommunityPointsImageFragment): CommunityPointsImage =
        CommunityPointsImage(image.url, image.url2x ?: image.url, image.url4x ?: image.url2x ?: image.url)

    companion object {
        // Black, given to any goal whose colour is missing in parseGoal.
        private const val DEFAULT_GOAL_BACKGROUND_COLOR = "#000000"
    }
}

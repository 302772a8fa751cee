/*
 * Turns a tap on a reward into the next reward-flow state. getRewardStateFromInput builds the
 * channel settings and the unlockable emote list once. It hands both to getSelectionError, and
 * only when that finds no blocker does it branch on the reward type to pick an interstitial, the
 * emote grid or the message input. The checks run in a fixed order, so a reward that fails several
 * of them reports only the first one reached.
 */
package tv.twitch.android.shared.community.points.data

import javax.inject.Inject
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.models.communitypoints.RewardFlowCustomModel
import tv.twitch.android.models.communitypoints.RewardFlowEmoteModel
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.ChannelSettings
import tv.twitch.android.shared.community.points.core.SelectionError
import tv.twitch.android.shared.community.points.core.SelectionInterstitial
import tv.twitch.android.shared.community.points.models.RewardClickInfo
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil

/**
 * What choosing a reward in the rewards drawer leads to: the reason it can't be redeemed now (out
 * of stock, paused, too few points, the chat or subscription state, no emote left to unlock), or
 * its next step (the message input, a redeem or unlock prompt, the emote grid).
 */
class CommunityPointsRewardStateProvider @Inject constructor(
    private val communityPointsUtil: CommunityPointsUtil
) {
    /**
     * The error checks run before any next step is chosen, so a reward that is unaffordable,
     * paused or out of stock never reaches a prompt. The emotes argument holds the viewer's own
     * emote sets. It is used only to tell whether every unlockable emote is already owned.
     */
    fun getRewardStateFromInput(
        info: RewardClickInfo,
        reward: CommunityPointsReward,
        emotes: List<EmoteSet>
    ): ActiveRewardState {
        val settings = communityPointsUtil.createChannelSettings(info)
        // Built from the click info's emotes, not from the emotes argument. The same list feeds
        // the checks and then the prompt or the grid.
        val unlockable = communityPointsUtil.calculateUnlockableEmotes(info.emotes)
        getSelectionError(info, reward, settings, unlockable, emotes)?.let { error ->
            return ActiveRewardState.RewardSelectionError(reward, settings, error)
        }
        return when (reward.type) {
            // The random unlock prompt starts with no emote chosen, so its url, token and id are
            // null. The unlock response in the interstitial presenter fills the id and token in.
            CommunityPointsRewardType.RANDOM_SUB_EMOTE_UNLOCK -> ActiveRewardState.RewardSelectionInterstitial(
                reward,
                SelectionInterstitial.UnlockEmotePrompt(
                    RewardFlowEmoteModel(
                        channelId = info.channelInfo.id.toString(),
                        channelName = info.channelDisplayName,
                        reward = reward,
                        transactionId = info.transactionId,
                        emoteUrl = null,
                        emoteToken = null,
                        emoteId = null,
                        availableEmotes = unlockable
                    ),
                    settings
                )
            )
            // Both chosen-emote types open the grid with the same unlockable list and the click's
            // transaction id.
            CommunityPointsRewardType.CHOSEN_SUB_EMOTE_UNLOCK,
            CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK ->
                ActiveRewardState.ShowSubEmotesGrid(reward, unlockable, settings, info.transactionId)
            else -> when {
                // A custom reward that needs no message is confirmed on a prompt instead of the
                // chat input. Custom rewards that need input, and every other type not matched
                // above, fall to the else branch.
                reward is CommunityPointsReward.Custom && !reward.isUserInputRequired -> ActiveRewardState.RewardSelectionInterstitial(
                    reward,
                    SelectionInterstitial.RedeemCustomRewardPrompt(
                        RewardFlowCustomModel(info.channelInfo.id.toString(), info.channelDisplayName, reward, info.transactionId),
                        settings
                    )
                )
                // Rewards that take a message go on to the chat input, with the custom prompt.
                else -> ActiveRewardState.RedeemingReward(reward, settings.icon, (reward as? CommunityPointsReward.Custom)?.prompt)
            }
        }
    }

    /**
     * Returns the first blocker found, or null. Stock and pause are checked only for custom
     * rewards and before the balance, so an out-of-stock reward shows that error even when the
     * viewer is also short of points. Example: balance 100, cost 500 and canRedeemForFree false
     * give InsufficientFunds; with canRedeemForFree true the balance is never compared.
     */
    private fun getSelectionError(
        info: RewardClickInfo,
        reward: CommunityPointsReward,
        settings: ChannelSettings,
        unlockable: List<tv.twitch.android.models.communitypoints.EmoteVariant>,
        userEmotes: List<EmoteSet>
    ): SelectionError? {
        if (reward is CommunityPointsReward.Custom) {
            if (!reward.isInStock) return SelectionError.OutOfStock(reward)
            if (reward.isPaused) return SelectionError.RedemptionPaused(reward)
        }
        // This type always yields an error, whatever the balance.
        if (reward.type == CommunityPointsRewardType.APRIL_FOOLS) return SelectionError.AprilFools(reward, settings)
        if (!info.canRedeemForFree && info.balance < reward.cost) return SelectionError.InsufficientFunds(reward, settings)
        // Ids of every emote in the viewer's sets, kept as a set so the membership test below is a
        // lookup.
        val ownedEmoteIds = userEmotes.flatMap { set -> set.emotes.map { it.id } }.toSet()
        return when (reward.type) {
            CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE -> when {
                !info.isSubOnlyModeEnabled -> SelectionError.SubOnlyModeDisabled(reward)
                info.isSubscribedToChannel -> SelectionError.AlreadySubscribed(info.channelDisplayName)
                else -> null
            }
            // A subscriber is turned away first, then an empty unlockable list, then a list whose
            // emotes are all owned. all() is true on an empty list, so the isEmpty check must stay
            // above it or an empty list would report AllEmotesUnlocked.
            CommunityPointsRewardType.RANDOM_SUB_EMOTE_UNLOCK,
            CommunityPointsRewardType.CHOSEN_SUB_EMOTE_UNLOCK -> when {
                info.isSubscribedToChannel -> SelectionError.AlreadySubscribedEmote(info.channelDisplayName)
                unlockable.isEmpty() -> SelectionError.NoEmotesAvailable(reward.type, info.channelDisplayName)
                unlockable.all { it.emote.id in ownedEmoteIds } -> SelectionError.AllEmotesUnlocked(info.channelDisplayName)
                else -> null
            }
            // The modified type checks only for an empty list. Subscription and ownership are not
            // checked for it here.
            CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK ->
                if (unlockable.isEmpty()) SelectionError.NoEmotesAvailable(reward.type, info.channelDisplayName) else null
            else -> null
        }
    }
}

/*
 * Feeds a viewer's RewardClickInfo and one custom reward into
 * CommunityPointsRewardStateProvider.getRewardStateFromInput. It checks which ActiveRewardState
 * results: a prompt interstitial, a redeeming state that carries default text, or an
 * insufficient-funds error.
 */
package tv.twitch.android.shared.community.points.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.core.SelectionError
import tv.twitch.android.shared.community.points.core.SelectionInterstitial
import tv.twitch.android.shared.community.points.models.RewardClickInfo
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil

class CommunityPointsRewardStateProviderTest {
    private val provider = CommunityPointsRewardStateProvider(CommunityPointsUtil())

    /**
     * Only the points balance varies between calls. The channel id (7), the points name and the
     * transaction id stay fixed.
     */
    private fun info(balance: Int) = RewardClickInfo(
        balance, false, "", "Streamer", ChannelModel(id = 7), ChatUserStatus("viewer", false, false),
        isSubOnlyModeEnabled = false, isSubscribedToChannel = false, emotes = emptyList(), transactionId = "t1", pointsName = "Gems"
    )

    /**
     * Builds a reward with id r1 and prompt "Say hi"; only its cost and whether it needs text
     * input vary.
     */
    private fun custom(cost: Int, inputRequired: Boolean) = CommunityPointsReward.Custom(
        "r1", CommunityPointsRewardType.CUSTOM_REWARD, null, cost, true, "Hydrate", true, false, false,
        inputRequired, "Say hi", null, null
    )

    @Test
    fun redeemingACustomRewardGoesToItsPromptOrTheChatInput() {
        // A balance of 500 covers the cost of 100 in both calls. Without required input the result
        // is the RedeemCustomRewardPrompt interstitial. With required input it goes straight to
        // RedeemingReward, seeded with the reward's prompt text.
        val prompt = provider.getRewardStateFromInput(info(500), custom(100, inputRequired = false), emptyList())
        val withInput = provider.getRewardStateFromInput(info(500), custom(100, inputRequired = true), emptyList())

        assertTrue((prompt as ActiveRewardState.RewardSelectionInterstitial).interstitial is SelectionInterstitial.RedeemCustomRewardPrompt)
        assertEquals("Say hi", (withInput as ActiveRewardState.RedeemingReward).defaultText)
    }

    @Test
    fun aRewardCostingMoreThanTheBalanceCantBeChosen() {
        // A balance of 50 against a cost of 100 yields a selection error, not a redeem state.
        val state = provider.getRewardStateFromInput(info(50), custom(100, inputRequired = false), emptyList())

        assertTrue((state as ActiveRewardState.RewardSelectionError).error is SelectionError.InsufficientFunds)
    }
}

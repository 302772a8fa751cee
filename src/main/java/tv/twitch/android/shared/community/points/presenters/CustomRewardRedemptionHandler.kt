/*
 * Success callback for a custom reward redemption that takes input. It hands the returned
 * redemption status to the presenter's pushCustomRewardWithInputRedemptionState, together with the
 * reward, channel info, click transaction id and chat mode metadata fixed at construction.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.shared.community.points.models.RewardClickInfo
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

private class CustomRewardRedemptionHandler(
    private val presenter: CommunityPointsRewardsPresenter,
    private val reward: CommunityPointsReward.Custom,
    private val channelInfo: ChannelInfo,
    private val clickInfo: RewardClickInfo,
    private val chatModeMetadata: ChatModeMetadata
) : (CommunityPointsCustomRedeemStatus) -> Unit {
    /**
     * Only the transaction id of the click info is passed on. Changing which constructor values
     * are forwarded changes what the presenter receives for every redemption made through this
     * handler.
     */
    override fun invoke(status: CommunityPointsCustomRedeemStatus) {
        presenter.pushCustomRewardWithInputRedemptionState(
            status,
            reward,
            channelInfo,
            clickInfo.transactionId,
            chatModeMetadata
        )
    }
}

/*
 * Success callback for a message-sending reward redemption. It hands the returned send status to
 * the presenter's pushMessageRewardRedemptionState, along with the reward, channel info, click
 * transaction id and chat mode metadata held since construction.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.shared.community.points.models.RewardClickInfo
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

private class HighlightedMessageRedemptionHandler(
    private val presenter: CommunityPointsRewardsPresenter,
    private val reward: CommunityPointsReward,
    private val channelInfo: ChannelInfo,
    private val clickInfo: RewardClickInfo,
    private val chatModeMetadata: ChatModeMetadata
) : (CommunityPointsSendMessageStatus) -> Unit {
    /**
     * Makes the same call as SubscriberModeRedemptionHandler with the same arguments, so a change
     * to one may need matching in the other.
     */
    override fun invoke(status: CommunityPointsSendMessageStatus) {
        presenter.pushMessageRewardRedemptionState(
            status,
            reward,
            channelInfo,
            clickInfo.transactionId,
            chatModeMetadata
        )
    }
}

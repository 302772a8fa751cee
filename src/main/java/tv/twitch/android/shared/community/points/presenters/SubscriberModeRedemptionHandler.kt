/*
 * Success callback for a message-sending reward redemption. It forwards the send status to the
 * presenter's pushMessageRewardRedemptionState, with the reward, channel info, click transaction
 * id and chat mode metadata.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.shared.community.points.models.RewardClickInfo
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

private class SubscriberModeRedemptionHandler(
    private val presenter: CommunityPointsRewardsPresenter,
    private val reward: CommunityPointsReward,
    private val channelInfo: ChannelInfo,
    private val clickInfo: RewardClickInfo,
    private val chatModeMetadata: ChatModeMetadata
) : (CommunityPointsSendMessageStatus) -> Unit {
    /**
     * Only the transaction id is taken from the click info. The handler keeps no state beyond its
     * constructor values.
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

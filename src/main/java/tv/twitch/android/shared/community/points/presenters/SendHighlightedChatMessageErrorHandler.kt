package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.shared.community.points.core.ActiveRewardState

/**
 * Error callback for sending a highlighted chat message: reports an unknown send-message
 * redemption error for the reward.
 */
internal  class SendHighlightedChatMessageErrorHandler(private val presenter: CommunityPointsRewardsPresenter, private val reward: CommunityPointsReward) : Function1<Throwable, Unit> {
    /**
     * The throwable is not inspected, so every failure is reported as UNKNOWN status for this
     * reward.
     */
    override fun invoke(it: Throwable) {
        presenter.activeRewardStateObserver.pushState(
            ActiveRewardState.RewardSendMessageRedemptionError(reward,
            CommunityPointsSendMessageStatus.UNKNOWN))
    }
}

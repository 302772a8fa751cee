/*
 * Error callback for a message-sending reward redemption. It pushes a send-message redemption
 * error for the reward, with status UNKNOWN, onto the active reward state observer.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsSendMessageStatus
import tv.twitch.android.shared.community.points.core.ActiveRewardState

private class SubscriberModeErrorHandler(
    private val presenter: CommunityPointsRewardsPresenter,
    private val reward: CommunityPointsReward
) : (Throwable) -> Unit {
    /**
     * The throwable is not inspected, so every failure maps to the same UNKNOWN status.
     */
    override fun invoke(it: Throwable) {
        presenter.activeRewardStateObserver.pushState(
            ActiveRewardState.RewardSendMessageRedemptionError(reward, CommunityPointsSendMessageStatus.UNKNOWN)
        )
    }
}

/*
 * Error callback for a custom reward redemption that takes input. Any failure becomes an error
 * state for the reward, pushed onto the presenter's active reward state observer.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.shared.community.points.core.ActiveRewardState

private class CustomRewardErrorHandler(
    private val presenter: CommunityPointsRewardsPresenter,
    private val reward: CommunityPointsReward.Custom
) : (Throwable) -> Unit {
    /**
     * The throwable is never inspected, so every failure is reported with status UNKNOWN whatever
     * its cause.
     */
    override fun invoke(it: Throwable) {
        presenter.activeRewardStateObserver.pushState(
            ActiveRewardState.CustomRewardWithInputRedemptionError(
                reward,
                CommunityPointsCustomRedeemStatus.UNKNOWN
            )
        )
    }
}

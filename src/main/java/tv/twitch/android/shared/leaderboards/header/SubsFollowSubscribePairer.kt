/*
 * A stateless singleton Function2 that joins the latest follow-and-notification status with the
 * subscribe button state into one Pair. Because it holds no fields, one shared instance serves
 * every caller.
 */
package tv.twitch.android.shared.leaderboards.header

import tv.twitch.android.shared.follow.button.ChannelFollowButtonPresenter
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter

internal object SubsFollowSubscribePairer : Function2<ChannelFollowButtonPresenter.FollowAndNotificationStatus, ISubscribeButtonPresenter.ButtonState, Pair<ChannelFollowButtonPresenter.FollowAndNotificationStatus, ISubscribeButtonPresenter.ButtonState>> {
    override fun invoke(
        followState: ChannelFollowButtonPresenter.FollowAndNotificationStatus,
        subscribeState: ISubscribeButtonPresenter.ButtonState
    ): Pair<ChannelFollowButtonPresenter.FollowAndNotificationStatus, ISubscribeButtonPresenter.ButtonState> {
        // Order is fixed as follow first and subscribe second, matching the declared Pair type.
        return followState to subscribeState
    }
}

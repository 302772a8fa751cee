/*
 * Pairs a follow-and-notification status, fixed at construction, with each subscribe button state
 * it is given. Mapping a stream of subscribe states through one instance yields pairs that all
 * carry that same follow status.
 */
package tv.twitch.android.shared.subscriptions.button

import tv.twitch.android.shared.follow.button.ChannelFollowButtonPresenter
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter

private class FollowAndSubStateToPair(private val followAndNotifState: ChannelFollowButtonPresenter.FollowAndNotificationStatus) : (ISubscribeButtonPresenter.ButtonState) -> Pair<ChannelFollowButtonPresenter.FollowAndNotificationStatus, ISubscribeButtonPresenter.ButtonState> {
    override fun invoke(subState: ISubscribeButtonPresenter.ButtonState): Pair<ChannelFollowButtonPresenter.FollowAndNotificationStatus, ISubscribeButtonPresenter.ButtonState> {
        // The follow status comes first and the subscribe state second, so callers destructure the
        // pair in that order.
        return Pair(followAndNotifState, subState)
    }
}

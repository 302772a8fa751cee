/*
 * Keeps only subscription status updates whose channel id equals the channel id of the status
 * given at construction.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.subscriptions.SubscriptionStatusModel

private class SameChannelSubscriptionFilter(private val initialStatus: SubscriptionStatusModel) :
    (SubscriptionStatusModel) -> Boolean {
    override fun invoke(status: SubscriptionStatusModel): Boolean {
        return initialStatus.channelId == status.channelId
    }
}

/*
 * Predicate that keeps only subscription status entries whose channel id equals the channel id
 * given at construction.
 */
package tv.twitch.android.shared.subscriptions.iap

import tv.twitch.android.models.subscriptions.SubscriptionStatusModel

internal class SubscriptionStatusChannelFilter(
    private val channelId: Int
) : (SubscriptionStatusModel) -> Boolean {
    override fun invoke(subscriptionStatusModel: SubscriptionStatusModel) = subscriptionStatusModel.channelId == channelId
}

package tv.twitch.android.shared.subscriptions.iap.meow

import tv.twitch.android.models.subscriptions.SubscriptionStatusModel

/**
 * This filter will be applied to publisher updates for subscriptions. We filter out events from a
 * different id so we don't get updates from different subscriptions.
 */
internal class ChannelSubscriptionStatusFilter(
    private val channelId: Int
) : (SubscriptionStatusModel) -> Boolean {
    /**
     * Only statuses for this channel pass, so updates for other channels never reach this screen.
     */
    override fun invoke(status: SubscriptionStatusModel): Boolean =
        status.channelId == channelId
}

package tv.twitch.android.shared.subscriptions.pager

import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParentEvent

/**
 * A helper to select just the channel model when a new load is requested
 */
internal object SubscriptionPagerReloadChannelSelector :
    (SubscriptionPagerParentEvent.LoadRequested) -> SubscriptionChannelModel {
    /**
     * Keeps only the channel model from the load request and drops the rest of the event.
     */
    override fun invoke(it: SubscriptionPagerParentEvent.LoadRequested): SubscriptionChannelModel =
        it.channelModel
}

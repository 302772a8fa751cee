package tv.twitch.android.shared.subscriptions.pager

import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionStatusModel

/**
 * A helper to pair the channel id of a subscription status with a channel model.
 */
internal object SubscriptionPagerReloadSubscriptionPairer :
    (SubscriptionStatusModel, SubscriptionChannelModel) -> Pair<Int, SubscriptionChannelModel> {
    override fun invoke(
        subscriptionStatus: SubscriptionStatusModel,
        channelModel: SubscriptionChannelModel
    ): Pair<Int, SubscriptionChannelModel> {
        // The id comes from the subscription status, not the channel model. The pair follows
        // whichever channel the status refers to.
        return subscriptionStatus.channelId to channelModel
    }
}

package tv.twitch.android.models.emotes

import tv.twitch.android.models.subscriptions.SubscriptionProductTier

/**
 * A channel's emote card type that belongs to a subscription tier.
 */
interface ChannelEmoteCardTypeWithTier {
    val tier: SubscriptionProductTier
}

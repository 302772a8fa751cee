package tv.twitch.android.models.emotes

import tv.twitch.android.models.subscriptions.SubscriptionProductTier

/**
 * What kind of emote an emote card shows: one of a channel (subscriber, follower, bits tier,
 * deactivated) or one of no channel (global, Prime, Turbo, channel points, limited time).
 */
sealed class EmoteCardType {
    sealed class GenericEmoteCardType : EmoteCardType() {
        object ChannelPoints : GenericEmoteCardType()
        object Global : GenericEmoteCardType()
        object LimitedTime : GenericEmoteCardType()
        object Turbo : GenericEmoteCardType()

        /** hasPrime: the viewer has Prime linked. */
        data class Prime(val hasPrime: Boolean) : GenericEmoteCardType()
    }

    sealed class ChannelEmoteCardType : EmoteCardType() {
        data class Bits(val bitsTierEmoteUsageStatus: BitsTierEmoteUsageStatus) : ChannelEmoteCardType()
        object Deactivated : ChannelEmoteCardType()

        data class Follower(val subscriptionTier: SubscriptionProductTier) : ChannelEmoteCardType(), ChannelEmoteCardTypeWithTier {
            override val tier: SubscriptionProductTier
                get() = subscriptionTier
        }

        data class Subscriber(val subscriptionTier: SubscriptionProductTier) : ChannelEmoteCardType(), ChannelEmoteCardTypeWithTier {
            override val tier: SubscriptionProductTier
                get() = subscriptionTier
        }
    }
}

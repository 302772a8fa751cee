package tv.twitch.android.shared.subscriptions.pub.models

import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.models.emotes.EmoteModifierModel
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.models.subscriptions.SubscriptionProductTier

/**
 * One subscription product of a channel, with the user's standing on it.
 */
data class SubscriptionProductModel(
    val id: String,
    val tier: SubscriptionProductTier,
    val name: String,
    val hasAdFree: Boolean,
    val channelId: Int,
    val channelDisplayName: String,
    val channelProfileImageURL: String?,
    val emoteSets: List<EmoteSet.OwnerEmoteSet>?,
    val emoteModifiers: List<EmoteModifierModel>?,
    val offers: List<Offer.Subscription>,
    val communityGiftOffers: List<Offer.Gift>,
    val benefit: SubscriptionBenefitModel?,
    val subscriberBadges: List<BadgeModel>,
    val subscriberBadgeProgress: SubscriberBadgeProgressModel?,
    val cumulativeTenureMonths: Int?,
    val daysRemainingTenure: Int?
) {
    /**
     * Subscribed to this product: the user's benefit belongs to it.
     */
    val isSubscribed: Boolean
        get() = benefit?.productId == id
}

/*
 * Describes a product for community gifting: its tier, emote count, whether community gifting is
 * allowed, and its gift products.
 */
package tv.twitch.android.shared.subscriptions.pub.models.gifts

import tv.twitch.android.models.subscriptions.SubscriptionProductTier

data class CommunityGiftSubscriptionProductModel(
    private val productId: String,
    val tier: SubscriptionProductTier,
    val emoteCount: Int,
    val canCommunityGift: Boolean,
    val giftProducts: List<GiftProductModel>,
)

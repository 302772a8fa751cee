/*
 * Describes a product for standard gifting: its product ID, emote count and gift offers.
 */
package tv.twitch.android.shared.subscriptions.pub.models.gifts

import tv.twitch.android.shared.subscriptions.pub.models.Offer

data class StandardGiftSubscriptionProductModel(
    val productId: String,
    val emoteCount: Int,
    val giftOffers: List<Offer.Gift>,
)

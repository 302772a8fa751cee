/*
 * Describes a channel's gift product, with an optional promotion, an optional recipient and its
 * gift offers.
 */
package tv.twitch.android.shared.subscriptions.pub.models.gifts

import tv.twitch.android.shared.subscriptions.pub.models.Offer

data class GiftProductModel(
    val productId: String,
    val channelId: String,
    val channelDisplayName: String,
    val promotionOffer: GiftOfferPromotionModel?,
    val recipientId: String?,
    val recipientDisplayName: String?,
    val giftOffers: List<Offer.Gift>,
) {
    /**
     * All fields are mutable and have defaults, so it can be created with no arguments.
     */
    data class GiftOfferPromotionModel(
        private var id: String = "",
        var quantity: Int = 0,
        var thirdPartySku: String? = null,
    )
}

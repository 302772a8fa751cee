/*
 * Builds a priced Google offer for a gift product from a map of SKU details. A regular or
 * promotional price is chosen depending on which SKUs the map contains.
 */
package tv.twitch.android.shared.subscriptions.gift

import tv.twitch.android.models.commerce.Price
import tv.twitch.android.models.commerce.SkuData
import tv.twitch.android.models.commerce.calculatePercentDiscount
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftProductModel

/**
 * Returns null when the offer's own SKU has no details. If the product's promotion SKU also has
 * details, it returns a Promotion price using the promotional SKU's price and interval, with the
 * discount computed against the target SKU's price.
 */
fun getOfferWithPrice(offer: Offer.Gift, giftProduct: GiftProductModel, skuToDetailsMap: Map<String, SkuData>): GoogleOfferModel<Offer.Gift>? {
    val googleOfferSku = offer.sku
    val thirdPartySkuAttachedToPromo = giftProduct.promotionOffer?.thirdPartySku
    var offerWithPrice: GoogleOfferModel<Offer.Gift>? = null

    skuToDetailsMap[googleOfferSku]?.let { targetGift ->
        skuToDetailsMap[thirdPartySkuAttachedToPromo]?.let { promotionalGift ->
            offerWithPrice = GoogleOfferModel(
                    offer = offer,
                    price = Price.Promotion(
                            skuPrice = promotionalGift.skuPrice,
                            discountPercent = promotionalGift.skuPrice.calculatePercentDiscount(targetGift.skuPrice),
                            regularPrice = targetGift.skuPrice),
                    interval = promotionalGift.interval)
        } ?: run {
            // Reached when the promotion SKU is null or absent from the map. The result uses the
            // target SKU's own price and interval.
            offerWithPrice = GoogleOfferModel(
                    offer = offer,
                    price = Price.Regular(skuPrice = targetGift.skuPrice),
                    interval = targetGift.interval)
        }
    }

    return offerWithPrice
}

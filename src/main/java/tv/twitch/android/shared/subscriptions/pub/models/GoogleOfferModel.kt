/*
 * Pairs an offer with its price and interval; the out variance lets any offer subtype fill an
 * Offer-typed slot.
 */
package tv.twitch.android.shared.subscriptions.pub.models

import tv.twitch.android.models.commerce.Interval
import tv.twitch.android.models.commerce.Price

data class GoogleOfferModel<out OfferType : Offer>(
    val offer: OfferType,
    val price: Price,
    val interval: Interval,
)

/*
 * Looks up one purchasable offer, either a gift or a regular subscription, by offer, channel and
 * product ids given as strings. The coupon and gift recipients are optional. Results come wrapped
 * in the app's Optional, so a lookup can succeed with no value.
 */
package tv.twitch.android.shared.subscriptions.pub

import io.reactivex.Single
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.util.Optional

interface PurchasableOfferApi {
    fun getGiftPurchasableOffer(
        offerId: String,
        channelId: String,
        productId: String,
        couponCode: String? = null,
        recipientUserIds: List<String>? = null,
    ): Single<Optional<Offer.Gift>>

    fun getSubscriptionPurchasableOffer(
        offerId: String,
        channelId: String,
        productId: String,
        couponCode: String? = null,
    ): Single<Optional<Offer.Subscription>>
}

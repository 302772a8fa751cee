package tv.twitch.android.shared.subscriptions.models

import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel

/**
 * Equality and copy() cover all three properties. A product whose model has no benefit always
 * reports isGift() as false.
 */
data class SubscriptionProductViewModel(
        val model: SubscriptionProductModel,
        val offerModels: Map<String, GoogleOfferModel<Offer.Subscription>?>,
        val primeSubscriptionOfferModel: Offer.Subscription?
) {
    /** Indicates whether the product has a benefit attached that is a gift */
    fun isGift(): Boolean = model.benefit?.isGift ?: false

    companion object
}

/*
 * Actions the subscription page can raise: subscribe to a product, cancel it, connect Amazon for
 * it, or open the terms of sale. Because the class is sealed, a when over it can cover every case
 * without an else branch.
 */
package tv.twitch.android.shared.subscriptions.models

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer

sealed class SubscriptionPageAction {
    data class Subscribe(
        val isPrime: Boolean,
        val product: SubscriptionProductViewModel,
        val selectedOffer: GoogleOfferModel<Offer.Subscription>?,
        val buttonStringRes: StringResource?
    ) : SubscriptionPageAction()

    data class CancelSubscription(val product: SubscriptionProductViewModel) : SubscriptionPageAction()

    data class ConnectAmazonClicked(val product: SubscriptionProductViewModel) : SubscriptionPageAction()

    object TermsOfSaleClicked : SubscriptionPageAction()

}

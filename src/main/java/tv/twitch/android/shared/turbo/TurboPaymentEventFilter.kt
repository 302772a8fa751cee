/*
 * A predicate that keeps only payment events whose purchase entity is a Turbo product; every other
 * product type returns false.
 */
package tv.twitch.android.shared.turbo

import tv.twitch.android.shared.purchaser.billing.OfferPurchaser
import tv.twitch.android.shared.subscriptions.CommerceProductType

private object TurboPaymentEventFilter : (OfferPurchaser.ProcessPaymentEvent) -> Boolean {
    override fun invoke(event: OfferPurchaser.ProcessPaymentEvent) =
        event.purchaseEntity.twitchProductType == CommerceProductType.Turbo
}
